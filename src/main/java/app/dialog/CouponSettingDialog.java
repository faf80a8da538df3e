/*
 * Shows a timed coupon prompt whose title, message and amount come from bindData, with a single
 * text view showing the countdown. Ticks decrement remainingSeconds each second and dismiss at
 * zero. Both buttons dismiss the dialog, and the shared dismiss listener stops and clears the
 * timer and reports onDismiss2. Callers bind data, set the listener, call resetCountdown before
 * any dismissal, then call show().
 */
package app.dialog;

import app.util.CountDownTimerHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponSettingHomeListBean;

import com.cytatec.videototext.record.asr.R;

public class CouponSettingDialog {

    public Context context;
    public AlertDialog dialog;

    public CountDownTimerHelper timer;
    public long totalSeconds = 60; // 倒计时总秒数
    public long remainingSeconds = 60; // 剩余秒数

    public TextView titleText;
    public TextView moneyText;
    public TextView timeText;
    public TextView msgText;
    public ImageView buyButton;
    public ImageView closeButton;
    public CouponSettingHomeListBean bean;

    /**
     * The bean is only stored; no text is filled until bindData is called.
     */
    public CouponSettingDialog(Context context, CouponSettingHomeListBean bean) {
        this.context = context;
        this.bean = bean;
        initViews();
        initTimer();
    }

    public final void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_coupon_dtime, null);
        builder.setView(view);

        titleText = view.findViewById(R.id.tv_title);
        moneyText = view.findViewById(R.id.tv_money);
        timeText = view.findViewById(R.id.tv_time);
        msgText = view.findViewById(R.id.tv_msg);
        buyButton = view.findViewById(R.id.iv_bt);
        closeButton = view.findViewById(R.id.iv_dis);


        // 设置点击事件
        view.findViewById(R.id.iv_dis).setOnClickListener(v -> {
            // Dismissing fires the dismiss listener, so closing yields both onClose and
            // onDismiss2.
            dismiss2();
            if (listener != null) {
                listener.onClose();
            }
        });

        // 设置点击事件
        view.findViewById(R.id.iv_bt).setOnClickListener(v -> {
            // Unlike the coupon dialog, buying here dismisses, so the countdown also stops and
            // onDismiss2 fires alongside onGoVip.
            dialog.dismiss();
            if (listener != null) {
                listener.onGoVip();
            }
        });

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        // 弹窗关闭时停止倒计时
        dialog.setOnDismissListener(dialog -> {
            if (timer != null) {
                timer.stop();
                timer = null;
            }
            if (listener != null) {
                listener.onDismiss2();
            }
        });
    }

    public final void initTimer() {
        // 初始化倒计时回调
        CountDownTimerHelper.CountDownCallback timerCallback = new CountDownTimerHelper.CountDownCallback() {
            @Override
            public void onTick() {
                remainingSeconds--;

                // Starting from 1, this tick reaches 0 and closes the dialog. A start of 0 or less
                // ends it on the first tick.
                if (remainingSeconds <= 0) {
                    timer.stop();
                    dismiss2();
                }
                // 更新时间显示
                if (timeText != null) {
                    // This guards against the timer having been cleared by the dismiss listener
                    // before the text is updated.
                    if (timer!=null) {
                        // The empty-string concatenation makes a null result display as "null"
                        // rather than throw.
                        timeText.setText("" + timer.format(remainingSeconds));
                    }
                }
            }
        };

        // 初始化倒计时工具类（每秒触发一次）
        timer = new CountDownTimerHelper(0, 1000, timerCallback);
    }

    public void dismiss2() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 设置监听事件
     */

    public interface CouponSettingListener {
        // 去充值
        void onGoVip();

        // 关闭弹窗
        void onClose();

        // 关闭弹窗
        void onDismiss2();
    }

    public CouponSettingListener listener;

    public void setListener(CouponSettingListener listener) {
        this.listener = listener;
    }

    public CouponSettingListener getListener() {
        return listener;
    }

    public void show() {
        // 显示弹窗
        dialog.show();

        // 设置弹窗尺寸
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.widthPixels * 0.75); // 宽度设置为屏幕的0.75
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(p);

        // 设置窗口背景透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
    }


    /**
     * 绑定数据
     * @param bean
     */

    public void bindData(CouponSettingHomeListBean bean, String money){
        // A null or empty amount shows "00" instead. A null bean leaves the existing title and
        // message untouched.
        if (!TextUtils.isEmpty(money)){
            moneyText.setText(money);
        }else {
            moneyText.setText("00");
        }

        if (bean!=null){
            msgText.setText(bean.getHint_content());
            titleText.setText(bean.getHint_title());
        }

    }

    /**
     * 设置倒计时时间
     */
    public void resetCountdown(long totalSeconds) {
        this.totalSeconds = totalSeconds;
        this.remainingSeconds = totalSeconds;
        // The helper is reset after both counts are set, so the next tick counts from the new
        // value; the text changes only on that tick.
        timer.reset();
    }

}
