/*
 * Inflates a layout with one text and two buttons into an AlertDialog at construction, so every
 * setter works on views that already exist. If a Listener was given, it takes both clicks and the
 * dialog does not close itself. Without one, the left button only dismisses, and the right button
 * dismisses and then calls the OnDialogClickListener, if one is set.
 */
package permission;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;

/**
 * Tells the user why a permission is needed before it is asked for (texts from
 * PermissionHelper). "Cancel" closes it; the other button closes it and runs the click listener
 * (or, built with a Listener, hands both buttons to it).
 */
public class PermissionDialog {

    /** The confirm button's action. */
    public interface OnDialogClickListener {
        void onConfirm();
    }

    /** Both buttons, for screens that handle them themselves. */
    public interface Listener {
        void leftBtn();

        void rightBtn();
    }

    public interface DialogListener extends Listener {
    }

    public Context context;
    public AlertDialog dialog;
    public TextView contentView;
    public TextView leftButton, rightButton;
    public OnDialogClickListener clickListener;
    public Listener listener;

    /**
     * No Listener here, so the buttons take the dismiss and onConfirm path.
     */
    public PermissionDialog(Context context, String tip) {
        this.context = context;
        initView(tip);
    }

    /**
     * The text is always the storage tip; setContent can replace it afterwards.
     */
    public PermissionDialog(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        initView(PermissionHelper.getStoragePermissionTip());
    }

    private void initView(String tip) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_dialog, null);
        contentView = view.findViewById(R.id.tv_permission_dialog_content);
        leftButton = view.findViewById(R.id.tv_permission_dialog_left_btn);
        rightButton = view.findViewById(R.id.tv_permission_dialog_right_btn);
        contentView.setText(tip);
        leftButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.leftBtn();
            } else {
                dismiss();
            }
        });
        rightButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.rightBtn();
                // With a Listener the dialog stays open; the listener has to dismiss it.
                return;
            }
            // Dismissed first, so onConfirm runs with the dialog already closed.
            dismiss();
            if (clickListener != null) {
                clickListener.onConfirm();
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setOnDialogClickListener(OnDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setConfirmText(String text) {
        // A null or empty text keeps the layout's own label.
        if (!TextUtils.isEmpty(text)) {
            rightButton.setText(text);
        }
    }

    public void setContent(String tip) {
        contentView.setText(tip);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
        // The width is set after show(), on the shown window: 80% of the screen width, e.g. 1080
        // px becomes 864 px.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setAttributes(lp);
    }

    public void showDialog() {
        show();
    }

    public void dismiss() {
        // The check lets dismiss be called when the dialog is not showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissDialog() {
        dismiss();
    }
}
