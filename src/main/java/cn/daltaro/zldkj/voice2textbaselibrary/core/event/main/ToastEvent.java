/*
 * Carries one message string to show, set once in the constructor.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** A message to show. */
public class ToastEvent {
    private String msg;

    public ToastEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
