/*
 * Pairs an id string with an integer count through plain getters and setters; nothing checks
 * either value, so zero or negative counts are kept.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile;

import java.io.Serializable;

public class VoiceCloudDelBean implements Serializable {
    private String id;
    private int num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
