package cn.misatix.imagetotext.module_real_time_asr.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;

/**
 * Rename the recording (the current name is filled in).
 */
public class NavEditTextDialog {

    public interface SubmitListener {
        void onSave(String value);

        void onCancel();
    }

    private final Context context;
    private final AlertDialog dialog;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;
    private final EditText nameEdit;
    private final CheckBox noHintBox;
    private final String initialName;
    private SubmitListener listener;

    public NavEditTextDialog(Context context, String name) {
        this(context, name, R.layout.dialog_nav_edit_text);
    }

    /** The same name dialog with another layout (its own title). */
    protected NavEditTextDialog(Context context, String name, int layoutId) {
        this.context = context;
        this.initialName = name;
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        leftButton = view.findViewById(R.id.tv_left);
        rightButton = view.findViewById(R.id.tv_right);
        nameEdit = view.findViewById(R.id.et_name);
        noHintBox = view.findViewById(R.id.cb_no_hint);
        contentView.setText("");
        contentView.setVisibility(TextUtils.isEmpty(contentView.getText()) ? View.GONE : View.VISIBLE);
        nameEdit.setText(name);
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
        dialog = new AlertDialog.Builder(context).setView(view).create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
