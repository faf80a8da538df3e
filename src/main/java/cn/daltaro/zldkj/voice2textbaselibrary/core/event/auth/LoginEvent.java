package cn.daltaro.zldkj.voice2textbaselibrary.core.event.auth;

/** The user signed in. */
public class LoginEvent {
    public LoginEvent() {
    }
}
