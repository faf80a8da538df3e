// Stand-in for NierVisualizer (me.bogerchan.niervisualizer.NierVisualizerManager), which is not
// served. Own code over android.media.audiofx.Visualizer, written from the app's caller (the
// player's wave view).
package me.bogerchan.niervisualizer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.audiofx.Visualizer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import me.bogerchan.niervisualizer.renderer.IRenderer;

/**
 * Captures the audio of a player session ({@link #init(int)}) and draws it into a SurfaceView with
 * the given renderers ({@link #start(SurfaceView, IRenderer[])}), about 60 frames a second on a
 * drawing thread of its own.
 */
public class NierVisualizerManager {

    public static final int SUCCESS = 0;
    public static final int ERROR = -1;

    private static final long FRAME_MS = 16;

    private final Object lock = new Object();
    private Visualizer visualizer;
    private int captureSize;
    private Thread renderThread;
    private volatile boolean running;

    /** Attaches to the audio session; returns SUCCESS, or an error code when it cannot. */
    public int init(int audioSession) {
        synchronized (lock) {
            releaseVisualizer();
            try {
                Visualizer v = new Visualizer(audioSession);
                v.setEnabled(false);
                int[] range = Visualizer.getCaptureSizeRange();
                captureSize = Math.max(range[0], Math.min(1024, range[1]));
                int result = v.setCaptureSize(captureSize);
                if (result != Visualizer.SUCCESS) {
                    v.release();
                    return result;
                }
                result = v.setEnabled(true);
                if (result != Visualizer.SUCCESS) {
                    v.release();
                    return result;
                }
                visualizer = v;
                return SUCCESS;
            } catch (RuntimeException | UnsatisfiedLinkError e) {
                return ERROR;
            }
        }
    }

    /** Starts drawing into the view with the renderers (replacing an earlier start). */
    public void start(final SurfaceView view, final IRenderer[] renderers) {
        stop();
        if (view == null || renderers == null) {
            return;
        }
        running = true;
        final int size = captureSize > 0 ? captureSize : 1024;
        for (IRenderer r : renderers) {
            r.onStart(size);
        }
        renderThread = new Thread(() -> {
            byte[] wave = new byte[size];
            byte[] fft = new byte[size];
            Rect area = new Rect();
            while (running) {
                long begin = System.currentTimeMillis();
                synchronized (lock) {
                    if (visualizer != null) {
                        try {
                            visualizer.getWaveForm(wave);
                            visualizer.getFft(fft);
                        } catch (RuntimeException ignored) {
                            // The session went away; keep the last frame.
                        }
                    }
                }
                drawFrame(view.getHolder(), view, renderers, area, wave, fft);
                long sleep = FRAME_MS - (System.currentTimeMillis() - begin);
                if (sleep > 0) {
                    try {
                        Thread.sleep(sleep);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            for (IRenderer r : renderers) {
                r.onStop();
            }
        }, "NierVisualizer");
        renderThread.start();
    }

    private void drawFrame(SurfaceHolder holder, SurfaceView view, IRenderer[] renderers,
                           Rect area, byte[] wave, byte[] fft) {
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            area.set(0, 0, view.getWidth(), view.getHeight());
            for (IRenderer r : renderers) {
                r.calculate(area, r.getInputDataType() == IRenderer.DataType.FFT ? fft : wave);
                r.render(canvas);
            }
        } catch (RuntimeException ignored) {
            // The surface was destroyed while drawing.
        } finally {
            if (canvas != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (RuntimeException ignored) {
                    // Same.
                }
            }
        }
    }

    /** Stops drawing; the capture stays attached. */
    private void stop() {
        running = false;
        Thread t = renderThread;
        renderThread = null;
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
            try {
                t.join(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Stops drawing and lets go of the audio session. */
    public void release() {
        stop();
        synchronized (lock) {
            releaseVisualizer();
        }
    }

    private void releaseVisualizer() {
        if (visualizer != null) {
            try {
                visualizer.setEnabled(false);
                visualizer.release();
            } catch (RuntimeException ignored) {
                // Already gone.
            }
            visualizer = null;
        }
    }
}
