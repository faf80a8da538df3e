/*
 * In-memory form of one upload_quene row: the recording it refers to (recordId), its title and
 * fileSize, progress counters, a status and the owning user. Each field has a getter and a setter,
 * and none is computed.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

/**
 * One entry of the cloud upload queue (table upload_quene).
 */
public class UploadQueneBean {

    private Long id;
    private Long recordId;
    private long createTime;
    private String title;
    private Long fileSize;
    /**
     * curProgress and totalProgress are boxed and may be null. A percentage such as 250 of 1000
     * giving 25% needs both to be non-null and totalProgress above 0 before dividing.
     */
    private Long curProgress;
    private Long totalProgress;
    /**
     * A primitive int that reads 0 when unset, not -1. A new queue entry only counts as queued
     * after setStatus(-1).
     */
    private int status; // -1 queued
    /**
     * The table keeps userId as TEXT, so ids are matched as strings.
     */
    private String userId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getCurProgress() {
        return curProgress;
    }

    public void setCurProgress(Long curProgress) {
        this.curProgress = curProgress;
    }

    public Long getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(Long totalProgress) {
        this.totalProgress = totalProgress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
