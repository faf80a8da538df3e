package cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder;

/** Clear the recording view. */
public class ClearEvent {
    public ClearEvent() {
    }
}
