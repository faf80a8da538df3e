package cn.daltaro.zldkj.voice2textbaselibrary.core.event.asrtrans;

/** Reload the transcription list. */
public class UpdateAsrTransListEvent {
    public UpdateAsrTransListEvent() {
    }
}
