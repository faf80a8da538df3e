/*
 * Base of the fixed-text prompts: a subclass passes a layout id and texts, and the constructor
 * inflates the layout, fills the title, content and button labels, and builds a non-cancellable
 * AlertDialog. contentView stays public so a subclass can change the text later, as the praise
 * prompts do.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.cytatec.videototext.record.asr.R;

/**
 * A title, a text and a confirm and a cancel button on a dialog that cannot be cancelled (the
 * praise prompts and the VIP experience offers).
 * The buttons only tell the listener; it closes the dialog.
 */
public class TwoButtonDialog {
    public AlertDialog dialog;
    public TextView contentView;
    public Listener listener;

    /**
     * The layout must contain tv_dialog_title, tv_dialog_content, tv_dialog_confirm and
     * tv_dialog_cancel, or findViewById returns null and the setText calls fail.
     */
    protected TwoButtonDialog(Context context, int layoutId, String title, String content, String confirmText,
                              String cancelText) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        contentView = view.findViewById(R.id.tv_dialog_content);
        contentView.setText(content);
        TextView confirm = view.findViewById(R.id.tv_dialog_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        TextView cancel = view.findViewById(R.id.tv_dialog_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        // Neither back press nor an outside touch closes it, so only the listener's handling of
        // onConfirm or onCancel can dismiss it.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setOnDialogClickListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
