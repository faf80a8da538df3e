package cn.misatix.imagetotext.module_real_time_asr.common.dialog;

import android.content.Context;

import com.cytatec.videototext.record.asr.R;

/**
 * Real-time transcription: the free transcription time is used up; go to the member page or keep
 * recording audio only.
 */
public class AsrOverrunDialog extends HitDialog {

    public interface SubmitListener {
        void onGoTo();

        void onlyAudio();
    }

    private SubmitListener listener;

    public AsrOverrunDialog(Context context) {
        super(context, R.layout.dialog_asr_overrun, "免费转写时长已用完，开通会员可继续转写");
        leftButton.setText("仅录音");
        leftButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onlyAudio();
            }
        });
        rightButton.setText("开通会员");
        rightButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoTo();
            }
        });
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }
}
