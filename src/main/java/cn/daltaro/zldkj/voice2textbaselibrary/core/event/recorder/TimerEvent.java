/*
 * Carries the elapsed recording time in whole seconds as an int.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder;

/** Recording seconds. */
public class TimerEvent {
    private int seconds;

    public TimerEvent(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
