/*
 * Describes one entry by an int id and a name, both settable, plus read-only avatar_url, intr,
 * anchor_mood_id and mood_name strings. Unlike AnchorBean's mood list, the mood here is a single
 * pair of anchor_mood_id and mood_name, and anchor_mood_id is a String, not an int.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;

public class AnchorInFoBeanList implements Serializable {
    private int id;
    private String name;
    private String avatar_url;
    private String intr;
    private String anchor_mood_id;
    private String mood_name;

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

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getIntr() {
        return intr;
    }

    public String getAnchor_mood_id() {
        return anchor_mood_id;
    }

    public String getMood_name() {
        return mood_name;
    }
}
