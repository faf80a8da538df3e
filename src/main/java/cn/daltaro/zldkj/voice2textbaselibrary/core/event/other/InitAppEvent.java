package cn.daltaro.zldkj.voice2textbaselibrary.core.event.other;

/** The app finished its start-up work. */
public class InitAppEvent {
    public InitAppEvent() {
    }
}
