/*
 * Shows a coupon offer filled from a CouponListBean, with an animated gradient amount and an hour,
 * minute and second countdown. The constructor runs initViews before initTimer, and the tick
 * callback reads remainingSeconds and the three time views. Every dismissal goes through one
 * dismiss listener, which stops and clears the timer and calls onDismiss3. Callers set the
 * listener, call resetCountdown while the timer still exists, then call show().
 */
package app.dialog;

import app.util.CountDownTimerHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.RiseNumberTextView;

import com.cytatec.videototext.record.asr.R;

public class CouponDialog {

    public Context context;
    public AlertDialog dialog;

    public CountDownTimerHelper timer;
    /**
     * Written by resetCountdown; ticks read only remainingSeconds.
     */
    public long totalSeconds = 60; // 倒计时总秒数
    /**
     * Each tick decrements this before displaying it, so starting at 60 the first shown value is
     * 59.
     */
    public long remainingSeconds = 60; // 剩余秒数

    public RiseNumberTextView moneyText;
    public TextView moneyMsgText;

    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;

    public RelativeLayout buyLayout;
    public TextView nameText;
    public CouponListBean bean;

    /**
     * bean must be non-null, because initViews reads its description and name immediately.
     */
    public CouponDialog(Context context, CouponListBean bean) {
        this.context = context;
        this.bean = bean;
        initViews();
        initTimer();
    }

    public final void initViews() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_coupon, null);
        builder.setView(view);

        // 初始化控件
        moneyText = view.findViewById(R.id.tv_money);
        nameText = view.findViewById(R.id.tv_name);
        moneyMsgText = view.findViewById(R.id.tv_money_msg);

        hourText = view.findViewById(R.id.tv_hour);
        minuteText = view.findViewById(R.id.tv_minute);
        secondText = view.findViewById(R.id.tv_second);
        buyLayout = view.findViewById(R.id.rl_go_vip);


        // 显示优惠券信息
        moneyMsgText.setText(bean.getCoupon_desc());
        nameText.setText(bean.getCoupon_name());

        // 设置点击事件
        view.findViewById(R.id.iv_dis).setOnClickListener(v -> {
            // Dismissing also triggers the dismiss listener, so a close click produces both
            // onClose and onDismiss3.
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });

        // 设置点击事件
        view.findViewById(R.id.rl_go_vip).setOnClickListener(v -> {
            // Buying stops and clears the countdown but leaves the dialog showing. After this,
            // resetCountdown would throw, because it dereferences timer.
            if (timer != null) {
                timer.stop();
                timer = null;
            }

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
                listener.onDismiss3();
            }
        });

        // 监听返回键拦截（阻止关闭）
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Back is consumed for both key down and key up, so the dialog never closes on back by
            // itself. onClose fires only on ACTION_UP, which gives one callback per press.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // 拦截返回键
                if (event.getAction() == KeyEvent.ACTION_UP && listener != null) {
                    listener.onClose();
                }
                return true;
            }
            return false;
        });
    }

    public final void initTimer() {
        // 初始化倒计时回调
        CountDownTimerHelper.CountDownCallback timerCallback = new CountDownTimerHelper.CountDownCallback() {
            @Override
            public void onTick() {
                // The decrement comes before the check. Starting from 1, this tick gives 0, and
                // the timer is stopped and the dialog dismissed.
                remainingSeconds--;

                // Using <= rather than == also ends the countdown when resetCountdown was given 0
                // or a negative value, because the first tick goes below zero.
                if (remainingSeconds <= 0) {
                    timer.stop();
                    dismiss();
                }
                // 更新时间显示
                if (timer != null) {
                    String time = timer.format(remainingSeconds);
                    // The code expects format to return three colon-separated fields; fewer fields
                    // would throw ArrayIndexOutOfBoundsException.
                    String[] t=time.split(":");
                    hourText.setText(t[0]);
                    minuteText.setText(t[1]);
                    secondText.setText(t[2]);
                }
            }
        };

        // 初始化倒计时工具类（每秒触发一次）
        timer = new CountDownTimerHelper(0, 1000, timerCallback);
    }


    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        if (dialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置监听事件
     */

    public interface CouponListener {
        // 去充值
        void onGoVip();

        // 关闭弹窗
        void onClose();

        // 关闭弹窗
        void onDismiss3();
    }

    public CouponListener listener;

    public void setListener(CouponListener listener) {
        this.listener = listener;
    }

    public CouponListener getListener() {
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
     * 播放金额数字动画并设置渐变
     */

    public void playNumberAnimation(int start, int end) {
        // The gradient is applied after the animation starts, so its size uses the text present at
        // this moment, not the final number.
        animateNumber(moneyText, start, end);
        applyGradient(moneyText);
    }

    /**
     * Counts up from the lower of start and end to the higher over 1500 ms.
     */
    public void animateNumber(RiseNumberTextView textView, int start, int end) {
        // 1. 设置数值范围
        textView.setRange(start, end);

        // 2. 设置动画时长（单位：毫秒）
        textView.setDuration(1500);

        // 3. 开始动画
        textView.start();
    }

    public final void applyGradient(TextView textView) {
        // 定义渐变颜色
        int[] colors = new int[3];
        colors[0] = Color.parseColor("#FF4D00");  // 起始颜色
        colors[1] = Color.parseColor("#E20000");  // 中间颜色
        colors[2] = Color.parseColor("#E20000");  // 结束颜色

        float[] positions = new float[3];
        positions[0] = 0f;    // 起始颜色位置
        positions[1] = 0.7f;    // 中间颜色位置（70% 处）
        positions[2] = 1f;    // 结束颜色位置（100% 处结束）

        // The gradient is vertical, since both x values are 0. Its length is text size times
        // character count: size 60 px with text "100" ends at y=180. Stops fall at 0, 126 and 180,
        // and CLAMP holds the end colour beyond that.
        LinearGradient gradient = new LinearGradient(
                0, 0, 0,
                textView.getPaint().getTextSize() * textView.getText().length(),
                colors,
                positions,
                Shader.TileMode.CLAMP
        );

        // 应用渐变到文字
        textView.getPaint().setShader(gradient);

        // 刷新View
        textView.invalidate();
    }


    /**
     * 设置倒计时时间
     */
    public void resetCountdown(long totalSeconds) {
        // The display is not refreshed here; the next tick shows totalSeconds minus one.
        this.totalSeconds = totalSeconds;
        this.remainingSeconds = totalSeconds;
        timer.reset();
    }

}
