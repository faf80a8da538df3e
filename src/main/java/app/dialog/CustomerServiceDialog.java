/*
 * Shows a confirmation box whose title and message come from setContent. Cancel only dismisses,
 * while confirm reports onConfirm to the listener and then dismisses. It also offers a standalone
 * animateNumber helper that works on any RiseNumberTextView passed in rather than on its own
 * views.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.RiseNumberTextView;

import com.cytatec.videototext.record.asr.R;

public class CustomerServiceDialog {

    public Context context;
    public AlertDialog dialog;
    public TextView titleText;
    public TextView msgText;

    public CustomerServiceDialog(Context context) {
        this.context = context;
        initViews();
    }

    public final void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_wx_cs, null);
        builder.setView(view);

        // 初始化控件
        msgText = view.findViewById(R.id.tv_msg);
        titleText = view.findViewById(R.id.tv_title);
        // Cancel closes without any listener callback, so the caller cannot tell it apart from
        // other dismissals.
        view.findViewById(R.id.tv_dis).setOnClickListener(v -> {
            dismiss();
        });

        // The listener runs before dismissal, while the dialog is still visible, and the dialog
        // closes even if the listener does nothing.
        view.findViewById(R.id.tv_tj).setOnClickListener(v -> {
            // 设置点击事件，通知确认后关闭
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 设置监听事件
     */

    public interface CustomerServiceListener {
        // 点击确认
        void onConfirm();
    }

    public CustomerServiceListener listener;

    public void setListener(CustomerServiceListener listener) {
        this.listener = listener;
    }

    public CustomerServiceListener getListener() {
        return listener;
    }

    public void show() {
        // 显示弹窗
        dialog.show();

        // 设置弹窗尺寸
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // This gives 75% of screen width, truncated: 720 px becomes 540 px.
        p.width = (int) (d.widthPixels * 0.75); // 宽度设置为屏幕的0.75
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(p);

        // 设置窗口背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * Both views exist from the constructor on, so this can be called before or after show().
     * Passing null clears the text.
     */
    public void setContent(String title, String msg) {
        titleText.setText(title);
        msgText.setText(msg);
    }

    /**
     * Works on whichever RiseNumberTextView is passed and counts up from the lower of start and end
     * to the higher over 1500 ms.
     */
    public void animateNumber(RiseNumberTextView textView, int start, int end) {
        // 1. 设置数值范围
        textView.setRange(start, end);

        // 2. 设置动画时长（单位：毫秒）
        textView.setDuration(1500);

        // 3.开始动画
        textView.start();
    }

}
