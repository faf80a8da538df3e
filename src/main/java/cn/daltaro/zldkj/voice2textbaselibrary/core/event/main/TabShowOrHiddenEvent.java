package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** Show or hide the main tab bar. */
public class TabShowOrHiddenEvent {
    private boolean hidden;

    public TabShowOrHiddenEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
