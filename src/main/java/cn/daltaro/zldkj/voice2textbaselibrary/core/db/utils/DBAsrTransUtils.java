package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AsrTransBean;

/**
 * Static access to the asr_trans table (saved transcriptions).
 */
public class DBAsrTransUtils {

    /** The user's saved transcriptions, in the order they were stored. */
    public static List<AsrTransBean> getListByUser(String userId) {
        List<AsrTransBean> list = new ArrayList<>();
        try (Cursor c = DBHelper.getDb().query(DBHelper.T_ASR_TRANS, new String[]{"id", "userId", "audioFileJson"},
                "userId = ?", new String[]{userId}, null, null, "id")) {
            while (c.moveToNext()) {
                AsrTransBean bean = new AsrTransBean();
                bean.setId(c.getLong(0));
                bean.setUserId(c.getString(1));
                bean.setAudioFileJson(c.getString(2));
                list.add(bean);
            }
        }
        return list;
    }
}
