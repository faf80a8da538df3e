/*
 * Immutable holder of one audio setting, the sample rate, built with newBuilder, then
 * setSampleRate, then build.
 */
package cn.misatix.imagetotext.module_real_time_asr.speech;

/**
 * Audio format of a streaming recognition (16-bit little-endian PCM, mono).
 */
public final class AudioConfig {
    private final int sampleRate;

    private AudioConfig(Builder b) {
        this.sampleRate = b.sampleRate;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public static final class Builder {
        /**
         * Stays 0 when setSampleRate is never called, because build passes the value on without
         * checking it.
         */
        private int sampleRate;

        private Builder() {
        }

        public Builder setSampleRate(int value) {
            this.sampleRate = value;
            return this;
        }

        public AudioConfig build() {
            return new AudioConfig(this);
        }
    }
}
