/*
 * Keeps one static MusicService handle that is set when a binding connects and cleared on
 * disconnect or when the last binding is removed. Beside it sits a weak map from each caller's
 * wrapped context to its connection. Every playback call checks the handle first and does nothing,
 * or returns a default (0, -1, null, a new empty list), while it is null, so screens may call
 * before the connection arrives. A screen binds, keeps the token and passes it back to unbind.
 */
package music;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;
import player.MusicService;

/**
 * Static access to the bound music service (player.MusicService). Screens bind with
 * bindToService and unbind with the returned token; the calls do nothing while no screen is bound.
 */
public class MusicServiceUtils {

    /** Proof of one binding, for unbindFromService. */
    public static class ServiceToken {
        /**
         * The wrapper created in bindToService; it is the key in CONNECTIONS, so only this exact
         * object finds the binding again.
         */
        final ContextWrapper wrappedContext;

        ServiceToken(ContextWrapper context) {
            wrappedContext = context;
        }
    }

    /**
     * Weak keys let an entry whose wrapper is no longer referenced be collected; whether the map
     * is empty decides when service is cleared.
     */
    private static final WeakHashMap<Context, ServiceBinder> CONNECTIONS = new WeakHashMap<>();
    /**
     * Shared by all bindings; each connect overwrites it with that connection's binder.
     */
    private static MusicService service;

    private static class ServiceBinder implements ServiceConnection {
        private final ServiceConnection callback;

        ServiceBinder(ServiceConnection callback) {
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Set before the caller's callback, so the callback can already use the static calls.
            service = MusicService.MusicServiceStub.asInterface(binder);
            if (callback != null) {
                callback.onServiceConnected(name, binder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (callback != null) {
                callback.onServiceDisconnected(name);
            }
            // Cleared after the callback, so the callback still sees the handle.
            service = null;
        }
    }

    public static ServiceToken bindToService(Context context, ServiceConnection callback) {
        ContextWrapper wrapper = new ContextWrapper(context);
        // The service is started as well as bound, so it keeps running after the last screen
        // unbinds.
        wrapper.startService(new Intent(wrapper, MusicService.class));
        ServiceBinder binder = new ServiceBinder(callback);
        // If binding fails, nothing is stored and null is returned; unbindFromService accepts
        // null.
        if (wrapper.bindService(new Intent(wrapper, MusicService.class), binder, Context.BIND_AUTO_CREATE)) {
            CONNECTIONS.put(wrapper, binder);
            return new ServiceToken(wrapper);
        }
        return null;
    }

    public static void unbindFromService(ServiceToken token) {
        if (token == null) {
            return;
        }
        // remove gives null for a token already unbound, so a second unbind does nothing.
        ServiceBinder binder = CONNECTIONS.remove(token.wrappedContext);
        if (binder != null) {
            token.wrappedContext.unbindService(binder);
        }
        // The handle is dropped here because a normal unbind does not call onServiceDisconnected.
        if (CONNECTIONS.isEmpty()) {
            service = null;
        }
    }

    /** Plays the list from position (the host that opens the player fills the queue this way). */
    public static void play(List<PlayQueueAudioBean> list, int position) {
        if (service != null) {
            service.play(list, position);
        }
    }

    /** Plays the queue entry at position. */
    public static void playAt(int position) {
        if (service != null) {
            service.playAt(position);
        }
    }

    public static boolean isPlaying() {
        return service != null && service.isPlaying();
    }

    public static void pause() {
        if (service != null) {
            service.pause();
        }
    }

    public static void stop() {
        if (service != null) {
            service.stop();
        }
    }

    public static void playOrPause() {
        if (service != null) {
            service.playOrPause();
        }
    }

    public static void playNext() {
        if (service != null) {
            service.playNext();
        }
    }

    public static void playPre() {
        if (service != null) {
            service.playPre();
        }
    }

    public static void seekTo(int ms) {
        if (service != null) {
            service.seekTo(ms);
        }
    }

    public static void setSpeed(float speed) {
        if (service != null) {
            service.setSpeed(speed);
        }
    }

    public static int getCurrentPosition() {
        return service != null ? service.getCurrentPosition() : 0;
    }

    public static int getAudioSessionId() {
        // -1 without a service, where the position getter gives 0.
        return service != null ? service.getAudioSessionId() : -1;
    }

    public static PlayQueueAudioBean getCurrentAudio() {
        return service != null ? service.getCurrentAudio() : null;
    }

    /** The playing recording's id, -1 when nothing is playing. */
    public static Long getRecordId() {
        PlayQueueAudioBean bean = getCurrentAudio();
        // An entry without a record id also yields -1L, the same as nothing playing.
        return bean != null && bean.getRecordId() != null ? bean.getRecordId() : -1L;
    }

    public static List<PlayQueueAudioBean> getPlayQueue() {
        // Gives a fresh empty list when unbound, so callers never get null.
        return service != null ? service.getPlayQueue() : new ArrayList<>();
    }

    public static void updateTitle(Long recordId, String title) {
        if (service != null) {
            service.updateTitle(recordId, title);
        }
    }
}
