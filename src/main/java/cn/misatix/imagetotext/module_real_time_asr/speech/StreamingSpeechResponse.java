package cn.misatix.imagetotext.module_real_time_asr.speech;

/**
 * One message received on a recognition stream.
 */
public final class StreamingSpeechResponse {
    private final String globalStreamId;
    private final StreamingSpeechResult result;

    private StreamingSpeechResponse(Builder b) {
        this.globalStreamId = b.globalStreamId;
        this.result = b.result;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getGlobalStreamId() {
        return globalStreamId;
    }

    public StreamingSpeechResult getResult() {
        return result;
    }

    public static final class Builder {
        private String globalStreamId;
        private StreamingSpeechResult result;

        private Builder() {
        }

        public Builder setGlobalStreamId(String value) {
            this.globalStreamId = value;
            return this;
        }

        public Builder setResult(StreamingSpeechResult value) {
            this.result = value;
            return this;
        }

        public StreamingSpeechResponse build() {
            return new StreamingSpeechResponse(this);
        }
    }
}
