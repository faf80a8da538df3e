/*
 * Turns each chunk of 16-bit PCM into one peak level and keeps up to 64 levels, oldest first. It
 * draws all 64 slots as bars mirrored around the vertical centre; slots with no level get the
 * minimum height. reset hides the stored levels and stop sets them to zero.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small live level meter for the recorder: each setWaveData (16-bit little-endian PCM) adds one
 * bar of the chunk's peak level; bars scroll to the left. The upper and lower halves are drawn in
 * their own style.
 */
public class SmallAudioView extends View {

    public enum ShowStyle {
        /** Rounded hollow bars. */
        STYLE_HOLLOW_LUMP,
        /** Filled bars. */
        STYLE_ALL,
        /** Nothing. */
        STYLE_NOTHING
    }

    /**
     * Both the length of the history and the number of bars drawn across the width.
     */
    private static final int MAX_BARS = 64;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float[] levels = new float[MAX_BARS];
    /**
     * Number of filled entries in levels; entries past it are treated as zero when drawing.
     */
    private int count;
    private ShowStyle upStyle = ShowStyle.STYLE_HOLLOW_LUMP;
    private ShowStyle downStyle = ShowStyle.STYLE_HOLLOW_LUMP;

    public SmallAudioView(Context context) {
        this(context, null);
    }

    public SmallAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4C88FF"));
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setStyle(ShowStyle upStyle, ShowStyle downStyle) {
        this.upStyle = upStyle;
        this.downStyle = downStyle;
        invalidate();
    }

    /** Adds the peak level (0..1) of a chunk of 16-bit PCM. */
    public void setWaveData(byte[] data) {
        if (data == null || data.length < 2) {
            return;
        }
        int peak = 0;
        for (int i = 0; i + 1 < data.length; i += 2) {
            // The low byte is masked and the high byte keeps its sign, so the short cast gives
            // -32768..32767; abs works on the int, so -32768 gives 32768.
            int sample = Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8)));
            if (sample > peak) {
                peak = sample;
            }
        }
        // The square root lifts quiet input: a peak of 8192 gives sqrt(0.25) = 0.5, and 32768 is
        // capped at 1.
        float level = (float) Math.min(1.0, Math.sqrt(peak / 32768.0));
        if (count < MAX_BARS) {
            levels[count++] = level;
        } else {
            // Once the history is full, the levels shift left one place to drop the oldest, and
            // the newest is put at the end.
            System.arraycopy(levels, 1, levels, 0, MAX_BARS - 1);
            levels[MAX_BARS - 1] = level;
        }
        invalidate();
    }

    /** Clears the bars. */
    public void reset() {
        count = 0;
        invalidate();
    }

    /** Keeps the last bars but flattens the meter (recording stopped). */
    public void stop() {
        for (int i = 0; i < count; i++) {
            levels[i] = 0f;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float mid = getHeight() / 2f;
        float slot = width / MAX_BARS;
        float barWidth = slot * 0.6f;
        for (int i = 0; i < MAX_BARS; i++) {
            float level = i < count ? levels[i] : 0f;
            // A bar never shrinks below the stroke width, so silence shows as a thin line.
            float h = Math.max(level * mid, paint.getStrokeWidth());
            // Each bar is 60% of its slot and centred in it: a width of 640px gives 10px slots and
            // 6px bars that start 2px in.
            float left = i * slot + (slot - barWidth) / 2;
            drawHalf(canvas, upStyle, left, mid - h, left + barWidth, mid);
            drawHalf(canvas, downStyle, left, mid, left + barWidth, mid + h);
        }
    }

    private void drawHalf(Canvas canvas, ShowStyle style, float l, float t, float r, float b) {
        if (style == ShowStyle.STYLE_NOTHING) {
            return;
        }
        paint.setStyle(style == ShowStyle.STYLE_HOLLOW_LUMP ? Paint.Style.STROKE : Paint.Style.FILL);
        rect.set(l, t, r, b);
        // A corner radius of half the bar width makes the bar ends fully round.
        float radius = (r - l) / 2;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
