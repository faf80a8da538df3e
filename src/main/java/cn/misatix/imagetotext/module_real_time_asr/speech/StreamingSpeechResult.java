package cn.misatix.imagetotext.module_real_time_asr.speech;

/**
 * A recognition result: final or still changing, and its best transcription.
 */
public final class StreamingSpeechResult {
    private boolean isFinal;
    private StreamingTranscription bestTranscription;

    public boolean getIsFinal() {
        return isFinal;
    }

    public StreamingTranscription getBestTranscription() {
        return bestTranscription;
    }
}
