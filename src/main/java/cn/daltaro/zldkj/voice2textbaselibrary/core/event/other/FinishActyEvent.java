package cn.daltaro.zldkj.voice2textbaselibrary.core.event.other;

/** Close the screen whose simple class name is given. */
public class FinishActyEvent {
    private String actyStr;

    public FinishActyEvent(String actyStr) {
        this.actyStr = actyStr;
    }

    public String getActyStr() {
        return actyStr;
    }
}
