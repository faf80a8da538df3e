package cn.daltaro.zldkj.voice2textbaselibrary.core.event.order;

/** A file of an order changed. */
public class UpdateAudioFileEvent {
    public UpdateAudioFileEvent() {
    }
}
