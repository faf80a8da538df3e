package cn.misatix.imagetotext.module_real_time_asr.common.dialog;

import android.content.Context;

import com.cytatec.videototext.record.asr.R;

/**
 * Transcription order: the remaining transcription time is not enough; buy (onGoTo) or try the
 * first part (onGoTo2). Title, message and button texts come from setui.
 */
public class TransferOverrunDialog extends HitDialog {

    public interface SubmitListener {
        void onGoTo();

        void onGoTo2();
    }

    private SubmitListener listener;

    public TransferOverrunDialog(Context context) {
        super(context, R.layout.dialog_transfer_overrun, "");
        leftButton.setText("");
        leftButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoTo2();
            }
        });
        rightButton.setText("");
        rightButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoTo();
            }
        });
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    /** Title, message (may carry spans), buy button text, trial button text. */
    public void setui(String title, CharSequence content, String goText, String go2Text) {
        setShown(titleView, title);
        setShown(contentView, content);
        rightButton.setText(goText);
        setShown(leftButton, go2Text);
    }
}
