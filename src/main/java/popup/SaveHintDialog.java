/*
 * Builds an AlertDialog from a custom layout with a message and two buttons that only forward
 * clicks to SaveListener; the caller decides when to dismiss it. Text and labels can be set before
 * or after showing, and showDialog sizes the window to 80% of the screen width.
 */
package popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;

/**
 * Asked when leaving an editor whose text was not synthesized yet: a message and two buttons
 * (leave / save). The buttons only call the listener; the screen closes the dialog.
 */
public class SaveHintDialog {
    private final Context context;
    private final AlertDialog dialog;
    private final TextView contentView;
    private final TextView cancelButton;
    private final TextView saveButton;
    /**
     * May stay null; clicks are then ignored and the dialog stays open.
     */
    private SaveListener listener;

    public interface SaveListener {
        void onCancel();

        void onSave();
    }

    public SaveHintDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save_hint, null);
        contentView = view.findViewById(R.id.tv_save_hint_content);
        cancelButton = view.findViewById(R.id.tv_save_hint_cancel);
        saveButton = view.findViewById(R.id.tv_save_hint_save);
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        saveButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSave();
            }
        });
        // Built once in the constructor, so every show and dismiss call acts on the same dialog.
        dialog = new AlertDialog.Builder(context).setView(view).create();
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout draw its own background.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /** Button labels; an empty one keeps the layout's label. */
    public void setButtons(String cancelText, String saveText) {
        // TextUtils.isEmpty treats null and "" alike, so setButtons(null, "保存") relabels only the
        // save button.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(saveText)) {
            saveButton.setText(saveText);
        }
    }

    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        dialog.show();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // Width is set after show(): a 1080-pixel-wide screen gives 864.
            attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            dialog.getWindow().setAttributes(attributes);
        }
    }

    public void showPopupWindow() {
        showDialog();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
