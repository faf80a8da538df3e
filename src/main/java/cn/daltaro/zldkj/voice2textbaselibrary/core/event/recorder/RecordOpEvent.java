/*
 * Carries one int code for a recorder state, fixed at construction.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder;

/** Recorder state (type). */
public class RecordOpEvent {
    private int type;

    public RecordOpEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
