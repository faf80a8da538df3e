/*
 * Clients bind, take the instance through LocalBinder, set a callback and optionally a scene, then
 * call startRecord, pauseRecord, resumeRecord and completeRecord. A capture thread reads the
 * microphone and appends raw PCM to a temp file. Meanwhile a main-thread tick every 200 ms reports
 * the elapsed time and enforces the limit. The volatile state field is what the two threads share:
 * setting it to STOPPED ends the capture loop. Completion joins that thread, releases the recorder
 * and hands the PCM to FFmpeg on a separate thread, after which the temp file is deleted.
 */
package cn.misatix.imagetotext.module_real_time_asr.scenes;

import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.config.AppConfig2;
import app.util.PathUtils;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.IAudioRecorder;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordScenes;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordScenesFactory;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordState;

/**
 * Scene recording (bound service): records the microphone with the scene's channel count and
 * sampling rate into PCM, and on completion encodes it with the scene's bitrate into the named
 * file in the record folder. Progress, data, state and the finished file go to the callback on
 * the main thread. A recording stops by itself at the "voice_maxtime" preference (seconds, when
 * set).
 */
public class RecordScenesService extends Service implements IAudioRecorder {

    /**
     * Lets a client in the same process reach the service object directly after binding, so its
     * methods run on the caller's thread.
     */
    public class LocalBinder extends Binder {
        public RecordScenesService getService() {
            return RecordScenesService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordScenes scenes;
    private RecordCallback callback;
    /**
     * Written on the caller's thread and read by the capture thread and the tick; volatile so the
     * capture loop sees STOPPED and leaves.
     */
    private volatile RecordState state = RecordState.STOPPED;
    private AudioRecord audioRecord;
    private Thread thread;
    private File pcmFile;
    private String fileName;
    /**
     * Time recorded before the latest resume, in ms. Together with resumedAt, the elapsedRealtime
     * of the latest start or resume, it gives the running total.
     */
    private long recordedMs;
    private long resumedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The tick stops rescheduling itself once paused or stopped; pause and completion also
            // remove any pending tick.
            if (state != RecordState.RECORDING) {
                return;
            }
            long time = currentMs();
            if (callback != null) {
                callback.onRecording(time);
            }
            long max = maxTimeMs();
            // A zero or missing limit skips the check. With 60 s, the first tick at or after 60000
            // ms calls onMaxTime and completes, so the stop can land up to one tick (200 ms) late.
            if (max > 0 && time >= max) {
                if (callback != null) {
                    callback.onMaxTime();
                }
                completeRecord();
                return;
            }
            handler.postDelayed(this, 200);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setRecordCallback(RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * Ignored while recording or paused, so completeRecord encodes with the same rate and channel
     * count the capture used.
     */
    public void setRecordScenes(RecordScenes scenes) {
        if (state == RecordState.STOPPED) {
            this.scenes = scenes;
        }
    }

    public RecordScenes getCurrentRecordScenes() {
        if (scenes == null) {
            // Lazily falls back to the last chosen scene from preferences.
            scenes = new RecordScenesFactory().createLastUsed();
        }
        return scenes;
    }

    private long maxTimeMs() {
        Object value = AppConfig2.getPreference("voice_maxtime", 0);
        // A preference that is not a Number counts as 0, which means no limit.
        long seconds = value instanceof Number ? ((Number) value).longValue() : 0;
        return seconds * 1000;
    }

    private long currentMs() {
        // Example: paused at 5000 ms, then resumed; 1200 ms later this returns 6200. While paused
        // it returns the frozen 5000.
        return state == RecordState.RECORDING ? recordedMs + SystemClock.elapsedRealtime() - resumedAt : recordedMs;
    }

    @Override
    public void startRecord(String fileName) {
        // A second start while recording or paused is ignored.
        if (state != RecordState.STOPPED) {
            return;
        }
        RecordScenes s = getCurrentRecordScenes();
        this.fileName = fileName;
        int channelConfig = s.getChannel();
        int rate = s.getSimplingRate();
        // At least 100 ms of 16-bit audio, unless the platform minimum is larger: 48000 Hz stereo
        // gives 4800 * 2 * 2 = 19200 bytes.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(rate, channelConfig, AudioFormat.ENCODING_PCM_16BIT),
                rate / 10 * 2 * s.getChannelCount());
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
            // startRecording can return without the recorder running; this check routes that case
            // into the same release-and-onError path as an exception.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IllegalStateException("recorder not started");
            }
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            audioRecord = null;
            post(() -> callback.onError(e));
            return;
        }
        File dir = new File(PathUtils.getTempRecordDir());
        dir.mkdirs();
        pcmFile = new File(dir, "scenes_" + System.currentTimeMillis() + ".pcm");
        recordedMs = 0;
        // Timing starts only after the recorder runs, so a failed start leaves state STOPPED and
        // the timers untouched.
        resumedAt = SystemClock.elapsedRealtime();
        setState(RecordState.RECORDING);
        post(() -> callback.onStart());
        handler.post(tick);
        final AudioRecord recorder = audioRecord;
        final File out = pcmFile;
        final byte[] buffer = new byte[bufferSize];
        thread = new Thread(() -> {
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // While paused the loop keeps reading and drops the samples; only STOPPED ends it
                // and closes the file.
                while (state != RecordState.STOPPED) {
                    int n = recorder.read(buffer, 0, buffer.length);
                    if (n <= 0 || state != RecordState.RECORDING) {
                        continue;
                    }
                    fos.write(buffer, 0, n);
                    // Each chunk is copied because the next read refills buffer while the posted
                    // onData may not have run yet.
                    byte[] chunk = new byte[n];
                    System.arraycopy(buffer, 0, chunk, 0, n);
                    post(() -> callback.onData(chunk));
                }
            } catch (IOException e) {
                post(() -> callback.onError(e));
            }
        }, "RecordScenesService");
        thread.start();
    }

    @Override
    public void pauseRecord() {
        if (state != RecordState.RECORDING) {
            return;
        }
        recordedMs = currentMs();
        setState(RecordState.PAUSED);
        handler.removeCallbacks(tick);
        post(() -> callback.onPause());
    }

    @Override
    public void resumeRecord() {
        if (state != RecordState.PAUSED) {
            return;
        }
        resumedAt = SystemClock.elapsedRealtime();
        setState(RecordState.RECORDING);
        handler.post(tick);
        post(() -> callback.onResume());
    }

    /** Ends the recording and encodes it; onFinish gets the file and its duration. */
    @Override
    public void completeRecord() {
        // Nothing is running, so there is nothing to encode; this also makes a second call, from
        // the tick or the user, harmless.
        if (state == RecordState.STOPPED) {
            return;
        }
        // Taken before the state change because currentMs depends on the state.
        final long duration = currentMs();
        setState(RecordState.STOPPED);
        handler.removeCallbacks(tick);
        if (thread != null) {
            try {
                // Waits up to 1 s for the loop to see STOPPED and close the PCM file before the
                // recorder is released and the file encoded.
                thread.join(1000);
            } catch (InterruptedException ignored) {
            }
            thread = null;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
        final RecordScenes s = getCurrentRecordScenes();
        final File pcm = pcmFile;
        final String name = fileName;
        new Thread(() -> {
            File dir = new File(PathUtils.getRecordDir());
            dir.mkdirs();
            File out = new File(dir, name);
            // Input is raw signed 16-bit little-endian PCM at the scene's rate and channel count.
            // The output format follows the extension of the given name, and -y overwrites an
            // existing file.
            int rc = FFmpeg.execute(new String[]{"-y", "-f", "s16le", "-ar", String.valueOf(s.getSimplingRate()),
                    "-ac", String.valueOf(s.getChannelCount()), "-i", pcm.getAbsolutePath(),
                    "-b:a", s.getEncodingBit() + "k", out.getAbsolutePath()});
            // The PCM is removed whether or not encoding succeeded.
            pcm.delete();
            if (rc != 0 || !out.exists()) {
                post(() -> callback.onError(new IOException("encoding failed: " + rc)));
                return;
            }
            post(() -> callback.onFinish(out, duration));
        }, "RecordScenesService-encode").start();
    }

    private void setState(RecordState newState) {
        state = newState;
        // Posted like every other event, so the main looper delivers state changes in the order
        // they happened.
        post(() -> callback.onRecordStateChanged(newState));
    }

    private void post(Runnable action) {
        // The callback is checked when the message runs, so clearing it drops the events still
        // queued.
        handler.post(() -> {
            if (callback != null) {
                action.run();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Destroying during a recording still ends it and starts the encoding.
        if (state != RecordState.STOPPED) {
            completeRecord();
        }
        super.onDestroy();
    }
}
