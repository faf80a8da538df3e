package cn.daltaro.zldkj.voice2textbaselibrary.core.event.audiofile;

/** The file list enters or leaves edit mode. */
public class FIleEditEvent {
    private boolean edit;

    public FIleEditEvent(boolean edit) {
        this.edit = edit;
    }

    public boolean isEdit() {
        return edit;
    }
}
