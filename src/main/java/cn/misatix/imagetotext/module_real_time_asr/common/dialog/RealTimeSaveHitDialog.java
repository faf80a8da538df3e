/*
 * A two-button leave prompt: the left button calls onCancel and the right calls onSave, each after
 * closing the dialog. The listener is read at tap time, so it may be set after construction.
 * Without one, either button only closes the dialog.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.dialog;

import android.content.Context;

import com.cytatec.videototext.record.asr.R;

/**
 * Ask whether to save the recording and its transcription before leaving.
 */
public class RealTimeSaveHitDialog extends HitDialog {

    public interface SubmitListener {
        void onSave();

        void onCancel();
    }

    private SubmitListener listener;

    public RealTimeSaveHitDialog(Context context) {
        super(context, R.layout.dialog_real_time_save_hit, "是否保存本次录音及转写内容？");
        leftButton.setText("不保存");
        leftButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        rightButton.setText("保存");
        rightButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onSave();
            }
        });
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }
}
