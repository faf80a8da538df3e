package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class MarkTimeBean implements Serializable {
    private long time;
    private String text;
    /** A marked sentence: its start and end (ms, as stored on the transcript) and its text. */
    public Long start_time;
    public Long end_time;
    public String msg;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
