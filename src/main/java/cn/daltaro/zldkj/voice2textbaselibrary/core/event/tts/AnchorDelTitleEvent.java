package cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts;

/** Clear the anchor title of the editor. */
public class AnchorDelTitleEvent {
    public AnchorDelTitleEvent() {
    }
}
