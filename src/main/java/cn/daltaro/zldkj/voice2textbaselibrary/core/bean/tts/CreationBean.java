/*
 * Serializable entry that pairs a title and its cover and video URLs with anchor fields:
 * anchor_id, anchor_name and anchor_avatar_url. Only id, title and anchor_id have setters; the
 * URLs and anchor name are read-only here.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;

public class CreationBean implements Serializable {
    private int id;
    private String title;
    private String cover_url;
    private String video_url;
    /**
     * A primitive int, so an entry whose anchor_id was never set reads 0 rather than null.
     */
    private int anchor_id;
    private String anchor_name;
    private String anchor_avatar_url;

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

    public String getCover_url() {
        return cover_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(int anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getAnchor_name() {
        return anchor_name;
    }

    public String getAnchor_avatar_url() {
        return anchor_avatar_url;
    }
}
