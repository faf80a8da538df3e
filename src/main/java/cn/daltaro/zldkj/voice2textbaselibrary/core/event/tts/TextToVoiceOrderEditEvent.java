package cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts;

/** A dubbing order was changed. */
public class TextToVoiceOrderEditEvent {
    public TextToVoiceOrderEditEvent() {
    }
}
