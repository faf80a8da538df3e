package cn.daltaro.zldkj.voice2textbaselibrary.core.event.order;

/** Reload the orders. */
public class UpdataOrderEvent {
    public UpdataOrderEvent() {
    }
}
