/*
 * Incoming stream message that exposes a global stream id and one recognition result through
 * getters only. Both fields stay null until something assigns them.
 */
package cn.misatix.imagetotext.module_real_time_asr.speech;

/**
 * One message received on a recognition stream.
 */
public final class StreamingSpeechResponse {
    private String globalStreamId;
    private StreamingSpeechResult result;

    public String getGlobalStreamId() {
        return globalStreamId;
    }

    public StreamingSpeechResult getResult() {
        return result;
    }
}
