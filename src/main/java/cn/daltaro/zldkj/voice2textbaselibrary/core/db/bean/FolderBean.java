/*
 * In-memory form of one folder row: id, owner userId, name, default flag and creation time. Each
 * field has a setter, but defaultFolder has no getter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

/**
 * A folder of the library (table folder).
 */
public class FolderBean {

    /**
     * Boxed so that an unsaved folder can have no id, while createTime reads 0 until set.
     */
    private Long folderId;
    private String userId;
    private String folderName;
    /**
     * The folder table stores this flag in its isDefault INTEGER column.
     */
    private boolean defaultFolder;
    private long createTime;

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setDefaultFolder(boolean defaultFolder) {
        this.defaultFolder = defaultFolder;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
