/*
 * Describes one recording kept in cloud storage: its id, media facts, two URL strings, a folder
 * and a creation time. Only id, voice_size, voice_url and create_time have setters, so the other
 * fields can only be filled by reflective population such as deserialization.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile;

import java.io.Serializable;

public class VoiceCloudBean implements Serializable {
    private String id;
    private String voice_file_name;
    /**
     * Held as a String, not a number, so a caller that needs arithmetic must parse it.
     */
    private String voice_rate;
    private long voice_size;
    private int voice_time;
    private String voice_url;
    /**
     * A second URL string beside voice_url; setVoice_url never touches this field.
     */
    private String voice_url_true;
    private String folder;
    private long create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVoice_file_name() {
        return voice_file_name;
    }

    public String getVoice_rate() {
        return voice_rate;
    }

    public long getVoice_size() {
        return voice_size;
    }

    public void setVoice_size(long voice_size) {
        this.voice_size = voice_size;
    }

    public int getVoice_time() {
        return voice_time;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public String getVoice_url_true() {
        return voice_url_true;
    }

    public String getFolder() {
        return folder;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
