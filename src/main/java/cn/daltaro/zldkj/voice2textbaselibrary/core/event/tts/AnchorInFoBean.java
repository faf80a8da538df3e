package cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts;

/** Anchor and mood of one dialogue of a multi-person dubbing. */
public class AnchorInFoBean {
    public int anchor_id;
    public String anchor_mood_id;
}
