package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

/**
 * The transcript of a real-time transcription (table real_time_trans); the audio row points at it
 * through switchTextOrderId.
 */
public class RealTimeTransBean {

    private Long id;
    private long createTime;
    private String textResult; // JSON list of sentences
    private String fileLocalPath;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTextResult() {
        return textResult;
    }

    public void setTextResult(String textResult) {
        this.textResult = textResult;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }
}
