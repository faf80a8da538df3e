/*
 * Pairs the recognition options with the audio format into one immutable value, built by setting
 * both on a Builder and calling build.
 */
package cn.misatix.imagetotext.module_real_time_asr.speech;

/**
 * The first message of a recognition stream: recognition and audio options.
 */
public final class StreamingSpeechConfig {
    private final SpeechConfig speechConfig;
    private final AudioConfig audioConfig;

    /**
     * Both references are stored as given, with no copy. Either one is null if its setter was
     * skipped.
     */
    private StreamingSpeechConfig(Builder b) {
        this.speechConfig = b.speechConfig;
        this.audioConfig = b.audioConfig;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SpeechConfig speechConfig;
        private AudioConfig audioConfig;

        private Builder() {
        }

        public Builder setSpeechConfig(SpeechConfig value) {
            this.speechConfig = value;
            return this;
        }

        public Builder setAudioConfig(AudioConfig value) {
            this.audioConfig = value;
            return this;
        }

        public StreamingSpeechConfig build() {
            return new StreamingSpeechConfig(this);
        }
    }
}
