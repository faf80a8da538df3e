/*
 * Static fan-out of player events to the registered screens. Screens join with addPlayerView and
 * leave with removePlayerView. Each notify method posts one task to the main looper, and that task
 * calls the matching callback on every registered screen.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.player;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;
import listener.PlayerDetailView;

/**
 * The screens that follow the music service: it reports play state, progress, track changes,
 * play-mode changes and its end to every registered screen on the main thread.
 */
public class MusicPlayerService {

    /**
     * A copy-on-write list lets screens register or unregister from any thread while a posted task
     * iterates over it, without ConcurrentModificationException. Because the list is static, each
     * screen stays referenced until removePlayerView is called.
     */
    private static final CopyOnWriteArrayList<PlayerDetailView> VIEWS = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void addPlayerView(PlayerDetailView view) {
        // Null screens and screens already registered are skipped, so each screen receives every
        // event once.
        if (view != null && !VIEWS.contains(view)) {
            VIEWS.add(view);
        }
    }

    public static void removePlayerView(PlayerDetailView view) {
        VIEWS.remove(view);
    }

    public static void notifyPlayState(boolean changed, boolean playing) {
        // The loop runs when the posted task executes, so the list at that moment, not at the time
        // of the notify call, decides who is told.
        MAIN.post(() -> {
            for (PlayerDetailView v : VIEWS) {
                v.onPlayStateChanged(changed, playing);
            }
        });
    }

    public static void notifyProgress(long position, long duration) {
        MAIN.post(() -> {
            for (PlayerDetailView v : VIEWS) {
                v.onProgressUpdate(position, duration);
            }
        });
    }

    public static void notifyAudioChanged(PlayQueueAudioBean bean) {
        MAIN.post(() -> {
            for (PlayerDetailView v : VIEWS) {
                v.onAudioChanged(bean);
            }
        });
    }

    public static void notifyExit() {
        MAIN.post(() -> {
            for (PlayerDetailView v : VIEWS) {
                v.onPlayerExit();
            }
        });
    }
}
