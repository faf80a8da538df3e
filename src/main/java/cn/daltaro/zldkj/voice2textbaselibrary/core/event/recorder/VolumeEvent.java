/*
 * Carries one int volume level of the recording, set at construction.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder;

/** Recording volume. */
public class VolumeEvent {
    private int volume;

    public VolumeEvent(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }
}
