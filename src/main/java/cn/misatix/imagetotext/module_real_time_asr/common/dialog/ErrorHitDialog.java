/*
 * Builds one failure dialog in the constructor and lets the caller fill in its lines before
 * show(). initViews inflates the layout and wires the two buttons to the shared listener field. At
 * first only the title line is visible; the setters then reveal the message lines and the contact
 * button. The listener is read at click time, so it may be set before or after show().
 */
package cn.misatix.imagetotext.module_real_time_asr.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

/**
 * Failure notice: a title (setContent), a short line under it such as the error code (setMsg), a
 * longer explanation (setErrorMsg) and an "I know" button; optionally a contact-service button.
 * Empty texts hide their line. "I know" closes the dialog and calls onSave; contact service calls
 * onkf with the dialog's view (for a screenshot) and leaves closing to the caller.
 */
public class ErrorHitDialog {
    public Context context;
    public AlertDialog dialog;
    public View rootView;
    public TextView contentText;
    public TextView msgText;
    public TextView errorMsgText;
    public TextView submitText;
    public TextView kfText;
    public SubmitListener listener;

    public interface SubmitListener {
        void onSave();

        void onkf(View view);
    }

    public ErrorHitDialog(Context context) {
        this.context = context;
        initViews();
    }

    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_error_hit, null);
        contentText = rootView.findViewById(R.id.tv_error_hit_content);
        msgText = rootView.findViewById(R.id.tv_error_hit_msg);
        errorMsgText = rootView.findViewById(R.id.tv_error_hit_error_msg);
        submitText = rootView.findViewById(R.id.tv_error_hit_submit);
        kfText = rootView.findViewById(R.id.tv_error_hit_kf);
        // Closes before calling onSave, so the callback runs after the dialog is gone. The dialog
        // field is assigned below, before any click can arrive.
        submitText.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onSave();
            }
        });
        // Passes rootView and leaves the dialog open.
        kfText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onkf(rootView);
            }
        });
        // These stay hidden until setKfVisible(true), setMsg or setErrorMsg shows them.
        kfText.setVisibility(View.GONE);
        msgText.setVisibility(View.GONE);
        errorMsgText.setVisibility(View.GONE);
        dialog = new AlertDialog.Builder(context).setView(rootView).create();
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // A transparent window background means only the layout's own shape shows.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    /**
     * An empty or null message hides the line instead of leaving a blank gap.
     */
    public void setMsg(String msg) {
        msgText.setText(msg);
        msgText.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    public void setErrorMsg(String errorMsg) {
        errorMsgText.setText(errorMsg);
        errorMsgText.setVisibility(TextUtils.isEmpty(errorMsg) ? View.GONE : View.VISIBLE);
    }

    public void setKfVisible(boolean visible) {
        kfText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The width is 80% of the screen width and is set after show(). For example, a 1080 px
            // wide screen gives (int) 864.0 = 864.
            attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            dialog.getWindow().setAttributes(attributes);
        }
    }

    public void dismiss() {
        // Does nothing when the dialog is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
