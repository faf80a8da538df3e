package cn.daltaro.zldkj.voice2textbaselibrary.core.event.my;

/** Reload the user detail. */
public class UpdataUserInfoEvent {
    public UpdataUserInfoEvent() {
    }
}
