/*
 * Records microphone audio as 16 kHz mono 16-bit PCM on its own thread and hands every non-empty
 * read to the callback as a fresh array. start() opens an AudioRecord and starts the capture
 * thread. stop() clears the shared volatile flag, waits briefly for the thread, then stops and
 * releases the recorder. A second start() while running does nothing.
 */
package cn.misatix.imagetotext.module_real_time_asr.client;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Captures the microphone (16 kHz mono 16-bit PCM) for the live recognizer and hands every chunk
 * to the callback on the capture thread.
 */
public class VoiceRecorder {

    public interface Callback {
        void onVoice(byte[] data, int size);
    }

    public static final int SAMPLE_RATE = 16000;

    private final Context context;
    private final Callback callback;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean running;

    public VoiceRecorder(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start() {
        if (running) {
            return;
        }
        // At least 100 ms of audio: 16000 / 10 * 2 = 3200 bytes (1600 two-byte samples), or the
        // device minimum if that is larger.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 10 * 2);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        running = true;
        final byte[] buffer = new byte[bufferSize];
        // The thread keeps its own reference, so stop() clearing the field does not reach a loop
        // that is still reading.
        final AudioRecord recorder = audioRecord;
        thread = new Thread(() -> {
            while (running) {
                int n = recorder.read(buffer, 0, buffer.length);
                // Zero and negative results (error codes) are skipped. The copy lets the next read
                // reuse the buffer.
                if (n > 0 && callback != null) {
                    byte[] chunk = new byte[n];
                    System.arraycopy(buffer, 0, chunk, 0, n);
                    callback.onVoice(chunk, n);
                }
            }
        }, "VoiceRecorder");
        thread.start();
    }

    public void stop() {
        // Cleared first so the loop exits after its current read. The recorder is released only
        // after the join, which waits up to 500 ms.
        running = false;
        if (thread != null) {
            try {
                thread.join(500);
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
    }
}
