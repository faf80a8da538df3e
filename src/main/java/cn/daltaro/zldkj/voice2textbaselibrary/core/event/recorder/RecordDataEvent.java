/*
 * Carries a chunk of recorded PCM bytes and, optionally, a volume reading.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder;

/** Recorded PCM data. */
public class RecordDataEvent {
    private byte[] data;
    private int volume;

    /**
     * Without a volume argument, volume stays at 0.
     */
    public RecordDataEvent(byte[] data) {
        this.data = data;
    }

    public RecordDataEvent(byte[] data, int volume) {
        this.data = data;
        this.volume = volume;
    }

    public byte[] getData() {
        return data;
    }

    public int getVolume() {
        return volume;
    }
}
