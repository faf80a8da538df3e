package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** Switch the file screen to a tab. */
public class TabNewEvent {
    private int tab;

    public TabNewEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
