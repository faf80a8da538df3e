package cn.misatix.imagetotext.module_real_time_asr.common.dialog;

import android.content.Context;

import com.cytatec.videototext.record.asr.R;

/**
 * Confirm saving the transcription under the (editable) name.
 */
public class RealTimeConfirmSaveHitDialog extends NavEditTextDialog {

    public RealTimeConfirmSaveHitDialog(Context context, String name) {
        super(context, name, R.layout.dialog_real_time_confirm_save_hit);
    }
}
