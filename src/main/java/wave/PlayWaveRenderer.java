/*
 * Draws the player's waveform: onStart sizes a point buffer for the capture size, calculate fills
 * it from each captured frame, and render draws it as connected line segments with the given
 * paint.
 */
package wave;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import me.bogerchan.niervisualizer.renderer.IRenderer;

/**
 * The player's sound wave: the waveform of each captured frame as a line across the area.
 */
public class PlayWaveRenderer implements IRenderer {

    private final Paint paint;
    /**
     * Four floats per segment (x0, y0, x1, y1) as Canvas.drawLines reads them; n samples give n-1
     * segments.
     */
    private float[] points = new float[0];

    public PlayWaveRenderer(Paint paint) {
        this.paint = paint;
    }

    @Override
    public void onStart(int captureSize) {
        points = new float[Math.max(captureSize - 1, 0) * 4];
    }

    @Override
    public void onStop() {
    }

    /** Unsigned 8-bit samples (128 = silence) across the width, centred vertically. */
    @Override
    public void calculate(Rect drawArea, byte[] data) {
        // Fewer than two samples make no segment, so nothing is drawn.
        if (data == null || data.length < 2) {
            points = new float[0];
            return;
        }
        // Reallocated only when the frame length differs from the last one, so a steady capture
        // size reuses one buffer.
        if (points.length != (data.length - 1) * 4) {
            points = new float[(data.length - 1) * 4];
        }
        float width = drawArea.width();
        float height = drawArea.height();
        float mid = drawArea.top + height / 2f;
        for (int i = 0; i < data.length - 1; i++) {
            points[i * 4] = drawArea.left + width * i / (data.length - 1);
            // The signed byte plus 128, cast back to byte, recentres the unsigned sample: 128
            // (stored as -128) gives 0 and sits on mid, 255 gives 127 and 0 gives -128.
            points[i * 4 + 1] = mid + ((byte) (data[i] + 128)) * (height / 2f) / 128f;
            points[i * 4 + 2] = drawArea.left + width * (i + 1) / (data.length - 1);
            points[i * 4 + 3] = mid + ((byte) (data[i + 1] + 128)) * (height / 2f) / 128f;
        }
    }

    @Override
    public void render(Canvas canvas) {
        canvas.drawLines(points, paint);
    }

    @Override
    public DataType getInputDataType() {
        return DataType.WAVE;
    }
}
