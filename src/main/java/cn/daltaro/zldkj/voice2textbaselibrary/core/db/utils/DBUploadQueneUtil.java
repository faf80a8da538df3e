package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.content.ContentValues;
import android.database.Cursor;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.UploadQueneBean;

/**
 * Static access to the upload_quene table (files waiting for or being uploaded to the cloud).
 */
public class DBUploadQueneUtil {

    private static final String TABLE = DBHelper.T_UPLOAD_QUENE;

    /** Inserts the entry and returns its id, the key of its upload job. */
    public static long insert(UploadQueneBean bean) {
        ContentValues values = new ContentValues();
        values.put("recordId", bean.getRecordId());
        values.put("createTime", bean.getCreateTime());
        values.put("title", bean.getTitle());
        values.put("fileSize", bean.getFileSize());
        values.put("curProgress", bean.getCurProgress());
        values.put("totalProgress", bean.getTotalProgress());
        values.put("status", bean.getStatus());
        values.put("userId", bean.getUserId());
        long id = DBHelper.getDb().insert(TABLE, null, values);
        bean.setId(id);
        return id;
    }

    /** True when the audio file is already in the transfer list. */
    public static boolean checkRepetitionSubmit(Long audioId) {
        if (audioId == null) {
            return false;
        }
        Cursor c = DBHelper.getDb().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE recordId = ?",
                new String[]{String.valueOf(audioId)});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    /** Progress (bytes) and status (-1 queued, 0 running, 1 done, 2 failed) of an entry. */
    public static void updateProgress(long id, long curProgress, long totalProgress, int status) {
        ContentValues values = new ContentValues();
        values.put("curProgress", curProgress);
        values.put("totalProgress", totalProgress);
        values.put("status", status);
        DBHelper.getDb().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }
}
