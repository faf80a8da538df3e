package cn.misatix.imagetotext.module_real_time_asr.speech;

/**
 * A recognition result: final or still changing, and its best transcription.
 */
public final class StreamingSpeechResult {
    private final boolean isFinal;
    private final StreamingTranscription bestTranscription;

    private StreamingSpeechResult(Builder b) {
        this.isFinal = b.isFinal;
        this.bestTranscription = b.bestTranscription;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean getIsFinal() {
        return isFinal;
    }

    public StreamingTranscription getBestTranscription() {
        return bestTranscription;
    }

    public static final class Builder {
        private boolean isFinal;
        private StreamingTranscription bestTranscription;

        private Builder() {
        }

        public StreamingSpeechResult build() {
            return new StreamingSpeechResult(this);
        }
    }
}
