/*
 * Draws a selection timeline and lets the user drag either end of it. Positions are kept as
 * fractions and mapped to pixels by xOf and percentOf, over the width left after one thumb width
 * at each side, so both thumbs fit inside the view. setRangeValues and setPlayValues set state
 * from code and only redraw. onTouchEvent picks a thumb on a down event, moves it on each move
 * event and reports to the listener only then.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.rangeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A timeline with two draggable thumbs (the selected range) and a playback line. Values are
 * fractions of the whole (0..1); dragging a thumb reports
 * (left x, right x, left fraction, right fraction) to the listener.
 */
public class RangeView extends View {

    public interface OnRangeValueChangeListener {
        void onRangeValueChanged(float leftValue, float rightValue, float leftPercent, float rightPercent);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Set from the screen density, e.g. 24 px at density 2; it is also the margin at each end of
     * the track.
     */
    private final float thumbWidth;

    private float leftPercent = 0f;
    private float rightPercent = 1f;
    private float playPercent = 0f;
    /** 0 none, 1 left thumb, 2 right thumb. */
    private int dragging;
    private OnRangeValueChangeListener listener;

    public RangeView(Context context) {
        this(context, null);
    }

    public RangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbWidth = 12 * density;
        trackPaint.setColor(Color.parseColor("#334C88FF"));
        rangePaint.setColor(Color.parseColor("#664C88FF"));
        thumbPaint.setColor(Color.parseColor("#4C88FF"));
        playPaint.setColor(Color.parseColor("#F94765"));
        playPaint.setStrokeWidth(2 * density);
    }

    public void setRangeValueChangeListener(OnRangeValueChangeListener listener) {
        this.listener = listener;
    }

    /** Selected range as fractions of the whole. */
    public void setRangeValues(float left, float right) {
        // Swaps and clamps, so (0.8, 0.2) gives a range of 0.2 to 0.8 and 1.3 becomes 1; the
        // listener is not called.
        leftPercent = clamp(Math.min(left, right));
        rightPercent = clamp(Math.max(left, right));
        invalidate();
    }

    /** Playback position as a fraction of the whole. */
    public void setPlayValues(float play) {
        playPercent = clamp(play);
        invalidate();
    }

    private float usable() {
        // The floor of 1 keeps percentOf from dividing by zero before layout, while the width is
        // still 0.
        return Math.max(getWidth() - 2 * thumbWidth, 1);
    }

    private float xOf(float percent) {
        // Example: with a width of 300 and a thumb of 24, usable is 252, so 0.5 maps to 24 + 126 =
        // 150.
        return thumbWidth + percent * usable();
    }

    private float percentOf(float x) {
        return clamp((x - thumbWidth) / usable());
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float left = xOf(leftPercent);
        float right = xOf(rightPercent);
        // The track spans only the usable part; the thumbs sit outside the range, the left one
        // ending at the left x and the right one starting at the right x.
        rect.set(thumbWidth, 0, getWidth() - thumbWidth, h);
        canvas.drawRect(rect, trackPaint);
        rect.set(left, 0, right, h);
        canvas.drawRect(rect, rangePaint);
        rect.set(left - thumbWidth, 0, left, h);
        canvas.drawRoundRect(rect, thumbWidth / 3, thumbWidth / 3, thumbPaint);
        rect.set(right, 0, right + thumbWidth, h);
        canvas.drawRoundRect(rect, thumbWidth / 3, thumbWidth / 3, thumbPaint);
        float play = xOf(playPercent);
        canvas.drawLine(play, 0, play, h, playPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float left = xOf(leftPercent);
                float right = xOf(rightPercent);
                float slop = thumbWidth * 2;
                // Hits are measured from each thumb's centre, half a thumb outside the range edge,
                // within two thumb widths; when both are in reach, the left thumb wins only if the
                // touch is no nearer the right edge.
                if (Math.abs(x - (left - thumbWidth / 2)) <= slop && Math.abs(x - left) <= Math.abs(x - right)) {
                    dragging = 1;
                } else if (Math.abs(x - (right + thumbWidth / 2)) <= slop) {
                    dragging = 2;
                } else {
                    dragging = 0;
                    // Returning false declines the gesture, so touches away from the thumbs go to
                    // other views.
                    return false;
                }
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    return false;
                }
                // Shifts by half a thumb so the touch point, taken as the thumb's centre, maps
                // back to the range edge.
                float p = percentOf(dragging == 1 ? x + thumbWidth / 2 : x - thumbWidth / 2);
                if (dragging == 1) {
                    // Each end is capped at the other, so the range can shrink to zero but never
                    // invert.
                    leftPercent = Math.min(p, rightPercent);
                } else {
                    rightPercent = Math.max(p, leftPercent);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeValueChanged(xOf(leftPercent), xOf(rightPercent), leftPercent, rightPercent);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging != 0;
                dragging = 0;
                // Consumes the up or cancel event only when it ends a drag.
                return wasDragging;
            default:
                return false;
        }
    }
}
