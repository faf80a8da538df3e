/*
 * Holds the fields the player uses for one queued recording: record id, title, local file path and
 * duration. All four are readable and writable.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

/**
 * One entry of the player queue.
 */
public class PlayQueueAudioBean {

    /**
     * Boxed so that an entry can lack a record id, unlike duration, which reads 0 until set.
     */
    private Long recordId;
    private String title;
    private String fileLocalPath;
    private int duration; // seconds

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
