package popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

/**
 * Shown while a preview plays: a spinner, "试听中" and a stop button. Stopping (the button, the
 * back key or a touch outside) calls the CancelListener and closes the pop; dismiss() from code
 * (playback finished) closes it without the callback.
 */
public class ProgressPop {
    private final Dialog dialog;
    private CancelListener cancelListener;

    public interface CancelListener {
        void cancel();
    }

    public ProgressPop(Context context) {
        dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_progress, null);
        TextView stopView = view.findViewById(R.id.tv_progress_pop_stop);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(d -> {
            if (cancelListener != null) {
                cancelListener.cancel();
            }
        });
        stopView.setOnClickListener(v -> dialog.cancel());
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void showPopupWindow() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void showDialog() {
        showPopupWindow();
    }

    public void showPop() {
        showPopupWindow();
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
}
