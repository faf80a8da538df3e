package cn.daltaro.zldkj.voice2textbaselibrary.core.event.order;

/** Result of a WeChat payment (0 success, -1 failure, -2 cancelled). */
public class WXPayEvent {
    private int backResult;

    public WXPayEvent(int backResult) {
        this.backResult = backResult;
    }

    public int getBackResult() {
        return backResult;
    }
}
