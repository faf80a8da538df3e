package cn.misatix.imagetotext.module_real_time_asr.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.bytedance.speech.speechengine.SpeechEngine;

/**
 * Records the microphone (16 kHz mono 16-bit) and feeds the audio to the speech engine when its
 * recorder type is "Stream".
 */
public class SpeechStreamRecorder {

    private static final int SAMPLE_RATE = 16000;

    private SpeechEngine speechEngine;
    private String viewId;
    private AudioRecord audioRecord;
    private Thread worker;
    private volatile boolean running;

    public int GetStreamSampleRate() {
        return SAMPLE_RATE;
    }

    /** The engine (and the name of its view) that receives the audio. */
    public void SetSpeechEngine(String viewId, SpeechEngine engine) {
        this.viewId = viewId;
        this.speechEngine = engine;
    }

    public boolean Start() {
        if (running || speechEngine == null) {
            return running;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 10 * 2);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            audioRecord = null;
            return false;
        }
        running = true;
        final byte[] buffer = new byte[bufferSize];
        worker = new Thread(() -> {
            while (running) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n > 0 && speechEngine != null) {
                    speechEngine.feedAudio(buffer, n);
                }
            }
        }, "SpeechStreamRecorder");
        worker.start();
        return true;
    }

    public void Stop() {
        running = false;
        if (worker != null) {
            try {
                worker.join(500);
            } catch (InterruptedException ignored) {
            }
            worker = null;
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
