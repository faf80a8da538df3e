package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

/**
 * A saved transcription (table asr_trans): the user it belongs to and its audio file, kept as the
 * JSON of an {@link AudioFileBean}.
 */
public class AsrTransBean {

    private Long id;
    private String userId;
    private String audioFileJson;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAudioFileJson() {
        return audioFileJson;
    }

    public void setAudioFileJson(String audioFileJson) {
        this.audioFileJson = audioFileJson;
    }
}
