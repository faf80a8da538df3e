package cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder;

/** Open the file library after a recording. */
public class StartMyAuidoActyEvent {
    public StartMyAuidoActyEvent() {
    }
}
