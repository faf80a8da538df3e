package cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts;

/** Start audio to text for the editor (key_from_type). */
public class Audio2TextV1Event {
    private int type;

    public Audio2TextV1Event(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
