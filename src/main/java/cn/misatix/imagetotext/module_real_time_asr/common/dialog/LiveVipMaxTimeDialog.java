/*
 * Shows the maximum-time notice with one wired button. Tapping it closes the dialog and then calls
 * onSave if a listener is set; without a listener the tap only closes it. The content text is
 * fixed in the constructor.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.dialog;

import android.content.Context;

import com.cytatec.videototext.record.asr.R;

/**
 * Real-time transcription: the longest transcription a member may run has been reached.
 */
public class LiveVipMaxTimeDialog extends HitDialog {

    public interface SubmitListener {
        void onSave();
    }

    private SubmitListener listener;

    public LiveVipMaxTimeDialog(Context context) {
        super(context, R.layout.dialog_live_vip_max_time, "已达到实时转写最大时长，录音已停止");
        rightButton.setText("知道了");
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
