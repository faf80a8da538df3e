package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** Status bar icons light (white) or dark. */
public class StatusBarIconEvent {
    private boolean white;

    public StatusBarIconEvent(boolean white) {
        this.white = white;
    }

    public boolean isWhite() {
        return white;
    }
}
