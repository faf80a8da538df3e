/*
 * Every command arrives through onStartCommand, which first puts the service in the foreground and
 * then acts on the command extra. Starting opens an AudioRecord and spawns a capture thread that
 * appends PCM to a temp file and broadcasts each chunk. Meanwhile a main-thread tick counts whole
 * seconds and stops at the limit. Save halts capture and, on a background thread, wraps the PCM in
 * a WAV header and may convert it to MP3 with FFmpeg. The database update and final events then
 * run on the main thread, and the volatile state tells the capture loop when to discard or exit.
 */
package cn.misatix.imagetotext.module_real_time_asr.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.cytatec.videototext.record.asr.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.util.PathUtils;
import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.ClearEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RecordDataEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RecordOpEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RecordRealDataEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.StartMyAuidoActyEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.TimerEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.VolumeEvent;
import session.UserSession;

/**
 * Microphone recording for real-time transcription (16 kHz mono 16-bit PCM), driven by intents:
 * extra "record_cmdname" = "record_play_or_pasue" (start / pause / resume),
 * "record_stopandsave" (finish and complete the library row "save_recordid"),
 * "record_stopandcansel" (discard) or "cmdname_set_record_maxtime" ("record_maxtime" seconds).
 * It posts the recorder events: RecordOpEvent (1 start, 2 pause, 3 resume, 4 stop, 5 cancel,
 * 6 saved), TimerEvent every second, VolumeEvent, RecordDataEvent and RecordRealDataEvent per chunk,
 * StartMyAuidoActyEvent once the file is saved, ClearEvent when the service may stop.
 */
public class RecordService extends Service {

    /**
     * Used for every recording; writeWav's header assumes this rate with mono 16-bit samples.
     */
    public static final int SAMPLE_RATE = 16000;
    private static final String CHANNEL_ID = "record_service";
    private static final int NOTIFICATION_ID = 1201;

    /**
     * IDLE ends the capture loop, while PAUSED keeps it reading but discards the data.
     */
    private enum State { IDLE, RECORDING, PAUSED }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile State state = State.IDLE;
    private AudioRecord audioRecord;
    private Thread recordThread;
    private File pcmFile;
    /**
     * The library row completed on save or deleted on cancel; -1 means none. It persists across
     * intents, so it can arrive before the stop command or with it.
     */
    private long recordId = -1;
    /**
     * Whole seconds recorded, advanced only by the tick.
     */
    private int seconds;
    /**
     * No practical limit until a positive "record_maxtime" arrives.
     */
    private long maxTimeSeconds = Long.MAX_VALUE;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != State.RECORDING) {
                return;
            }
            // Each tick fires one second after the previous tick, the start or a resume, so this
            // counts full seconds.
            seconds++;
            EventBus.getInstance().post(new TimerEvent(seconds));
            // With a limit of 60, the 60th tick posts TimerEvent(60) and then saves.
            if (seconds >= maxTimeSeconds) {
                stopAndSave();
                return;
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; all control goes through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before anything else, even for a null intent, so the service is in the foreground
        // whenever it handles a command. Repeating it reuses NOTIFICATION_ID and replaces the same
        // notification.
        startInForeground();
        if (intent == null) {
            return START_NOT_STICKY;
        }
        long id = intent.getLongExtra("save_recordid", -1);
        // Any intent that carries an id replaces the stored one, which is kept for a later stop.
        if (id != -1) {
            recordId = id;
        }
        String cmd = intent.getStringExtra("record_cmdname");
        if ("cmdname_set_record_maxtime".equals(cmd)) {
            long max = intent.getLongExtra("record_maxtime", 0);
            // Zero or negative values leave the current limit unchanged.
            if (max > 0) {
                maxTimeSeconds = max;
            }
        } else if ("record_play_or_pasue".equals(cmd)) {
            playOrPause();
        } else if ("record_stopandsave".equals(cmd)) {
            stopAndSave();
        } else if ("record_stopandcansel".equals(cmd)) {
            stopAndCancel();
        }
        return START_NOT_STICKY;
    }

    private void startInForeground() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, so older versions go straight to the
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "录音", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在录音")
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    private void playOrPause() {
        // One command toggles through the states: IDLE starts, RECORDING pauses and PAUSED
        // resumes. After a stop the state is IDLE again, so the next command starts a new
        // recording.
        switch (state) {
            case IDLE:
                startRecording();
                break;
            case RECORDING:
                state = State.PAUSED;
                handler.removeCallbacks(tick);
                EventBus.getInstance().post(new RecordOpEvent(2));
                break;
            case PAUSED:
                state = State.RECORDING;
                // Delayed a full second so the next increment marks a whole second after the
                // resume.
                handler.postDelayed(tick, 1000);
                EventBus.getInstance().post(new RecordOpEvent(3));
                break;
        }
    }

    private void startRecording() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // At least 200 ms of audio, or the platform minimum when that is larger: 16000 / 5 * 2 =
        // 6400 bytes.
        int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 5 * 2);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
            // startRecording can return without the recorder running; this check sends that case
            // down the failure path.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IllegalStateException("recorder not started");
            }
        } catch (Exception e) {
            // no microphone or no permission
            if (audioRecord != null) {
                audioRecord.release();
            }
            audioRecord = null;
            // A failed start is reported as a cancel (5) followed by ClearEvent, the same events a
            // discarded recording produces.
            EventBus.getInstance().post(new RecordOpEvent(5));
            EventBus.getInstance().post(new ClearEvent());
            return;
        }
        File dir = new File(PathUtils.getTempRecordDir());
        dir.mkdirs();
        pcmFile = new File(dir, "rec_" + System.currentTimeMillis() + ".pcm");
        seconds = 0;
        state = State.RECORDING;
        EventBus.getInstance().post(new RecordOpEvent(1));
        handler.postDelayed(tick, 1000);
        // The thread works on these captured references rather than on the fields, which
        // haltRecorder clears after the join.
        final AudioRecord recorder = audioRecord;
        final File out = pcmFile;
        final int chunk = bufferSize;
        recordThread = new Thread(() -> captureLoop(recorder, out, chunk), "RecordService");
        recordThread.start();
    }

    private void captureLoop(AudioRecord recorder, File out, int chunk) {
        byte[] buffer = new byte[chunk];
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // Runs until haltRecorder sets IDLE; the blocking read paces the loop.
            while (state != State.IDLE) {
                if (recorder == null) {
                    Thread.sleep(100);
                    continue;
                }
                int n = recorder.read(buffer, 0, buffer.length);
                // While paused the read still happens but its samples are dropped.
                if (n <= 0 || state != State.RECORDING) {
                    continue;
                }
                // Each chunk gets its own array because buffer is reused and the posted events
                // keep a reference to the data.
                byte[] data = new byte[n];
                System.arraycopy(buffer, 0, data, 0, n);
                fos.write(data);
                EventBus.getInstance().post(new RecordDataEvent(data));
                EventBus.getInstance().post(new RecordRealDataEvent(data));
                EventBus.getInstance().post(new VolumeEvent(volumeOf(data)));
            }
        } catch (IOException | InterruptedException e) {
            // An I/O error ends capture with only a stack trace; the stop paths then work with
            // whatever was written.
            e.printStackTrace();
        }
    }

    /** Decibels (0..~90) of a chunk of 16-bit PCM. */
    private static int volumeOf(byte[] data) {
        // Samples are little-endian signed 16-bit, and the cast to short restores the sign.
        // Example: an RMS of 1000 gives 60, and full scale 32767 gives about 90.
        long sum = 0;
        int samples = data.length / 2;
        for (int i = 0; i + 1 < data.length; i += 2) {
            int s = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += (long) s * s;
        }
        // Silence or an empty chunk returns 0 instead of taking log10 of 0.
        if (samples == 0 || sum == 0) {
            return 0;
        }
        double rms = Math.sqrt(sum / (double) samples);
        return (int) Math.max(0, 20 * Math.log10(rms));
    }

    private void haltRecorder() {
        // Setting IDLE first makes the capture loop exit once its current read returns, so the
        // join below can finish.
        state = State.IDLE;
        handler.removeCallbacks(tick);
        if (recordThread != null) {
            try {
                // Waits at most 1 s for the loop to close the PCM file.
                recordThread.join(1000);
            } catch (InterruptedException ignored) {
            }
            recordThread = null;
        }
        if (audioRecord != null) {
            try {
                // stop throws when the recorder is not in a usable state; release still runs.
                audioRecord.stop();
            } catch (Exception ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void stopAndSave() {
        // A stop while idle does nothing and posts no events.
        if (state == State.IDLE) {
            return;
        }
        haltRecorder();
        EventBus.getInstance().post(new RecordOpEvent(4));
        final File pcm = pcmFile;
        // Copied before the thread starts, since a new intent or recording can overwrite these
        // fields while saving runs.
        final long id = recordId;
        final int duration = seconds;
        new Thread(() -> {
            String path = saveRecording(pcm);
            // Back on the main thread for the database update and events. RecordOpEvent(6) and the
            // other events are posted even when saving failed or no row id is known.
            handler.post(() -> {
                if (!TextUtils.isEmpty(path) && id != -1) {
                    File f = new File(path);
                    // Fills in the row created before recording: duration in whole seconds, file
                    // name, size and path.
                    DBAudioFileUtils.complementFileInfoByRecordId(id, duration, f.getName(), f.length(), path);
                }
                EventBus.getInstance().post(new RecordOpEvent(6));
                EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
                EventBus.getInstance().post(new StartMyAuidoActyEvent());
                EventBus.getInstance().post(new ClearEvent());
            });
        }, "RecordService-save").start();
    }

    /**
     * Runs in any state, unlike stopAndSave, so a cancel while idle still deletes the row and
     * posts 5 and ClearEvent.
     */
    private void stopAndCancel() {
        haltRecorder();
        if (pcmFile != null) {
            pcmFile.delete();
        }
        if (recordId != -1) {
            DBAudioFileUtils.delFileByRecordId(recordId);
        }
        seconds = 0;
        EventBus.getInstance().post(new RecordOpEvent(5));
        EventBus.getInstance().post(new ClearEvent());
    }

    /** PCM -> WAV in the record folder, then to the chosen format (mp3 unless "wav"); returns the path. */
    private String saveRecording(File pcm) {
        // A missing PCM file, as when recording never started, yields null and so no database
        // update.
        if (pcm == null || !pcm.exists()) {
            return null;
        }
        File dir = new File(PathUtils.getRecordDir());
        dir.mkdirs();
        String base = "rec_" + System.currentTimeMillis();
        File wav = new File(dir, base + ".wav");
        try {
            writeWav(pcm, wav);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The PCM is deleted even when the WAV could not be written.
            pcm.delete();
        }
        // A null format becomes the string "null" and so selects MP3.
        String format = String.valueOf(UserSession.getRecordFormat()).toLowerCase();
        if (format.contains("wav")) {
            return wav.getAbsolutePath();
        }
        File mp3 = new File(dir, base + ".mp3");
        // FFmpeg chooses MP3 from the extension. On success the WAV is removed; on failure the WAV
        // path is returned instead.
        int rc = FFmpeg.execute(new String[]{"-y", "-i", wav.getAbsolutePath(), mp3.getAbsolutePath()});
        if (rc == 0 && mp3.exists()) {
            wav.delete();
            return mp3.getAbsolutePath();
        }
        return wav.getAbsolutePath();
    }

    private static void writeWav(File pcm, File wav) throws IOException {
        // Read before copying, because both header sizes come from this length.
        long dataLen = pcm.length();
        try (RandomAccessFile out = new RandomAccessFile(wav, "rw");
             java.io.FileInputStream in = new java.io.FileInputStream(pcm)) {
            // Truncates an existing file, since "rw" mode keeps old bytes beyond what is written.
            out.setLength(0);
            // A 44-byte PCM WAV header: the RIFF size is 36 + data length, format tag 1, one
            // channel, byte rate 16000 * 2 = 32000, block align 2 and 16 bits. Example: 10 s of
            // audio is 320000 data bytes and a RIFF size of 320036.
            byte[] header = new byte[44];
            int byteRate = SAMPLE_RATE * 2;
            putStr(header, 0, "RIFF");
            putInt(header, 4, (int) (36 + dataLen));
            putStr(header, 8, "WAVE");
            putStr(header, 12, "fmt ");
            putInt(header, 16, 16);
            putShort(header, 20, 1);
            putShort(header, 22, 1);
            putInt(header, 24, SAMPLE_RATE);
            putInt(header, 28, byteRate);
            putShort(header, 32, 2);
            putShort(header, 34, 16);
            putStr(header, 36, "data");
            putInt(header, 40, (int) dataLen);
            out.write(header);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }

    /**
     * Copies exactly four characters as single bytes; only ASCII chunk ids are passed in.
     */
    private static void putStr(byte[] b, int off, String s) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Writes in little-endian order as WAV requires: 32000 becomes the bytes 00 7D 00 00.
     */
    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }

    @Override
    public void onDestroy() {
        if (state != State.IDLE) {
            haltRecorder();
        }
        // Drops every pending message on this handler, ticks included.
        handler.removeCallbacksAndMessages(null);
        // Leaves the foreground and removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }
}
