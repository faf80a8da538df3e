/*
 * Passes the suggested name and its own layout to NavEditTextDialog; this class adds no behaviour
 * of its own beyond that.
 */
package cn.misatix.imagetotext.module_real_time_asr.scenes.ui;

import android.content.Context;

import cn.misatix.imagetotext.module_real_time_asr.common.dialog.NavEditTextDialog;

import com.cytatec.videototext.record.asr.R;

/**
 * Scene recording: save the recording under the (editable) name.
 */
public class RecordScenesSaveDialog extends NavEditTextDialog {

    public RecordScenesSaveDialog(Context context, String name) {
        super(context, name, R.layout.dialog_record_scenes_save);
    }
}
