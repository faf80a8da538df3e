package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** The server reports a newer app version. */
public class AppHaveNewVersionEvent {
    public AppHaveNewVersionEvent() {
    }
}
