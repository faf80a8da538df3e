/*
 * Holds one sentence with an int id and its start and end times as longs; id and sentences can be
 * changed, while startTime and endTime are read-only and default to 0.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class OrderRealTimeTextBean implements Serializable {
    private int id;
    private String sentences;
    private long startTime;
    private long endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSentences() {
        return sentences;
    }

    public void setSentences(String sentences) {
        this.sentences = sentences;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
