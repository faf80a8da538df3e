/*
 * Holds start_time and end_time as plain strings with getters and setters; nothing here parses or
 * orders them, so callers must interpret both values.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class GetAdTimePeriodConfigBean implements Serializable {
    private String start_time;
    private String end_time;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
