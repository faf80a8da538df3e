/*
 * Offers two ways forward once a session hits its length cap: the left button leads to
 * onOnlyRecord, the right button to onSave. Both close the dialog before the callback, so the
 * dialog is already gone when the callback runs. With no listener set, a tap only closes it.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.dialog;

import android.content.Context;

import com.cytatec.videototext.record.asr.R;

/**
 * Real-time transcription: this session reached its maximum length; save it, or go on recording
 * audio only.
 */
public class LiveVipSingleMaxTimeDialog extends HitDialog {

    public interface SubmitListener {
        void onSave();

        void onOnlyRecord();
    }

    private SubmitListener listener;

    public LiveVipSingleMaxTimeDialog(Context context) {
        super(context, R.layout.dialog_live_vip_single_max_time, "本次实时转写已达最大时长");
        leftButton.setText("仅录音");
        leftButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onOnlyRecord();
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
