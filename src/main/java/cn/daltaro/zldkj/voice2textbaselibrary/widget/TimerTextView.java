/*
 * Keeps a countdown in whole seconds and shows it as hours:minutes:seconds. Once started, it
 * reposts itself each second until it reaches zero, then calls the listener once. Detaching the
 * view stops it.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Countdown text ("HH:mm:ss") for a coupon's remaining time. setTimes takes {day, hour, minute,
 * second}; start ticks once a second until zero, then tells the listener.
 */
public class TimerTextView extends AppCompatTextView implements Runnable {
    private long remainSeconds;
    private boolean running;
    private TimerListener listener;

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimes(long[] times) {
        // Days are folded into hours, so {1, 2, 3, 4} is 93784 seconds and shows as "26:03:04".
        remainSeconds = times[0] * 86400 + times[1] * 3600 + times[2] * 60 + times[3];
        showTime();
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
        // Removing a pending tick first stops repeated start calls from running two chains of
        // ticks.
        removeCallbacks(this);
        postDelayed(this, 1000);
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (remainSeconds > 0) {
            remainSeconds--;
        }
        showTime();
        if (remainSeconds <= 0) {
            running = false;
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            // It reposts only while time remains, so the chain ends at zero.
            postDelayed(this, 1000);
        }
    }

    private void showTime() {
        long s = Math.max(remainSeconds, 0);
        setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        running = false;
        super.onDetachedFromWindow();
    }

    public interface TimerListener {
        void onFinish();
    }
}
