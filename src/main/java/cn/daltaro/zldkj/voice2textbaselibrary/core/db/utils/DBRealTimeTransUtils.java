package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.content.ContentValues;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;

/**
 * Static access to the real_time_trans table (transcripts of real-time transcriptions).
 */
public class DBRealTimeTransUtils {

    /** Inserts the transcript and returns its id (also set on the bean). */
    public static long insertFile(RealTimeTransBean bean) {
        ContentValues values = new ContentValues();
        values.put("createTime", bean.getCreateTime());
        values.put("textResult", bean.getTextResult());
        values.put("fileLocalPath", bean.getFileLocalPath());
        long id = DBHelper.getDb().insert(DBHelper.T_REAL_TIME_TRANS, null, values);
        bean.setId(id);
        return id;
    }
}
