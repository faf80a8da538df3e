package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** Stop the playing audio. */
public class PlayStopEvent {
    public PlayStopEvent() {
    }
}
