/*
 * A name-editing dialog built on HitDialog's name field. Cancel closes the dialog and calls
 * onCancel. Save checks the trimmed text and hands it to onSave. Subclasses reuse it with another
 * layout through the protected constructor.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cytatec.videototext.record.asr.R;

/**
 * Rename the recording (the current name is filled in).
 */
public class NavEditTextDialog extends HitDialog {

    public interface SubmitListener {
        void onSave(String value);

        void onCancel();
    }

    private SubmitListener listener;

    public NavEditTextDialog(Context context, String name) {
        this(context, name, R.layout.dialog_nav_edit_text);
    }

    /** The same name dialog with another layout (its own title). */
    protected NavEditTextDialog(Context context, String name, int layoutId) {
        // Empty content hides the text line, leaving only the name field.
        super(context, layoutId, "");
        nameEdit.setText(name);
        // Puts the cursor at the end of the prefilled name.
        nameEdit.setSelection(nameEdit.getText().length());
        leftButton.setText("取消");
        leftButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        rightButton.setText("保存");
        rightButton.setOnClickListener(v -> {
            // For example, "  Meeting " is saved as "Meeting". A blank entry shows a toast and
            // keeps the dialog open.
            String value = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                Toast.makeText(context, "名称不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onSave(value);
            }
        });
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }
}
