package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.view.View;

/**
 * Click listener that ignores repeated taps: a click within MIN_CLICK_DELAY_TIME ms of the last
 * accepted one is dropped, so a double tap opens a screen or sends a request only once.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
