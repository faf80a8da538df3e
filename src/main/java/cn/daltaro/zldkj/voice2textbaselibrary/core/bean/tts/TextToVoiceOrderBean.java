/*
 * Serializable TextToVoiceOrder record. It holds a text (title, content, content_formate), the
 * anchor fields (id, name, avatar URL, mood name), the produced voice (URL, format, duration,
 * size), create and update times, vendor_type, an is_multiple_anchor flag with its
 * AnchorInFoBeanList entries, plus fileLocalPath and num. Most fields have getters and setters.
 * anchor_name, anchor_avatar_url, anchor_mood_name, is_multiple_anchor, vendor_type and
 * anchor_info_list are read-only here. No field is derived from another.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;
import java.util.List;

public class TextToVoiceOrderBean implements Serializable {
    private int id;
    private String title;
    private String content;
    private String content_formate;
    private int anchor_id;
    private String anchor_name;
    private String anchor_avatar_url;
    private String anchor_mood_name;
    private String voice_url;
    private String voice_format;
    /**
     * voice_duration and voice_size are plain ints that read 0 until set. This class attaches no
     * unit to either.
     */
    private int voice_duration;
    private int voice_size;
    private long create_time;
    private long update_time;
    /**
     * Held as an int rather than a boolean, so it reads 0 when unset and any other value is kept
     * as given.
     */
    private int is_multiple_anchor;
    private String vendor_type;
    /**
     * getAnchor_info_list returns this list itself, not a copy, so changes made through it show up
     * in the bean.
     */
    private List<AnchorInFoBeanList> anchor_info_list;
    /**
     * Reads null until setFileLocalPath is called. No method here derives it from voice_url.
     */
    private String fileLocalPath;
    /**
     * A plain int with getter and setter that reads 0 until set.
     */
    private int num;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_formate() {
        return content_formate;
    }

    public void setContent_formate(String content_formate) {
        this.content_formate = content_formate;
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

    public String getAnchor_mood_name() {
        return anchor_mood_name;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public String getVoice_format() {
        return voice_format;
    }

    public void setVoice_format(String voice_format) {
        this.voice_format = voice_format;
    }

    public int getVoice_duration() {
        return voice_duration;
    }

    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration;
    }

    public int getVoice_size() {
        return voice_size;
    }

    public void setVoice_size(int voice_size) {
        this.voice_size = voice_size;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public int getIs_multiple_anchor() {
        return is_multiple_anchor;
    }

    public String getVendor_type() {
        return vendor_type;
    }

    public List<AnchorInFoBeanList> getAnchor_info_list() {
        return anchor_info_list;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
