package cn.misatix.imagetotext.module_real_time_asr.utils;

import com.bytedance.speech.speechengine.SpeechEngine;

/**
 * The "Stream" recorder of the speech engine: its sample rate (16 kHz mono 16-bit) and the engine
 * it is set up for.
 */
public class SpeechStreamRecorder {

    private static final int SAMPLE_RATE = 16000;

    private SpeechEngine speechEngine;
    private String viewId;

    public int GetStreamSampleRate() {
        return SAMPLE_RATE;
    }

    /** The engine (and the name of its view) that receives the audio. */
    public void SetSpeechEngine(String viewId, SpeechEngine engine) {
        this.viewId = viewId;
        this.speechEngine = engine;
    }
}
