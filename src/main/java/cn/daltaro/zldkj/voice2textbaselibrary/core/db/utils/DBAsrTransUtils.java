/*
 * Reads saved transcriptions from the asr_trans table into AsrTransBean objects through DBHelper's
 * shared database. Each row's id, userId and audioFileJson map one to one onto the bean.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.database.Cursor;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AsrTransBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the asr_trans table (saved transcriptions).
 */
public class DBAsrTransUtils {

    /** The user's saved transcriptions, in insertion order. */
    public static List<AsrTransBean> getListByUser(String userId) {
        List<AsrTransBean> list = new ArrayList<>();
        // Matches userId exactly through a bound argument and sorts by id ascending, so older rows
        // come first.
        Cursor c = DBHelper.getDb().query(DBHelper.T_ASR_TRANS, null, "userId = ?", new String[]{userId},
                null, null, "id ASC");
        // The finally block closes the cursor even when getColumnIndexOrThrow throws on a missing
        // column.
        try {
            while (c.moveToNext()) {
                AsrTransBean bean = new AsrTransBean();
                bean.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                bean.setUserId(c.getString(c.getColumnIndexOrThrow("userId")));
                bean.setAudioFileJson(c.getString(c.getColumnIndexOrThrow("audioFileJson")));
                list.add(bean);
            }
        } finally {
            c.close();
        }
        // A user with no rows gets an empty list, never null.
        return list;
    }
}
