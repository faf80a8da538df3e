package cn.daltaro.zldkj.voice2textbaselibrary.core.event.my;

/** Refresh the purchase page of a goods type. */
public class UpdataFragmentEvent {
    private final String type;

    public UpdataFragmentEvent(Object type) {
        this.type = String.valueOf(type);
    }

    public String getType() {
        return type;
    }
}
