package cn.misatix.imagetotext.module_real_time_asr.common.dialog;

import android.content.Context;

import com.cytatec.videototext.record.asr.R;

/**
 * Translation: explains the translation limits (text from the server config).
 */
public class TranslateTisDialog extends HitDialog {

    public TranslateTisDialog(Context context) {
        super(context, R.layout.dialog_translate_tis, "");
        rightButton.setText("知道了");
        rightButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Empty or null text hides the line again.
     */
    public void setContent(String content) {
        setShown(contentView, content);
    }
}
