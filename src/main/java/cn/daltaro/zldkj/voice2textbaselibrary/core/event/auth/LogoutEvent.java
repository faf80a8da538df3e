package cn.daltaro.zldkj.voice2textbaselibrary.core.event.auth;

/** The user signed out. */
public class LogoutEvent {
    public LogoutEvent() {
    }
}
