/*
 * Holds a sentence string with its start and end times, a creation time, a local file path, a
 * stream id, a result string and a finality flag, all settable from outside.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class RealTimeTextBean implements Serializable {
    private String sentences;
    /**
     * Times are longs and default to 0 when never set, so 0 cannot be told apart from a missing
     * time.
     */
    private long start_time;
    private long end_time;
    private long createTime;
    private String fileLocalPath;
    private String globalStreamId;
    private String textResult;

    /**
     * The field is named is_final but its accessors are isFinal and setFinal, so tools that map
     * bean properties from accessor names see a property called final, not is_final.
     */
    private boolean is_final;
    public boolean isFinal() { return is_final; }
    public void setFinal(boolean isFinal) { this.is_final = isFinal; }

    public String getSentences() {
        return sentences;
    }

    public void setSentences(String sentences) {
        this.sentences = sentences;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public void setGlobalStreamId(String globalStreamId) {
        this.globalStreamId = globalStreamId;
    }

    public String getTextResult() {
        return textResult;
    }

    public void setTextResult(String textResult) {
        this.textResult = textResult;
    }
}
