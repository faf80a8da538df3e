package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** Reload the remote configuration. */
public class UpdataCommonListEvent {
    public UpdataCommonListEvent() {
    }
}
