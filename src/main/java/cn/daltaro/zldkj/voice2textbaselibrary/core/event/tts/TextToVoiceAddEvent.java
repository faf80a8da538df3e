/*
 * Immutable message holding one piece of content text, set once in the constructor and never
 * null-checked.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts;

/** Text to dub. */
public class TextToVoiceAddEvent {
    private String content;

    public TextToVoiceAddEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
