// Stand-in for jaygoo WaveLineView (jaygoo.widget.wlv.WaveLineView), which is not served. Own code
// over a plain View, written from the app's caller (the scene-recording screen).
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A few sine lines across the view whose height follows the last {@link #setVolume(int)} (0-100)
 * and which flow while animating. Not animating, it draws a flat line.
 */
public class WaveLineView extends View {

    private static final int LINES = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;
    private boolean released;
    private boolean paused;
    private float volume;
    private float shownVolume;
    private long startTime;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#2D7CFF"));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Starts the flowing of the lines. */
    public void startAnim() {
        if (released) {
            return;
        }
        if (!running) {
            running = true;
            startTime = System.currentTimeMillis();
        }
        paused = false;
        postInvalidateOnAnimation();
    }

    /** Holds the lines where they are (no new frames) until {@link #onResume()}. */
    public void onPause() {
        paused = true;
    }

    /** Keeps flowing after the screen comes back, if it was. */
    public void onResume() {
        paused = false;
        if (running) {
            postInvalidateOnAnimation();
        }
    }

    /** Stops for good; later startAnim calls do nothing. */
    public void release() {
        running = false;
        released = true;
        invalidate();
    }

    /** The loudness, 0 to 100 (larger values are taken as 100). */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        float mid = getHeight() / 2f;
        if (!running || released) {
            canvas.drawLine(0, mid, w, mid, paint);
            return;
        }
        shownVolume += (volume - shownVolume) * 0.2f;
        float t = (System.currentTimeMillis() - startTime) / 1000f;
        float maxAmp = mid * 0.9f * Math.max(0.05f, shownVolume / 100f);
        for (int line = 0; line < LINES; line++) {
            paint.setAlpha(255 - line * 70);
            float amp = maxAmp * (1f - line * 0.25f);
            float phase = t * (3f + line) + line;
            path.reset();
            for (int x = 0; x <= w; x += 4) {
                float k = (float) x / Math.max(1, w);
                // The envelope keeps the line ends on the middle.
                float envelope = (float) Math.sin(Math.PI * k);
                float y = mid + amp * envelope * (float) Math.sin(2 * Math.PI * 1.5 * k + phase);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        paint.setAlpha(255);
        if (!paused) {
            postInvalidateOnAnimation();
        }
    }
}
