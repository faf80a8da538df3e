/*
 * Serializable Bgmusic entry with id, title, audio_url and duration. id and title have getters and
 * setters. audio_url and duration can only be read here, and they stay null and 0 until filled
 * from outside these accessors.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;

public class BgmusicBean implements Serializable {
    private int id;
    private String title;
    private String audio_url;
    private int duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getDuration() {
        return duration;
    }
}
