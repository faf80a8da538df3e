package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** The demand configuration arrived. */
public class ConfigDemandEvent {
    public ConfigDemandEvent() {
    }
}
