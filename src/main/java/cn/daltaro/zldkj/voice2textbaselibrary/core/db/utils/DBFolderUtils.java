/*
 * Reads and writes folder rows through the shared database from DBHelper, keyed by a user id held
 * as text. Both query paths first call ensureDefFolder, which finds the user's row with isDefault
 * = 1 or inserts one named DEF_FOLDER_NAME, so a read can also write. A rename also copies the new
 * name onto the audio file rows of that folder, while a delete removes only the folder row.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import session.UserSession;

/**
 * Static access to the folder table. Every user has one default folder, made on first use.
 */
public class DBFolderUtils {

    public static final String DEF_FOLDER_NAME = "默认文件夹";
    private static final String TABLE = DBHelper.T_FOLDER;

    /** The signed-in user's folders, the default folder first. */
    public static List<FolderBean> queryFolderByUserId() {
        // The session id is turned into text because userId is matched as a string here and in
        // ensureDefFolder.
        String userId = String.valueOf(UserSession.getUserId());
        ensureDefFolder(userId);
        List<FolderBean> list = new ArrayList<>();
        // isDefault DESC puts the default row (1) before the rest (0), and ties go by createTime,
        // oldest first.
        Cursor c = DBHelper.getDb().query(TABLE, null, "userId = ?", new String[]{userId}, null, null,
                "isDefault DESC, createTime ASC");
        try {
            while (c.moveToNext()) {
                FolderBean bean = new FolderBean();
                bean.setFolderId(c.getLong(c.getColumnIndexOrThrow("folderId")));
                bean.setUserId(c.getString(c.getColumnIndexOrThrow("userId")));
                bean.setFolderName(c.getString(c.getColumnIndexOrThrow("folderName")));
                bean.setDefaultFolder(c.getInt(c.getColumnIndexOrThrow("isDefault")) == 1);
                bean.setCreateTime(c.getLong(c.getColumnIndexOrThrow("createTime")));
                list.add(bean);
            }
        } finally {
            // Closed in finally so the cursor is released even when a column lookup throws.
            c.close();
        }
        return list;
    }

    /** {"defFolderId" -> Long, "defFolderName" -> String} of the user's default folder. */
    public static Map<String, Object> queryDefFolderId(String userId) {
        // A null userId becomes the text "null" and gets its own default folder.
        long id = ensureDefFolder(String.valueOf(userId));
        Map<String, Object> map = new HashMap<>();
        map.put("defFolderId", id);
        map.put("defFolderName", DEF_FOLDER_NAME);
        return map;
    }

    public static void deleteFolderByFolderId(Long folderId) {
        if (folderId == null) {
            return;
        }
        // Audio file rows of the folder are left as they are; if the default folder is deleted,
        // the next query creates a new one.
        DBHelper.getDb().delete(TABLE, "folderId = ?", new String[]{String.valueOf(folderId)});
    }

    /** Renames the folder and the folder name stored on its files. */
    public static void updataFolderNameByFolderId(String folderName, Long folderId) {
        if (folderId == null) {
            return;
        }
        SQLiteDatabase db = DBHelper.getDb();
        ContentValues values = new ContentValues();
        values.put("folderName", folderName);
        db.update(TABLE, values, "folderId = ?", new String[]{String.valueOf(folderId)});
        ContentValues fileValues = new ContentValues();
        fileValues.put("folderName", folderName);
        fileValues.put("updataStatus", 1);
        // Each file row with this folderId takes the new name and updataStatus 1, after the folder
        // row itself is renamed.
        db.update(DBHelper.T_AUDIO_FILE, fileValues, "folderId = ?", new String[]{String.valueOf(folderId)});
    }

    private static long ensureDefFolder(String userId) {
        SQLiteDatabase db = DBHelper.getDb();
        // If several default rows match, the first one returned is used, since no order is given.
        Cursor c = db.query(TABLE, new String[]{"folderId"}, "userId = ? AND isDefault = 1", new String[]{userId},
                null, null, null);
        try {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        } finally {
            c.close();
        }
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("folderName", DEF_FOLDER_NAME);
        values.put("isDefault", 1);
        values.put("createTime", System.currentTimeMillis());
        // SQLiteDatabase.insert gives the new row id, or -1 if the insert fails, and callers get
        // that as the default folder id.
        return db.insert(TABLE, null, values);
    }
}
