/*
 * ScrollView with a switch that turns off touch scrolling. While mScroll is false, both touch
 * hooks return false without calling the ScrollView code, so drags neither scroll nor get
 * intercepted, while programmatic scrolling is left as it is.
 */
package cn.misatix.imagetotext.module_real_time_asr.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The transcript's scroll view; setMScroll(false) stops the user from scrolling it (the screen
 * keeps its own scroll position meanwhile).
 */
public class ScrollBottomScrollView extends ScrollView {

    private boolean mScroll = true;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMScroll(boolean scroll) {
        this.mScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, super is skipped when mScroll is false, so child views
        // keep receiving the gesture.
        return mScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so no fling or drag starts while scrolling
        // is off.
        return mScroll && super.onTouchEvent(ev);
    }
}
