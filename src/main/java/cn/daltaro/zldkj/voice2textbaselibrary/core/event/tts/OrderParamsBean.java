package cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.SsmlTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a dubbing order (stored as JSON in the order's content_formate): voice volume,
 * speed and pitch, background music and its volume, delays (ms) of text and music, pauses and
 * polyphone tags, and for one dialogue of a multi-person dubbing its anchor and text.
 */
public class OrderParamsBean {
    public float speed = 1;
    public float volume = 0.5f;
    public float pitch = 0;
    public int txtDelay = 0;
    public int bgmusicDelay = 0;
    public String bgmusicPath = "";
    public float bgmusicVolume = 5;
    public List<SsmlTagBean> listBreakTime = new ArrayList<>();
    public List<SsmlTagBean> listMuliteVoice = new ArrayList<>();

    public int anchor_id;
    public String anchor_mood_id;
    public String avatar_url;
    public String name;
    public String mood_name;
    public String intr;
    public String content;

    public String getBgmusicPath() {
        return bgmusicPath;
    }

    public void setBgmusicPath(String bgmusicPath) {
        this.bgmusicPath = bgmusicPath;
    }

    public float getBgmusicVolume() {
        return bgmusicVolume;
    }

    public void setBgmusicVolume(float bgmusicVolume) {
        this.bgmusicVolume = bgmusicVolume;
    }
}
