/*
 * Shows task progress in a platform AlertDialog built from a custom layout with a title, a content
 * text, a secondary label, a percentage text and a bar whose maximum is 100. Callers push updates
 * through the setters, and setProgress(100) closes the dialog by itself. The close icon only
 * notifies ProgressCloseListener. Outside taps never close the dialog, and show() sizes it to 75%
 * of the screen width.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

public class ProgressDialog2 {
    public AlertDialog dialog;
    public TextView titleView;
    public TextView contentView;
    public TextView clzView;
    public TextView progressText;
    public ProgressBar progressBar;
    public BaseActivity activity;
    public ProgressCloseListener listener;

    public ProgressDialog2(BaseActivity activity) {
        this.activity = activity;
        initView();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View customerView = LayoutInflater.from(activity).inflate(R.layout.dialog_tts_progress, null);
        builder.setView(customerView);
        customerView.findViewById(R.id.iv_close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The icon does not dismiss anything itself, so the listener decides whether to
                // stop the work and close the dialog.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        contentView = customerView.findViewById(R.id.tv_content);
        clzView = customerView.findViewById(R.id.tv_clz);
        titleView = customerView.findViewById(R.id.tv_title);
        progressText = customerView.findViewById(R.id.tv_progress);
        progressBar = customerView.findViewById(R.id.progress_bar);
        // With a maximum of 100, the percent passed to setProgress maps straight onto the bar.
        progressBar.setMax(100);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setClz(String clz) {
        clzView.setText(clz);
    }

    public void setContent(String s) {
        // A null or empty string keeps the current text. setTitleText and setContentAndTitle
        // follow the same rule.
        if (!TextUtils.isEmpty(s)) {
            contentView.setText(s);
        }
    }

    public void setProgress(int percent) {
        // The value is not clamped here, so 150 is shown as "150%".
        progressText.setText(percent + "%");
        progressBar.setProgress(percent);
        // Only exactly 100 dismisses, so a value that jumps from 99 to 101 leaves the dialog open.
        if (percent == 100) {
            dismiss();
        }
    }

    public void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setContentAndTitle(String title, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            contentView.setText(msg);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void show() {
        dialog.show();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // For example, a 1080 px wide screen gives a window width of 810 px.
        params.width = (int) (width * 0.75);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
        // A no-argument ColorDrawable is transparent, so only the layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    public void setOnClickCloseListener(ProgressCloseListener listener) {
        this.listener = listener;
    }

    public interface ProgressCloseListener {
        void onClose();
    }
}
