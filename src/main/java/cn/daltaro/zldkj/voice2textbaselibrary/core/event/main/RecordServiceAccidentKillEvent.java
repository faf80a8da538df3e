package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** The record service was killed. */
public class RecordServiceAccidentKillEvent {
    public RecordServiceAccidentKillEvent() {
    }
}
