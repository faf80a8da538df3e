/*
 * Animates the text through every whole number of a stored range over a set time, using a new
 * ValueAnimator on each start.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that counts up from the lower of two whole numbers to the higher when started.
 */
public class RiseNumberTextView extends AppCompatTextView {
    private int start;
    private int end;
    private long duration = 1000;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public void setDuration(int duration) {
        // Milliseconds given to the animator; the default is 1000.
        this.duration = duration;
    }

    public void start() {
        // Ordering the ends makes the count always rise: setRange(100, 20) counts from 20 up to
        // 100.
        ValueAnimator animator = ValueAnimator.ofInt(Math.min(start, end), Math.max(start, end));
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue())));
        animator.start();
    }
}
