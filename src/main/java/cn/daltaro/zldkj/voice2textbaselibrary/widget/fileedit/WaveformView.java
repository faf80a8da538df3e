/*
 * Builds five normalised height tables from a SoundFile's per-frame gains, at 2, 1, 1/2, 1/4 and
 * 1/8 pixels per frame. It draws the current level column by column starting at offset, with grid
 * lines for seconds, the selection in its own colour, border lines and a playback line. Selection,
 * offset and playback are pixels at the current zoom and are rescaled when zooming. Pixel heights
 * are cached until a zoom, a new file or recomputeHeights clears them. Pixels and time convert
 * through the sample rate, the samples per frame and the zoom factor.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile.SoundFile;

/**
 * Draws the waveform of a {@link SoundFile} at one of several zoom levels, with the selected range
 * highlighted and the playback position. Positions are in pixels of the current zoom level;
 * touches, flings and pinches go to the {@link WaveformListener}.
 */
public class WaveformView extends View {

    public interface WaveformListener {
        void onWaveformTouchStart(float x);

        void onWaveformTouchMove(float x);

        void onWaveformTouchEnd();

        void onWaveformFling(float x);

        void onWaveformDraw();

        void onWaveformZoomIn();

        void onWaveformZoomOut();
    }

    private final Paint gridPaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private final Paint unselectedPaint = new Paint();
    private final Paint unselectedBkgndPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint playbackPaint = new Paint();

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleGestureDetector;

    private SoundFile soundFile;
    /**
     * Width of the waveform in pixels at each zoom level.
     */
    private int[] lenByZoomLevel;
    /**
     * For each zoom level, one height from 0 to 1 per pixel column.
     */
    private double[][] valuesByZoomLevel;
    /**
     * Pixels per frame at each level: 2, 1, 0.5, 0.25 and 0.125.
     */
    private double[] zoomFactorByZoomLevel;
    /**
     * Column heights in view pixels for the current level and view height; null means they are
     * rebuilt on the next draw.
     */
    private int[] heightsAtThisZoomLevel;
    private int zoomLevel;
    private int numZoomLevels;
    private int sampleRate;
    private int samplesPerFrame;
    private int offset;
    private int selectionStart;
    private int selectionEnd;
    /**
     * -1 matches no column, so no playback line is drawn.
     */
    private int playbackPos = -1;
    private float density = 1.0f;
    /**
     * Horizontal pinch span at the last zoom step.
     */
    private float initialScaleSpan;
    private WaveformListener listener;
    private boolean initialized;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        gridPaint.setAntiAlias(false);
        gridPaint.setColor(Color.parseColor("#33FFFFFF"));
        selectedPaint.setAntiAlias(false);
        selectedPaint.setColor(Color.parseColor("#4C88FF"));
        unselectedPaint.setAntiAlias(false);
        unselectedPaint.setColor(Color.parseColor("#8C9BB5"));
        unselectedBkgndPaint.setAntiAlias(false);
        unselectedBkgndPaint.setColor(Color.TRANSPARENT);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(1.5f);
        borderPaint.setColor(Color.parseColor("#4C88FF"));
        playbackPaint.setAntiAlias(false);
        playbackPaint.setColor(Color.parseColor("#F94765"));
        playbackPaint.setStrokeWidth(2f);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (listener != null) {
                    listener.onWaveformFling(vx);
                }
                return true;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                initialScaleSpan = Math.abs(d.getCurrentSpanX());
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float span = Math.abs(d.getCurrentSpanX());
                if (listener != null) {
                    // Every 40px that the fingers spread or close triggers one zoom step. The span
                    // is then re-based, so the next step needs another 40px.
                    if (span - initialScaleSpan > 40) {
                        listener.onWaveformZoomIn();
                        initialScaleSpan = span;
                    }
                    if (span - initialScaleSpan < -40) {
                        listener.onWaveformZoomOut();
                        initialScaleSpan = span;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, so pinches are tracked while plain touches are
        // still passed on.
        scaleGestureDetector.onTouchEvent(event);
        // A fling is reported when the finger lifts, so that up event goes to onWaveformFling and
        // skips onWaveformTouchEnd.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (listener == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onWaveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onWaveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.onWaveformTouchEnd();
                break;
            default:
                break;
        }
        return true;
    }

    public boolean hasSoundFile() {
        return soundFile != null;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        // With a null file nothing is recomputed, and onDraw draws nothing.
        if (soundFile == null) {
            return;
        }
        sampleRate = soundFile.getSampleRate();
        samplesPerFrame = soundFile.getSamplesPerFrame();
        // Rebuilds every level and resets the zoom level from the frame count.
        computeDoublesForAllZoomLevels();
        heightsAtThisZoomLevel = null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean canZoomIn() {
        return zoomLevel > 0;
    }

    public void zoomIn() {
        if (canZoomIn()) {
            zoomLevel--;
            // Moving one level in doubles the pixels per frame, so the selection and the screen
            // centre double. The offset keeps the same point centred: an offset of 100 and a width
            // of 400 give a centre of 300, then 600, then an offset of 400.
            selectionStart *= 2;
            selectionEnd *= 2;
            heightsAtThisZoomLevel = null;
            int offsetCenter = offset + getMeasuredWidth() / 2;
            offsetCenter *= 2;
            // Clamped at 0 near the start of the waveform.
            offset = Math.max(offsetCenter - getMeasuredWidth() / 2, 0);
            invalidate();
        }
    }

    public boolean canZoomOut() {
        return zoomLevel < numZoomLevels - 1;
    }

    public void zoomOut() {
        if (canZoomOut()) {
            zoomLevel++;
            // Halving mirrors zoomIn, but integer division drops odd pixels, so zooming out and
            // back in can shift a position by one pixel.
            selectionStart /= 2;
            selectionEnd /= 2;
            int offsetCenter = offset + getMeasuredWidth() / 2;
            offsetCenter /= 2;
            offset = Math.max(offsetCenter - getMeasuredWidth() / 2, 0);
            heightsAtThisZoomLevel = null;
            invalidate();
        }
    }

    /** The width of the whole waveform in pixels at the current zoom level. */
    public int maxPos() {
        return lenByZoomLevel == null ? 0 : lenByZoomLevel[zoomLevel];
    }

    public int secondsToPixels(double seconds) {
        if (zoomFactorByZoomLevel == null) {
            return 0;
        }
        double z = zoomFactorByZoomLevel[zoomLevel];
        // Pixels are the zoom factor times the frame count: at 44100 Hz, 1152 samples per frame
        // and level 1, one second is 38.28, rounded to 38.
        return (int) (z * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        if (zoomFactorByZoomLevel == null || sampleRate == 0) {
            return 0;
        }
        double z = zoomFactorByZoomLevel[zoomLevel];
        // The inverse of secondsToPixels; a sampleRate of 0 is caught above so there is no
        // division by zero.
        return pixels * (double) samplesPerFrame / (sampleRate * z);
    }

    public int millisecsToPixels(int msecs) {
        if (zoomFactorByZoomLevel == null) {
            return 0;
        }
        double z = zoomFactorByZoomLevel[zoomLevel];
        // The same conversion in milliseconds, rounded to the nearest pixel.
        return (int) ((msecs * 1.0 * sampleRate * z) / (1000.0 * samplesPerFrame) + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        if (zoomFactorByZoomLevel == null || sampleRate == 0) {
            return 0;
        }
        double z = zoomFactorByZoomLevel[zoomLevel];
        return (int) (pixels * (1000.0 * samplesPerFrame) / (sampleRate * z) + 0.5);
    }

    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        // Stores the values without invalidating, so a redraw is needed to show them.
        this.offset = offset;
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    public void setPlayback(int pos) {
        // Also does not invalidate.
        playbackPos = pos;
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void recomputeHeights(float density) {
        // Drops the cached column heights so the next draw rebuilds them from the current view
        // height.
        heightsAtThisZoomLevel = null;
        this.density = density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null || lenByZoomLevel == null) {
            return;
        }
        if (heightsAtThisZoomLevel == null) {
            // Rebuilds the pixel heights only after something has cleared them.
            computeIntsForThisZoomLevel();
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int start = offset;
        // Draws only as far as the end of the waveform or the end of the view, whichever comes
        // first.
        int width = Math.min(heightsAtThisZoomLevel.length - start, measuredWidth);
        int ctr = measuredHeight / 2;

        // one grid line per second, or per 5 s when zoomed out
        double onePixelInSecs = pixelsToSeconds(1);
        // When one pixel covers more than 1/50 s (fewer than 50 pixels per second), only every
        // fifth second gets a line.
        boolean onlyEveryFive = onePixelInSecs > 1.0 / 50.0;
        double fractionalSecs = offset * onePixelInSecs;
        int integerSecs = (int) fractionalSecs;
        // Walks the columns adding seconds, and draws a line where the whole-second count changes.
        for (int i = 0; i < width; i++) {
            fractionalSecs += onePixelInSecs;
            int integerSecsNew = (int) fractionalSecs;
            if (integerSecsNew != integerSecs) {
                integerSecs = integerSecsNew;
                if (!onlyEveryFive || 0 == (integerSecs % 5)) {
                    canvas.drawLine(i, 0, i, measuredHeight, gridPaint);
                }
            }
        }

        for (int i = 0; i < width; i++) {
            Paint paint;
            // The selection is half-open: the start column is included and the end column is not.
            if (i + start >= selectionStart && i + start < selectionEnd) {
                paint = selectedPaint;
            } else {
                canvas.drawLine(i, 0, i, measuredHeight, unselectedBkgndPaint);
                paint = unselectedPaint;
            }
            int h = heightsAtThisZoomLevel[start + i];
            // The line is symmetric around the centre row; the +1 keeps a zero height visible as a
            // one-pixel line.
            canvas.drawLine(i, ctr - h, i, ctr + 1 + h, paint);
            if (i + start == playbackPos) {
                canvas.drawLine(i, 0, i, measuredHeight, playbackPaint);
            }
        }
        // Columns past the end of the waveform get only the background.
        for (int i = width; i < measuredWidth; i++) {
            canvas.drawLine(i, 0, i, measuredHeight, unselectedBkgndPaint);
        }
        // The +0.5 centres the antialiased border on its pixel column.
        canvas.drawLine(selectionStart - offset + 0.5f, 0, selectionStart - offset + 0.5f, measuredHeight, borderPaint);
        canvas.drawLine(selectionEnd - offset + 0.5f, 0, selectionEnd - offset + 0.5f, measuredHeight, borderPaint);

        if (listener != null) {
            // Tells the listener after each finished draw.
            listener.onWaveformDraw();
        }
    }

    /** Smoothed, normalised gains at several zoom levels (each level halves the previous). */
    private void computeDoublesForAllZoomLevels() {
        int numFrames = soundFile.getNumFrames();
        int[] frameGains = soundFile.getFrameGains();
        double[] smoothedGains = new double[numFrames];
        // One or two frames are copied as they are. Longer runs use a three-frame moving average,
        // and a two-frame average at the ends: gains 0, 3, 6 give 1.5, 3, 4.5.
        if (numFrames == 1) {
            smoothedGains[0] = frameGains[0];
        } else if (numFrames == 2) {
            smoothedGains[0] = frameGains[0];
            smoothedGains[1] = frameGains[1];
        } else if (numFrames > 2) {
            smoothedGains[0] = (frameGains[0] / 2.0) + (frameGains[1] / 2.0);
            for (int i = 1; i < numFrames - 1; i++) {
                smoothedGains[i] = (frameGains[i - 1] / 3.0) + (frameGains[i] / 3.0) + (frameGains[i + 1] / 3.0);
            }
            smoothedGains[numFrames - 1] = (frameGains[numFrames - 2] / 2.0) + (frameGains[numFrames - 1] / 2.0);
        }

        // Starting at 1.0 keeps the scale factor at 1 unless some gain is above 255.
        double maxGain = 1.0;
        for (int i = 0; i < numFrames; i++) {
            if (smoothedGains[i] > maxGain) {
                maxGain = smoothedGains[i];
            }
        }
        // Scales the gains into 0..255 for the 256-bucket histogram.
        double scaleFactor = maxGain > 255.0 ? 255 / maxGain : 1.0;

        // histogram of gains to find a low and high cutoff
        maxGain = 0;
        int[] gainHist = new int[256];
        for (int i = 0; i < numFrames; i++) {
            int smoothedGain = (int) (smoothedGains[i] * scaleFactor);
            smoothedGain = Math.max(0, Math.min(255, smoothedGain));
            if (smoothedGain > maxGain) {
                maxGain = smoothedGain;
            }
            gainHist[smoothedGain]++;
        }
        double minGain = 0;
        int sum = 0;
        // The low cutoff is the first gain past the quietest 5% of frames (50 of 1000 frames).
        // With fewer than 20 frames the limit is 0, so the cutoff stays at 0.
        while (minGain < 255 && sum < numFrames / 20) {
            sum += gainHist[(int) minGain];
            minGain++;
        }
        sum = 0;
        // The high cutoff drops until about 1% of frames lie above it, so a few peaks don't
        // flatten the rest; it stops at 2.
        while (maxGain > 2 && sum < numFrames / 100) {
            sum += gainHist[(int) maxGain];
            maxGain--;
        }

        double[] heights = new double[numFrames];
        double range = maxGain - minGain;
        for (int i = 0; i < numFrames; i++) {
            // Maps the range between the cutoffs onto 0..1, clamps it, and squares it to separate
            // loud parts from quiet ones. An empty range gives all zeros.
            double value = range <= 0 ? 0 : (smoothedGains[i] * scaleFactor - minGain) / range;
            value = Math.max(0.0, Math.min(1.0, value));
            heights[i] = value * value;
        }

        numZoomLevels = 5;
        lenByZoomLevel = new int[5];
        zoomFactorByZoomLevel = new double[5];
        valuesByZoomLevel = new double[5][];

        // level 0: doubled
        lenByZoomLevel[0] = numFrames * 2;
        zoomFactorByZoomLevel[0] = 2.0;
        valuesByZoomLevel[0] = new double[lenByZoomLevel[0]];
        if (numFrames > 0) {
            // Level 0 gives each frame two columns: the midpoint with the previous frame, then the
            // frame itself. For the first frame, the midpoint is half its height.
            valuesByZoomLevel[0][0] = 0.5 * heights[0];
            valuesByZoomLevel[0][1] = heights[0];
        }
        for (int i = 1; i < numFrames; i++) {
            valuesByZoomLevel[0][2 * i] = 0.5 * (heights[i - 1] + heights[i]);
            valuesByZoomLevel[0][2 * i + 1] = heights[i];
        }
        // level 1: one pixel per frame
        lenByZoomLevel[1] = numFrames;
        // Level 1 shares the heights array rather than copying it.
        valuesByZoomLevel[1] = heights;
        zoomFactorByZoomLevel[1] = 1.0;
        // levels 2..4: halved
        for (int j = 2; j < 5; j++) {
            // Each further level averages pairs of columns, and an odd length drops the last
            // column: 7 columns become 3.
            lenByZoomLevel[j] = lenByZoomLevel[j - 1] / 2;
            valuesByZoomLevel[j] = new double[lenByZoomLevel[j]];
            zoomFactorByZoomLevel[j] = zoomFactorByZoomLevel[j - 1] / 2.0;
            for (int i = 0; i < lenByZoomLevel[j]; i++) {
                valuesByZoomLevel[j][i] = 0.5 * (valuesByZoomLevel[j - 1][2 * i] + valuesByZoomLevel[j - 1][2 * i + 1]);
            }
        }

        // The starting zoom depends on length, so long files start zoomed out: 6000 frames start
        // at level 3, which is a quarter pixel per frame.
        if (numFrames > 5000) {
            zoomLevel = 3;
        } else if (numFrames > 1000) {
            zoomLevel = 2;
        } else if (numFrames > 300) {
            zoomLevel = 1;
        } else {
            zoomLevel = 0;
        }
        initialized = true;
    }

    private void computeIntsForThisZoomLevel() {
        // Subtracting one keeps a full-height column, which spans ctr - h to ctr + 1 + h, inside
        // the view.
        int halfHeight = (getMeasuredHeight() / 2) - 1;
        heightsAtThisZoomLevel = new int[lenByZoomLevel[zoomLevel]];
        for (int i = 0; i < lenByZoomLevel[zoomLevel]; i++) {
            heightsAtThisZoomLevel[i] = (int) (valuesByZoomLevel[zoomLevel][i] * halfHeight);
        }
    }
}
