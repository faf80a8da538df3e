package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** Reload the file list (and the folders when refreshFolder). */
public class UpdataAudioFileListEvent {
    private boolean refreshFolder;

    public UpdataAudioFileListEvent(boolean refreshFolder) {
        this.refreshFolder = refreshFolder;
    }

    public boolean isRefreshFolder() {
        return refreshFolder;
    }
}
