/*
 * Immutable message that carries a stream configuration, an audio chunk, or both. Each field holds
 * whatever its setter last received on the builder, and both stay null when their setters are
 * never called.
 */
package cn.misatix.imagetotext.module_real_time_asr.speech;

/**
 * One message sent on a recognition stream: the configuration (first) or a chunk of audio.
 */
public final class StreamingSpeechRequest {
    private final StreamingSpeechConfig streamingSpeechConfig;
    private final byte[] audioData;

    private StreamingSpeechRequest(Builder b) {
        this.streamingSpeechConfig = b.streamingSpeechConfig;
        // The byte array is kept by reference. Writing into the caller's array after build changes
        // the audio this request returns, and getAudioData hands back that same array.
        this.audioData = b.audioData;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public StreamingSpeechConfig getStreamingSpeechConfig() {
        return streamingSpeechConfig;
    }

    public byte[] getAudioData() {
        return audioData;
    }

    public static final class Builder {
        private StreamingSpeechConfig streamingSpeechConfig;
        private byte[] audioData;

        private Builder() {
        }

        public Builder setStreamingSpeechConfig(StreamingSpeechConfig value) {
            this.streamingSpeechConfig = value;
            return this;
        }

        public Builder setAudioData(byte[] value) {
            this.audioData = value;
            return this;
        }

        public StreamingSpeechRequest build() {
            return new StreamingSpeechRequest(this);
        }
    }
}
