/*
 * Carries the id and display name of the folder now shown, both set once in the constructor.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

/** The shown folder changed. */
public class FolderSwitchEvent {
    private long folderId;
    private String folderName;

    public FolderSwitchEvent(long folderId, String folderName) {
        this.folderId = folderId;
        this.folderName = folderName;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }
}
