package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** Switch the main screen to a tab (1 home, 2 creation, 3 works, 4 tools, 5 my). */
public class TabEvent {
    private int tab;

    public TabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
