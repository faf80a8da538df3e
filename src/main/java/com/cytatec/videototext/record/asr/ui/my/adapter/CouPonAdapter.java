/*
 * Binds coupons to rows showing the full name, a countdown, the amount rounded down to a whole
 * number, the market text, and a checked or unchecked icon. The remaining seconds are split by
 * splitDuration into the array the TimerTextView takes. When a row's timer finishes, the coupon is
 * passed to the CouponClickListener set through setClickListener. formatTime is a separate
 * hh:mm:ss formatter that convert does not call.
 */
package com.cytatec.videototext.record.asr.ui.my.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.TimerTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.math.BigDecimal;
import java.util.List;

public class CouPonAdapter extends BaseQuickAdapter<CouponListBean, BaseViewHolder> {

    /**
     * May stay null; the timer's onFinish checks it before calling.
     */
    public CouponClickListener clickListener;


    public CouPonAdapter(int layoutResId, @Nullable List<CouponListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CouponListBean coupon) {
        holder.setText(R.id.tv_title, coupon.getCoupon_name_long());
        TimerTextView tv_time = holder.findView(R.id.tv_time);
        // Remaining seconds equal the expiry in milliseconds minus the time elapsed since
        // getDay_one_time, divided by 1000; the millisecond difference is cast to int before
        // dividing. Example: expiry 3600 s and start 600000 ms ago gives (3600000 - 600000) / 1000
        // = 3000.
        int intervalTime = (int) (coupon.getCoupon_expire_time() * 1000 - (System.currentTimeMillis() - coupon.getDay_one_time())) / 1000;
        long[] times = splitDuration(intervalTime);
        tv_time.setTimes(times);
        // The timer is started only when it is not already running, so a reused row gets new times
        // without a second start.
        if (!tv_time.isRunning()) {
            tv_time.start();
        }
        // The listener is replaced on each bind so that finishing reports the coupon now bound to
        // this row, not an earlier one.
        tv_time.setListener(new TimerTextView.TimerListener() {
            @Override
            public void onFinish() {
                if (clickListener != null) {
                    clickListener.onClick(coupon);
                }
            }
        });
        BigDecimal decimal = new BigDecimal(coupon.getCoupon_price());
        // Scale 0 with ROUND_DOWN drops the fraction without rounding, so 9.90 is shown as "9".
        decimal = decimal.setScale(0, BigDecimal.ROUND_DOWN);
        holder.setText(R.id.tv_money, decimal.toString());
        holder.setText(R.id.tv_ky, coupon.getCoupon_price_market());
        ImageView iv_check = holder.findView(R.id.iv_check);
        RelativeLayout ll_backage = holder.findView(R.id.ll_backage);
        // Both branches set the same background, so only the check icon reflects isIscheck.
        if (coupon.isIscheck()) {
            ll_backage.setBackground(getContext().getResources().getDrawable(R.mipmap.couap_backage));
            iv_check.setImageResource(R.mipmap.ic_buy_check);
        } else {
            ll_backage.setBackground(getContext().getResources().getDrawable(R.mipmap.couap_backage));
            iv_check.setImageResource(R.mipmap.ic_buy_uncheck);
        }
    }


    public interface CouponClickListener {
        void onClick(CouponListBean coupon);
    }

    /**
     * 时间格式转换
     */
    public String formatTime(Integer seconds) {
        // A null or negative input gives "00:00:00". Example: 3725 gives hour 1, minute 2, second
        // 5, which formats as "01:02:05"; hours of 10 or more are printed without padding.
        if (seconds == null || seconds < 0) {
            return "00:00:00";
        }
        long hour = seconds / 60 / 60;
        String HH = hour > 0 ? (hour < 10 ? "0" + hour : hour + "") + ":" : "00:";
        long minute = ((seconds % 3600) / 60);
        String mm = HH + (minute < 10 ? "0" + minute : minute) + ":";
        long second = (seconds % 60);
        String ss = mm + (second < 10 ? "0" + second : second);
        return ss;
    }


    public CouponClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(CouponClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 传入总的时间 long 类型
     * return 返回 数组 分别是 天 时 分 秒
     */
    public long[] splitDuration(int duration) {
        int day = 0;//初始化  天
        int hour = 0;//初始化  时
        int min = 0;//初始化  分
        int second = 0;//初始化  秒
        int mod = 0;
        // Example: 3725 is over 3600, so hour is 1 and mod is 125; 125 is over 60, so min is 2 and
        // second is 5, giving {0, 1, 2, 5}. Smaller values go to the else branch, for example 125
        // gives {0, 0, 2, 5}.
        if (duration > 3600) {
            hour = (int) duration / 3600;
            mod = duration % 3600;
            if (mod != 0)
                if (mod > 60) {
                    min = (int) mod / 60;
                    mod = mod % 60;
                    if (mod != 0)
                        second = mod;
                } else
                    second = mod;
        } else {
            min = (int) duration / 60;
            mod = duration % 60;
            if (mod != 0)
                second = mod;
        }
        // day is never assigned, so the first element is 0 for every input; the order is day,
        // hour, minute, second.
        long[] times = {day, hour, min, second};
        return times;
    }
}
