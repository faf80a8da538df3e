/*
 * A two-button leave prompt whose buttons both read the checkbox, close the dialog and call their
 * own callback with that value. With no listener, a tap only closes it.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.dialog;

import android.content.Context;

import com.cytatec.videototext.record.asr.R;

/**
 * Ask whether to save before leaving, with "do not ask again" (passed to both callbacks).
 */
public class RealTimeSaveHitSettingDialog extends HitDialog {

    public interface SubmitListener {
        void onSave(boolean noHint);

        void onCancel(boolean noHint);
    }

    private SubmitListener listener;

    public RealTimeSaveHitSettingDialog(Context context) {
        super(context, R.layout.dialog_real_time_save_hit_setting, "是否保存本次录音及转写内容？");
        leftButton.setText("不保存");
        leftButton.setOnClickListener(v -> {
            // The box is read before dismiss(). Both buttons pass the same flag, so the caller can
            // store the preference whichever choice is made.
            boolean noHint = noHintBox.isChecked();
            dismiss();
            if (listener != null) {
                listener.onCancel(noHint);
            }
        });
        rightButton.setText("保存");
        rightButton.setOnClickListener(v -> {
            boolean noHint = noHintBox.isChecked();
            dismiss();
            if (listener != null) {
                listener.onSave(noHint);
            }
        });
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }
}
