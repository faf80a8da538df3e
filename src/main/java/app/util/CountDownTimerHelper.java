package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * Repeating tick on the main thread: the first after delay ms, then every period ms, until stop.
 */
public class CountDownTimerHelper {

    public interface CountDownCallback {
        void onTick();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delay;
    private final long period;
    private final CountDownCallback callback;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            handler.postDelayed(this, period);
            callback.onTick();
        }
    };

    /** Ticking starts with start() or reset(). */
    public CountDownTimerHelper(long delay, long period, CountDownCallback callback) {
        this.delay = delay;
        this.period = period;
        this.callback = callback;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, delay);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Starts again from the beginning. */
    public void reset() {
        stop();
        start();
    }

    /** Seconds as "HH:mm:ss". */
    public String format(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
