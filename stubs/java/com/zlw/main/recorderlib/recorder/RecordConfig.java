// Stand-in for ZlwAudioRecorder's RecordConfig (com.zlw.main.recorderlib, in the variant that can
// record system audio), which is not served here: output format, sample rate, directory and sound
// source of a recording.
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {

    public static final int SOURCE_MIC = 0;
    public static final int SOURCE_SYSTEM = 1;

    public enum RecordFormat {
        MP3(".mp3"), WAV(".wav"), PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate = 16000;
    private String recordDir;

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    /** Not kept: the RecordManager stand-in records 16-bit PCM, the encoding the app asks for. */
    public RecordConfig setEncodingConfig(int encodingConfig) {
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public String getRecordDir() {
        return recordDir;
    }
}
