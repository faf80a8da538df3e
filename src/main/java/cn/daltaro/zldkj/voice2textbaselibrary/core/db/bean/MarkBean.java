/*
 * In-memory form of one mark row, which ties a time position and a name to a recording through
 * recordId. Every field has a getter and a setter, and nothing is computed.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

/**
 * A time mark set while playing a recording (table mark).
 */
public class MarkBean {

    /**
     * Primitive long, so a new mark reads 0 until set. The mark table gives markId no
     * AUTOINCREMENT, so a given value is stored as is.
     */
    private long markId;
    /**
     * Compared against audio_file's recordId. DBAudioFileUtils.delFileByRecordId deletes every
     * mark with this recordId along with the file row.
     */
    private Long recordId;
    private String userId; // "tmp" when logged out
    private long createTime;
    private long timeNodes; // position in ms
    private String markName;

    public long getMarkId() {
        return markId;
    }

    public void setMarkId(long markId) {
        this.markId = markId;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getTimeNodes() {
        return timeNodes;
    }

    public void setTimeNodes(long timeNodes) {
        this.timeNodes = timeNodes;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }
}
