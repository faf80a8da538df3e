package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** A folder was deleted (1-3) or renamed (4-6): 1/4 current, 2/5 save, 3/6 both, 0 other. */
public class FolderUpdateEvent {
    private int type;

    public FolderUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
