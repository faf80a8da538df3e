/*
 * Reads and writes audio_file rows through the shared writable database from DBHelper.getDb.
 * Writes either build ContentValues from a whole AudioFileBean with toValues or set single columns
 * by recordId. Reads go through query, which sorts by modifiedTime and then recordId, both
 * descending, and maps each row with fromCursor. insertFile relies on DBFolderUtils for the
 * default folder, queryUpdataStatus1ByUserId relies on UserSession for the current user, and
 * deleting a file also deletes its marks. Column names here must match DBHelper.onCreate.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import session.UserSession;

/**
 * Static access to the audio_file table.
 */
public class DBAudioFileUtils {

    private static final String TABLE = DBHelper.T_AUDIO_FILE;

    /**
     * Inserts the row and returns its record id (also set on the bean). A file without a folder
     * (id null or 0) goes to its user's default folder.
     */
    public static long insertFile(AudioFileBean bean) {
        // Null, 0 and negative ids all count as missing. For example, folderId 0 for user "7"
        // becomes that user's defFolderId. String.valueOf turns a null userId into the text
        // "null".
        if (bean.getFolderId() == null || bean.getFolderId() <= 0) {
            java.util.Map<String, Object> def = DBFolderUtils.queryDefFolderId(String.valueOf(bean.getUserId()));
            // The cast needs a Long stored under defFolderId; any other type there throws
            // ClassCastException.
            bean.setFolderId((Long) def.get("defFolderId"));
            // Only a null name is replaced. A name the caller set is kept alongside the default
            // id.
            if (bean.getFolderName() == null) {
                bean.setFolderName((String) def.get("defFolderName"));
            }
        }
        ContentValues values = toValues(bean);
        // toValues leaves recordId out, so without this line SQLite picks the next id. A preset
        // audioId forces that id instead.
        if (bean.getAudioId() != null) {
            values.put("recordId", bean.getAudioId());
        }
        // insert returns -1 on failure, for example a clashing recordId, and that -1 is then
        // written into the bean and returned.
        long id = DBHelper.getDb().insert(TABLE, null, values);
        bean.setAudioId(id);
        return id;
    }

    public static AudioFileBean queryAudioFileByRecordId(long recordId) {
        List<AudioFileBean> list = query("recordId = ?", new String[]{String.valueOf(recordId)});
        // Null when no row has that id.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every stored audio file, newest first. */
    public static List<AudioFileBean> queryAllAudioFile() {
        // A null selection means no filter, so every user's rows come back in query's order.
        return query(null, null);
    }

    public static int queryNumFileByFolderId(Long folderId) {
        // A null folder counts as 0 without touching the database.
        if (folderId == null) {
            return 0;
        }
        Cursor c = DBHelper.getDb().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE folderId = ?",
                new String[]{String.valueOf(folderId)});
        try {
            // COUNT(*) returns one row, so moveToFirst normally succeeds; 0 is only the fallback.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** The signed-in user's rows changed locally and not yet sent to the server. */
    public static List<AudioFileBean> queryUpdataStatus1ByUserId() {
        // String.valueOf turns the session's id into text so it can match the TEXT userId column.
        return query("updataStatus = 1 AND userId = ?", new String[]{String.valueOf(UserSession.getUserId())});
    }

    public static void updateAudioFileBean(AudioFileBean bean) {
        // Null beans and unsaved beans (null audioId) are ignored, because the row is found by
        // recordId.
        if (bean == null || bean.getAudioId() == null) {
            return;
        }
        // Writes every column that toValues builds, so a field left null on the bean becomes NULL
        // in the row. For example, a bean built with only an id and a title clears fileLocalPath.
        DBHelper.getDb().update(TABLE, toValues(bean), "recordId = ?", new String[]{String.valueOf(bean.getAudioId())});
    }

    /** Renames the file; the row is marked for the next server sync. */
    public static void updataTitle(long recordId, String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        // updataStatus 1 keeps the row in queryUpdataStatus1ByUserId until
        // batchUpdataOfUpdataStatus0 clears it. The new modifiedTime moves the row to the top of
        // query's order.
        values.put("updataStatus", 1);
        values.put("modifiedTime", System.currentTimeMillis());
        DBHelper.getDb().update(TABLE, values, "recordId = ?", new String[]{String.valueOf(recordId)});
    }

    /**
     * Unlike updataTitle, this leaves updataStatus and modifiedTime alone, so the row keeps its
     * place in lists. A null id is ignored.
     */
    public static void updataUploadSussess(Long audioId, String serverFileId, String fileCloudUrl) {
        if (audioId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("uploadCloudStatus", 1);
        values.put("serverFileId", serverFileId);
        values.put("fileCloudUrl", fileCloudUrl);
        DBHelper.getDb().update(TABLE, values, "recordId = ?", new String[]{String.valueOf(audioId)});
    }

    /** Stores the marks (JSON) of a real-time transcription. */
    public static void complementFileInfoByRecordId(long recordId, String asrMakeTime) {
        // Only asrMakeTime changes; modifiedTime and updataStatus stay as they were.
        ContentValues values = new ContentValues();
        values.put("asrMakeTime", asrMakeTime);
        DBHelper.getDb().update(TABLE, values, "recordId = ?", new String[]{String.valueOf(recordId)});
    }

    /** Completes the row inserted when a recording started, once its file is written. */
    public static void complementFileInfoByRecordId(long recordId, int duration, String fileName, long fileSize, String fileLocalPath) {
        // Title, folder and status stay as they were. A recordId with no row changes nothing and
        // reports nothing, since the update count is dropped.
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        values.put("fileName", fileName);
        values.put("fileSize", fileSize);
        values.put("fileLocalPath", fileLocalPath);
        // Bumping modifiedTime moves the finished recording to the top of query's newest-first
        // order.
        values.put("modifiedTime", System.currentTimeMillis());
        DBHelper.getDb().update(TABLE, values, "recordId = ?", new String[]{String.valueOf(recordId)});
    }

    /**
     * Null-safe entry point that unboxes audioId and forwards to delFileByRecordId.
     */
    public static void deleteByAudioId(Long audioId) {
        if (audioId == null) {
            return;
        }
        delFileByRecordId(audioId);
    }

    public static void delFileByRecordId(long recordId) {
        SQLiteDatabase db = DBHelper.getDb();
        // The marks with the same recordId are deleted as well. Files on disk are not touched
        // here.
        db.delete(TABLE, "recordId = ?", new String[]{String.valueOf(recordId)});
        db.delete(DBHelper.T_MARK, "recordId = ?", new String[]{String.valueOf(recordId)});
    }

    /** Marks the rows as in step with the server. */
    public static void batchUpdataOfUpdataStatus0(List<AudioFileBean> beans) {
        // A null list does nothing. An empty list runs an empty transaction.
        if (beans == null) {
            return;
        }
        SQLiteDatabase db = DBHelper.getDb();
        // One transaction covers every row. If an update throws, setTransactionSuccessful is
        // skipped and endTransaction rolls all of them back, but beans already visited keep 0 in
        // memory.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("updataStatus", 0);
            for (AudioFileBean bean : beans) {
                // Beans without an audioId are skipped and keep their status, both in memory and
                // in the table.
                if (bean.getAudioId() != null) {
                    bean.setUpdataStatus(0);
                    db.update(TABLE, values, "recordId = ?", new String[]{String.valueOf(bean.getAudioId())});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Package-private, so other classes in this package can reach it. Rows with modifiedTime 500
     * and 300 come back 500 first, and rows with equal times fall back to the higher recordId
     * first.
     */
    static List<AudioFileBean> query(String selection, String[] args) {
        List<AudioFileBean> list = new ArrayList<>();
        Cursor c = DBHelper.getDb().query(TABLE, null, selection, args, null, null, "modifiedTime DESC, recordId DESC");
        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Maps every column except recordId, so inserts get a new id unless insertFile adds one, and
     * updates never change the id.
     */
    private static ContentValues toValues(AudioFileBean b) {
        ContentValues v = new ContentValues();
        v.put("userId", b.getUserId());
        v.put("folderId", b.getFolderId());
        v.put("folderName", b.getFolderName());
        v.put("title", b.getTitle());
        v.put("fileName", b.getFileName());
        v.put("fileLocalPath", b.getFileLocalPath());
        // Passing a null Long stores NULL in the column.
        v.put("fileSize", b.getFileSize());
        v.put("duration", b.getDuration());
        v.put("createTime", b.getCreateTime());
        v.put("modifiedTime", b.getModifiedTime());
        v.put("uploadCloudStatus", b.getUploadCloudStatus());
        v.put("updataStatus", b.getUpdataStatus());
        v.put("fileType", b.getFileType());
        v.put("fileSource", b.getFileSource());
        v.put("contentText", b.getContentText());
        v.put("fileCloudUrl", b.getFileCloudUrl());
        v.put("serverFileId", b.getServerFileId());
        v.put("showStatus", b.getShowStatus());
        v.put("switchTextStatus", b.getSwitchTextStatus());
        v.put("switchTextOrderId", b.getSwitchTextOrderId());
        // The boolean is written as 1 or 0 to match the INTEGER column that fromCursor compares
        // with 1.
        v.put("switchPart", b.isSwitchPart() ? 1 : 0);
        v.put("asrMakeTime", b.getAsrMakeTime());
        v.put("translateMsg", b.getTranslateMsg());
        v.put("translateLang", b.getTranslateLang());
        return v;
    }

    /**
     * Inverse of toValues, plus recordId. getColumnIndexOrThrow throws IllegalArgumentException if
     * any column is missing from the table.
     */
    private static AudioFileBean fromCursor(Cursor c) {
        AudioFileBean b = new AudioFileBean();
        b.setAudioId(c.getLong(c.getColumnIndexOrThrow("recordId")));
        b.setUserId(getString(c, "userId"));
        int folder = c.getColumnIndexOrThrow("folderId");
        // Keeps NULL as a null folderId, unlike fileSize below, which getLong always turns into a
        // value.
        b.setFolderId(c.isNull(folder) ? null : c.getLong(folder));
        b.setFolderName(getString(c, "folderName"));
        b.setTitle(getString(c, "title"));
        b.setFileName(getString(c, "fileName"));
        b.setFileLocalPath(getString(c, "fileLocalPath"));
        b.setFileSize(c.getLong(c.getColumnIndexOrThrow("fileSize")));
        b.setDuration(c.getInt(c.getColumnIndexOrThrow("duration")));
        b.setCreateTime(c.getLong(c.getColumnIndexOrThrow("createTime")));
        b.setModifiedTime(c.getLong(c.getColumnIndexOrThrow("modifiedTime")));
        b.setUploadCloudStatus(c.getInt(c.getColumnIndexOrThrow("uploadCloudStatus")));
        b.setUpdataStatus(c.getInt(c.getColumnIndexOrThrow("updataStatus")));
        b.setFileType(c.getInt(c.getColumnIndexOrThrow("fileType")));
        b.setFileSource(c.getInt(c.getColumnIndexOrThrow("fileSource")));
        b.setContentText(getString(c, "contentText"));
        b.setFileCloudUrl(getString(c, "fileCloudUrl"));
        b.setServerFileId(getString(c, "serverFileId"));
        b.setShowStatus(c.getInt(c.getColumnIndexOrThrow("showStatus")));
        b.setSwitchTextStatus(c.getInt(c.getColumnIndexOrThrow("switchTextStatus")));
        b.setSwitchTextOrderId(getString(c, "switchTextOrderId"));
        // Only a stored 1 reads as true; any other number reads false.
        b.setSwitchPart(c.getInt(c.getColumnIndexOrThrow("switchPart")) == 1);
        b.setAsrMakeTime(getString(c, "asrMakeTime"));
        b.setTranslateMsg(getString(c, "translateMsg"));
        b.setTranslateLang(getString(c, "translateLang"));
        return b;
    }

    /**
     * Shorthand for reading a text column by name; it throws if the column does not exist.
     */
    private static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
