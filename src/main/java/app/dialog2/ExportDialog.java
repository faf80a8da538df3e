/*
 * Inflates the export confirm layout once in the constructor, fills its title, location text and
 * button labels, and wraps it in an AlertDialog. Clicks go to the ExportDialogListener found at
 * click time; show and dismiss are thin aliases over the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

/**
 * Confirm dialog before an export: a title, the export location and up to two buttons. A null or
 * empty left text hides the left button. The buttons only report to the listener.
 */
public class ExportDialog {
    public Context context;
    public AlertDialog dialog;
    public ExportDialogListener listener;

    public ExportDialog(Context context, String title, String content, String leftText, String rightText) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_export_confirm, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(content);
        TextView leftButton = view.findViewById(R.id.tv_dialog_left_btn);
        TextView rightButton = view.findViewById(R.id.tv_dialog_right_btn);
        // An empty left text removes the left button (GONE), leaving a one-button dialog; the
        // right text is always applied, even when empty.
        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setText(leftText);
        }
        rightButton.setText(rightText);
        // Neither button closes the dialog; the listener must call dismiss, and with no listener a
        // click does nothing.
        leftButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    listener.leftBtn();
                }
            }
        });
        rightButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    listener.rightBtn();
                }
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        // Removes the window's default background behind the inflated layout.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setOnDialogClickListener(ExportDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // The width is changed after show(): 80% of the screen width, so 720 px gives 576 px.
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setAttributes(attributes);
    }

    public void show() {
        showDialog();
    }

    public void dismissDialog() {
        // There is no isShowing check here, unlike ConfirmDialog.dismiss.
        dialog.dismiss();
    }

    public void dismiss() {
        dismissDialog();
    }

    public interface ExportDialogListener {
        void leftBtn();

        void rightBtn();
    }
}
