package cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder;

/**
 * PCM bytes from the recorder for the live recognizer (RecordDataEvent carries the waveform bytes).
 */
public class RecordRealDataEvent {

    private final byte[] data;

    public RecordRealDataEvent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
