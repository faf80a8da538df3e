/*
 * Keeps one MediaPlayer for the current entry of an in-memory queue. playAt releases any old
 * player, prepares the entry's local file asynchronously and starts it once prepared; completion
 * then picks the next entry from the play-mode preference. The index, prepared flag and speed are
 * shared by all controls, and most controls do nothing until prepared is true. A main-thread
 * runnable reports position every 500 ms while playing, and state changes, track changes and exit
 * go out through MusicPlayerService's static notify calls. Clients bind and use
 * MusicServiceStub.asInterface to reach the service object directly.
 */
package player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.config.AppConfig2;
import cn.daltaro.zldkj.voice2textbaselibrary.player.MusicPlayerService;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;

/**
 * Plays the library's audio files in a queue with MediaPlayer: play/pause, previous/next by the
 * play mode (preference "play_mode": 0 list, 1 single loop, 2 shuffle), seeking, speed. State
 * changes and progress go to the screens registered with MusicPlayerService.
 */
public class MusicService extends Service {

    /** Turns the binder of a bound MusicService into the service. */
    public static class MusicServiceStub extends Binder {
        private final MusicService service;

        MusicServiceStub(MusicService service) {
            this.service = service;
        }

        public static MusicService asInterface(IBinder binder) {
            // Any binder that is not this stub yields null, so callers must check the result.
            return binder instanceof MusicServiceStub ? ((MusicServiceStub) binder).service : null;
        }
    }

    private final IBinder binder = new MusicServiceStub(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PlayQueueAudioBean> queue = new ArrayList<>();
    private final Random random = new Random();
    private MediaPlayer player;
    /**
     * -1 means nothing is selected; getCurrentAudio and playOrPause rely on it.
     */
    private int index = -1;
    /**
     * True only between onPrepared and the next releasePlayer. Calls such as getDuration are
     * guarded by it because MediaPlayer rejects them before preparation.
     */
    private boolean prepared;
    /**
     * Kept across tracks and applied to each new player when it is prepared.
     */
    private float speed = 1.0f;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared) {
                MusicPlayerService.notifyProgress(player.getCurrentPosition(), player.getDuration());
            }
            // Reschedules only while playing, so a pause ends the loop after one last report;
            // starting playback posts it again.
            if (isPlaying()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Replaces the queue and plays the entry at position. */
    public void play(List<PlayQueueAudioBean> list, int position) {
        queue.clear();
        if (list != null) {
            queue.addAll(list);
        }
        // An invalid position leaves the new queue loaded with nothing playing.
        playAt(position);
    }

    public void playAt(int position) {
        if (position < 0 || position >= queue.size()) {
            return;
        }
        // Set before preparation, so after a failed setDataSource the index still points at that
        // entry and playOrPause retries it.
        index = position;
        // The old player and its progress loop are torn down first, so only one MediaPlayer exists
        // at a time.
        releasePlayer();
        PlayQueueAudioBean bean = queue.get(index);
        player = new MediaPlayer();
        try {
            player.setDataSource(bean.getFileLocalPath());
            player.setOnPreparedListener(mp -> {
                prepared = true;
                // Here wasPlaying is false, so applySpeed pauses again and mp.start() does the
                // actual start at the stored speed.
                applySpeed();
                mp.start();
                MusicPlayerService.notifyPlayState(true, true);
                handler.post(progress);
            });
            player.setOnCompletionListener(mp -> onCompletion());
            // Preparation runs in the background, so the audio-changed notice below goes out
            // before sound begins.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
            // When setDataSource fails, stopped is reported and the audio-changed notice is
            // skipped.
            MusicPlayerService.notifyPlayState(true, false);
            return;
        }
        MusicPlayerService.notifyAudioChanged(bean);
    }

    private void onCompletion() {
        int mode = playMode();
        // Single loop replays the same index and shuffle may pick the finished entry again. List
        // mode stops after the last entry instead of wrapping.
        if (mode == 1) {
            playAt(index);
        } else if (mode == 2 && !queue.isEmpty()) {
            playAt(random.nextInt(queue.size()));
        } else if (index + 1 < queue.size()) {
            playAt(index + 1);
        } else {
            MusicPlayerService.notifyPlayState(true, false);
        }
    }

    private static int playMode() {
        Object mode = AppConfig2.getPreference("play_mode", 0);
        // Any stored value that is not an Integer falls back to list mode.
        return mode instanceof Integer ? (Integer) mode : 0;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            MusicPlayerService.notifyPlayState(true, false);
        }
    }

    public void playOrPause() {
        // With no prepared player, for example after a failed or still pending prepare, the
        // current entry restarts from the beginning.
        if (player == null || !prepared) {
            if (index >= 0) {
                playAt(index);
            }
            return;
        }
        if (player.isPlaying()) {
            pause();
        } else {
            player.start();
            MusicPlayerService.notifyPlayState(true, true);
            handler.post(progress);
        }
    }

    public void playNext() {
        if (queue.isEmpty()) {
            return;
        }
        // Wraps: with 3 entries and index 2, next is (2+1)%3 = 0.
        playAt(playMode() == 2 ? random.nextInt(queue.size()) : (index + 1) % queue.size());
    }

    public void playPre() {
        if (queue.isEmpty()) {
            return;
        }
        // Adding the size keeps the modulo positive: index 0 of 3 gives (0-1+3)%3 = 2.
        playAt(playMode() == 2 ? random.nextInt(queue.size()) : (index - 1 + queue.size()) % queue.size());
    }

    /** Stops playback and empties the queue. */
    public void stop() {
        releasePlayer();
        queue.clear();
        index = -1;
        MusicPlayerService.notifyPlayState(true, false);
        // Registered screens learn that the session ended.
        MusicPlayerService.notifyExit();
    }

    public void seekTo(int ms) {
        if (player != null && prepared) {
            // Clamped to 0..duration: -500 becomes 0, and 999999 on a 180000 ms track becomes
            // 180000.
            player.seekTo(Math.max(0, Math.min(ms, player.getDuration())));
            MusicPlayerService.notifyProgress(player.getCurrentPosition(), player.getDuration());
        }
    }

    public void setSpeed(float speed) {
        // Stored even with no prepared player, so it takes effect at the next onPrepared.
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        // PlaybackParams exist only from API 23 (M); older devices keep normal speed.
        if (player == null || !prepared || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        boolean wasPlaying = player.isPlaying();
        try {
            PlaybackParams params = player.getPlaybackParams();
            player.setPlaybackParams(params.setSpeed(speed));
            // Restores a paused state, so changing speed never leaves a paused track running.
            if (!wasPlaying) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getAudioSessionId() {
        // -1 signals that there is no player.
        return player != null ? player.getAudioSessionId() : -1;
    }

    public PlayQueueAudioBean getCurrentAudio() {
        return index >= 0 && index < queue.size() ? queue.get(index) : null;
    }

    public List<PlayQueueAudioBean> getPlayQueue() {
        // A new list, but the beans are shared, so updateTitle changes show in copies already
        // handed out.
        return new ArrayList<>(queue);
    }

    /** Renames the queue entries of that recording. */
    public void updateTitle(Long recordId, String title) {
        for (PlayQueueAudioBean bean : queue) {
            // Entries with a null record id never match, and a null recordId argument matches
            // nothing.
            if (bean.getRecordId() != null && bean.getRecordId().equals(recordId)) {
                bean.setTitle(title);
            }
        }
    }

    private void releasePlayer() {
        // The progress loop stops first so it cannot read a released player.
        handler.removeCallbacks(progress);
        if (player != null) {
            try {
                // stop() throws in some states, such as before preparation; the error is ignored
                // so release still runs.
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
