/*
 * Wraps an AlertDialog over an inflated layout whose text view update rewrites in place, so one
 * dialog can show successive steps. setCancelable(false) blocks closing by back button or outside
 * touch, which leaves dismiss as the only way out; show and dismiss do nothing when the dialog is
 * already in that state.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;

/**
 * A non-cancelable progress dialog with one changing message (upload and text extraction steps).
 */
public class ImportProgressDialog {

    private final AlertDialog dialog;
    private final TextView messageView;

    public ImportProgressDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_import_progress, null);
        messageView = view.findViewById(R.id.tv_msg);
        dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
    }

    public void update(String message) {
        messageView.setText(message);
    }

    public boolean isShowing() {
        return dialog.isShowing();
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
}
