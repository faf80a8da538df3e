/*
 * Copies a SoundFile's interleaved 16-bit samples, frame count, rate and channels, then streams
 * them to a streaming AudioTrack from a worker thread. playbackStart is the frame where the
 * current run began. A notification marker placed relative to it detects the end. stop() ends the
 * thread and flushes the track, and seekTo is a stop, a move of playbackStart and the marker, and
 * a restart. The current position is playbackStart plus the track's head position.
 */
package player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.ShortBuffer;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile.SoundFile;

/**
 * Plays the decoded samples of a {@link SoundFile} through an AudioTrack, with seeking and a
 * completion callback (the editor's player for formats MediaPlayer does not handle).
 */
public class CustomPlayer {

    public interface OnCompletionListener {
        void onCompletion();
    }

    private final ShortBuffer samples;
    private final int sampleRate;
    private final int channels;
    private final int numSamples;
    private final AudioTrack audioTrack;
    private final short[] buffer;
    /**
     * Written by seekTo and read by the worker thread, hence volatile.
     */
    private volatile int playbackStart;
    private Thread playThread;
    private volatile boolean keepPlaying;
    private OnCompletionListener listener;

    public CustomPlayer(SoundFile soundFile) {
        samples = soundFile.getSamples();
        sampleRate = soundFile.getSampleRate();
        channels = soundFile.getChannels();
        numSamples = soundFile.getNumSamples();
        int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int minBuffer = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // Half a second in bytes: stereo at 44100 Hz gives 2*44100/2*2 = 88200 bytes, i.e. 44100
        // shorts.
        int bufferSize = Math.max(minBuffer, channels * sampleRate / 2 * 2);
        if (bufferSize <= 0) {
            bufferSize = channels * sampleRate;
        }
        // Bytes become shorts, and the track is created with the same byte size.
        buffer = new short[bufferSize / 2];
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, buffer.length * 2, AudioTrack.MODE_STREAM);
        // The marker counts frames from the start of a run, so the last frame is numSamples - 1.
        audioTrack.setNotificationMarkerPosition(numSamples - 1);
        audioTrack.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
            @Override
            public void onMarkerReached(AudioTrack track) {
                // stop comes first, so isPlaying is already false when the listener runs.
                stop();
                if (listener != null) {
                    listener.onCompletion();
                }
            }

            @Override
            public void onPeriodicNotification(AudioTrack track) {
            }
        });
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    public boolean isPaused() {
        return audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED;
    }

    public void start() {
        if (isPlaying()) {
            return;
        }
        keepPlaying = true;
        audioTrack.flush();
        audioTrack.play();
        playThread = new Thread(() -> {
            // Frame to interleaved index: frame 1000 in stereo is index 2000.
            int position = playbackStart * channels;
            // duplicate gives this run its own position, leaving the shared samples buffer
            // untouched.
            ShortBuffer source = samples.duplicate();
            source.position(Math.min(position, source.limit()));
            int limit = numSamples * channels;
            while (source.position() < limit && keepPlaying) {
                // The last chunk may be shorter. A stream-mode write blocks until there is room,
                // which paces the loop with playback.
                int count = Math.min(buffer.length, limit - source.position());
                source.get(buffer, 0, count);
                audioTrack.write(buffer, 0, count);
            }
        }, "CustomPlayer");
        playThread.start();
    }

    public void pause() {
        if (isPlaying()) {
            audioTrack.pause();
        }
    }

    public void stop() {
        if (isPlaying() || isPaused()) {
            keepPlaying = false;
            // Pausing before stop halts sound at once; stop alone would let the queued data play
            // out.
            audioTrack.pause();
            audioTrack.stop();
            if (playThread != null) {
                try {
                    // Waits at most 500 ms for the writer loop to see keepPlaying false.
                    playThread.join(500);
                } catch (InterruptedException ignored) {
                }
                playThread = null;
            }
            // Discards data written but not played, so the next start does not replay it.
            audioTrack.flush();
        }
    }

    public void release() {
        stop();
        audioTrack.release();
    }

    /** Moves playback to ms (playing resumes from there when it was playing). */
    public void seekTo(int ms) {
        boolean wasPlaying = isPlaying();
        stop();
        // Milliseconds to frames: 1500 ms at 44100 Hz gives 66150.
        playbackStart = (int) (ms * (sampleRate / 1000.0));
        if (playbackStart > numSamples) {
            playbackStart = numSamples;
        }
        // The head position restarts from the new start, so the marker is the frames left: 100000
        // total, start 66150 gives 33849.
        audioTrack.setNotificationMarkerPosition(Math.max(numSamples - 1 - playbackStart, 0));
        if (wasPlaying) {
            start();
        }
    }

    /** Position in ms. */
    public int getCurrentPosition() {
        // Frames to ms: start 66150 plus head 44100 at 44100 Hz gives 2500.
        return (int) ((playbackStart + audioTrack.getPlaybackHeadPosition()) * (1000.0 / sampleRate));
    }
}
