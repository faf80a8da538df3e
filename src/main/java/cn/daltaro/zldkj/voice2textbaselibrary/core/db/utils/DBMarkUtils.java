/*
 * Stores the time marks of a recording in the mark table, one row per mark, and reads them back as
 * MarkBean lists. Reads go by recordId, while delete and rename go by markId. The insert copies
 * markId from the bean instead of leaving it to the database.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.MarkBean;

/**
 * Static access to the mark table (time marks of a recording).
 */
public class DBMarkUtils {

    private static final String TABLE = DBHelper.T_MARK;

    /** The recording's marks in the order they were made. */
    public static List<MarkBean> queryByRecordId(Long recordId) {
        List<MarkBean> list = new ArrayList<>();
        // A null id returns an empty list without touching the database.
        if (recordId == null) {
            return list;
        }
        Cursor c = DBHelper.getDb().query(TABLE, null, "recordId = ?", new String[]{String.valueOf(recordId)},
                null, null, "createTime ASC, markId ASC");
        try {
            while (c.moveToNext()) {
                MarkBean bean = new MarkBean();
                bean.setMarkId(c.getLong(c.getColumnIndexOrThrow("markId")));
                bean.setRecordId(c.getLong(c.getColumnIndexOrThrow("recordId")));
                bean.setUserId(c.getString(c.getColumnIndexOrThrow("userId")));
                bean.setCreateTime(c.getLong(c.getColumnIndexOrThrow("createTime")));
                bean.setTimeNodes(c.getLong(c.getColumnIndexOrThrow("timeNodes")));
                bean.setMarkName(c.getString(c.getColumnIndexOrThrow("markName")));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static long insert(MarkBean bean) {
        ContentValues values = new ContentValues();
        values.put("markId", bean.getMarkId());
        values.put("recordId", bean.getRecordId());
        values.put("userId", bean.getUserId());
        values.put("createTime", bean.getCreateTime());
        values.put("timeNodes", bean.getTimeNodes());
        values.put("markName", bean.getMarkName());
        // Returns the new row id, or -1 when the insert fails.
        return DBHelper.getDb().insert(TABLE, null, values);
    }

    public static void delMarkById(long markId) {
        // An id with no row deletes nothing and raises no error.
        DBHelper.getDb().delete(TABLE, "markId = ?", new String[]{String.valueOf(markId)});
    }

    public static void updataMarkNameByMarkId(long markId, String markName) {
        ContentValues values = new ContentValues();
        values.put("markName", markName);
        DBHelper.getDb().update(TABLE, values, "markId = ?", new String[]{String.valueOf(markId)});
    }
}
