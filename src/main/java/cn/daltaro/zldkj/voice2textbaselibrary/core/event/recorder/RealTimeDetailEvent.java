/*
 * Identifies a recording by id and holds two flags: whether it stopped at the length limit, and
 * show.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder;

/** Open the detail of a recording (isMaxTime: stopped at the length limit). */
public class RealTimeDetailEvent {
    private long recordId;
    private boolean maxTime;
    private boolean show;

    /**
     * The two-argument form passes false for show.
     */
    public RealTimeDetailEvent(long recordId, boolean maxTime) {
        this(recordId, maxTime, false);
    }

    public RealTimeDetailEvent(long recordId, boolean maxTime, boolean show) {
        this.recordId = recordId;
        this.maxTime = maxTime;
        this.show = show;
    }

    public long getRecordId() {
        return recordId;
    }

    public boolean isMaxTime() {
        return maxTime;
    }

    public boolean isShow() {
        return show;
    }
}
