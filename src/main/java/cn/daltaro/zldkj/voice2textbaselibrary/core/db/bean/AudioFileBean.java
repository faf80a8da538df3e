/*
 * Carries one audio_file row between DBAudioFileUtils and the UI lists. Every stored column has a
 * field with a getter and setter; fromCursor reads these fields and toValues writes them. num and
 * checked live only in memory. getItemType feeds the multi-item adapter by turning fileType into a
 * view type.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One audio file of the library (table audio_file; the row id is the record id). Item types for
 * the multi-item lists: 1 recording, 3 recording with transcript, 2 folder row.
 */
public class AudioFileBean implements MultiItemEntity {

    private Long audioId; // row id ("recordId")
    private String userId;
    /**
     * Null means no folder. DBAudioFileUtils.insertFile then fills in the user's default folder,
     * and it does the same for ids of 0 or below.
     */
    private Long folderId;
    /**
     * Stored next to folderId. insertFile keeps a non-null name and only fills it from the default
     * folder when it is null.
     */
    private String folderName;
    private String title;
    private String fileName;
    private String fileLocalPath;
    /**
     * Boxed so that toValues can write NULL. fromCursor always sets it back from getLong, so a
     * loaded bean never has a null fileSize.
     */
    private Long fileSize;
    private int duration; // seconds
    /**
     * Rows are listed by modifiedTime, newest first, so any update that bumps modifiedTime moves
     * the row to the top of query results.
     */
    private long createTime;
    private long modifiedTime;
    private int uploadCloudStatus; // 0 local, 1 uploaded
    /**
     * updataTitle sets this to 1, which puts the row in queryUpdataStatus1ByUserId;
     * batchUpdataOfUpdataStatus0 sets it back to 0.
     */
    private int updataStatus; // 1 = changed, to sync with the server
    /**
     * An unset value of 0 is shown by getItemType as 1.
     */
    private int fileType; // 1 recording, 3 with transcript
    private int fileSource; // 1 recorder, 2 real-time, 3 import, 11 split
    private String contentText;
    private String fileCloudUrl;
    /**
     * Set together with fileCloudUrl and uploadCloudStatus = 1 by updataUploadSussess.
     */
    private String serverFileId;
    private int showStatus;
    private int switchTextStatus; // 0 none, 1-3 running, 4 done, 5 failed
    private String switchTextOrderId;
    /**
     * Stored as INTEGER 1 or 0, and fromCursor treats only 1 as true.
     */
    private boolean switchPart;
    /**
     * Can be written on its own through DBAudioFileUtils.complementFileInfoByRecordId(long,
     * String), without touching modifiedTime.
     */
    private String asrMakeTime; // marks JSON
    private String translateMsg;
    private String translateLang;
    private int num; // selection order in lists, not stored
    /**
     * Neither num nor checked is part of toValues or fromCursor, so they never reach the database.
     * Every bean loaded by query starts with num 0 and checked false.
     */
    private boolean checked; // selection in lists, not stored

    /**
     * Null until insertFile stores the row and writes back the new id. updateAudioFileBean and
     * deleteByAudioId do nothing while it is null, and a failed insert leaves -1 here.
     */
    public Long getAudioId() {
        return audioId;
    }

    public void setAudioId(Long audioId) {
        this.audioId = audioId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getFolderId() {
        return folderId;
    }

    public void setFolderId(Long folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int getUploadCloudStatus() {
        return uploadCloudStatus;
    }

    public void setUploadCloudStatus(int uploadCloudStatus) {
        this.uploadCloudStatus = uploadCloudStatus;
    }

    public int getUpdataStatus() {
        return updataStatus;
    }

    public void setUpdataStatus(int updataStatus) {
        this.updataStatus = updataStatus;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileSource() {
        return fileSource;
    }

    public void setFileSource(int fileSource) {
        this.fileSource = fileSource;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getFileCloudUrl() {
        return fileCloudUrl;
    }

    public void setFileCloudUrl(String fileCloudUrl) {
        this.fileCloudUrl = fileCloudUrl;
    }

    public String getServerFileId() {
        return serverFileId;
    }

    public void setServerFileId(String serverFileId) {
        this.serverFileId = serverFileId;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public int getSwitchTextStatus() {
        return switchTextStatus;
    }

    public void setSwitchTextStatus(int switchTextStatus) {
        this.switchTextStatus = switchTextStatus;
    }

    public String getSwitchTextOrderId() {
        return switchTextOrderId;
    }

    public void setSwitchTextOrderId(String switchTextOrderId) {
        this.switchTextOrderId = switchTextOrderId;
    }

    public boolean isSwitchPart() {
        return switchPart;
    }

    public void setSwitchPart(boolean switchPart) {
        this.switchPart = switchPart;
    }

    public String getAsrMakeTime() {
        return asrMakeTime;
    }

    public void setAsrMakeTime(String asrMakeTime) {
        this.asrMakeTime = asrMakeTime;
    }

    public String getTranslateMsg() {
        return translateMsg;
    }

    public void setTranslateMsg(String translateMsg) {
        this.translateMsg = translateMsg;
    }

    public String getTranslateLang() {
        return translateLang;
    }

    public void setTranslateLang(String translateLang) {
        this.translateLang = translateLang;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Maps fileType to the adapter's view type. An unset fileType of 0 becomes 1, and anything
     * else passes through, so 3 stays 3 and 2 stays 2.
     */
    @Override
    public int getItemType() {
        return fileType == 0 ? 1 : fileType;
    }
}
