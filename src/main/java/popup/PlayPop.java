package popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

/**
 * Loading overlay with a spinner and a message, shown while a long step runs (synthesis, upload,
 * download). Screens keep one instance and change its message between steps. Not cancellable
 * unless setCancelable(true); a user cancel (back key, touch outside) then reaches the
 * OnCancelListener, while dismiss() from code does not.
 */
public class PlayPop {
    private final Dialog dialog;
    private final TextView messageView;
    private OnCancelListener onCancelListener;

    public interface OnCancelListener {
        void onCancel();
    }

    public PlayPop(Context context) {
        dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_play, null);
        messageView = view.findViewById(R.id.tv_play_pop_message);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(false);
        dialog.setOnCancelListener(d -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
        });
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** Same as setMessage (the multi-person screen passes its step text under this name). */
    public void setPath(String message) {
        setMessage(message);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showDialog() {
        show();
    }

    public void showPop() {
        show();
    }

    public void showPopupWindow() {
        show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissDialog() {
        dismiss();
    }

    public void dismissPop() {
        dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public boolean isDialogShowing() {
        return isShowing();
    }

    public boolean isShowingDialog() {
        return isShowing();
    }

    public boolean isShowingPop() {
        return isShowing();
    }

    public boolean isPlaying() {
        return isShowing();
    }
}
