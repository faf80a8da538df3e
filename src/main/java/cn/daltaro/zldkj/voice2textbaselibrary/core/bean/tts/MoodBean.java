/*
 * Serializable Mood entry. id and name are readable and writable, while third_code and audio_url
 * only have getters. Unset fields read 0 or null.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;

public class MoodBean implements Serializable {
    private int id;
    private String name;
    private String third_code;
    private String audio_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThird_code() {
        return third_code;
    }

    public String getAudio_url() {
        return audio_url;
    }
}
