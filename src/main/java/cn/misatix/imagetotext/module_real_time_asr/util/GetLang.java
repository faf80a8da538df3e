/*
 * Reads the stored language list, a JSON array, from preferences, parses it with Gson, and returns
 * the entries that are not switched off. Any missing, empty or unparseable value yields an empty
 * list rather than null.
 */
package cn.misatix.imagetotext.module_real_time_asr.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig2;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.liveSupportLangConfigBean;

/**
 * Languages of real-time transcription, from the server config ("livevoice" value list).
 */
public class GetLang {

    /** The switched-on languages, in the server's order; empty when there is no config. */
    public static List<liveSupportLangConfigBean.LiveSupportLang.Value> setlang() {
        List<liveSupportLangConfigBean.LiveSupportLang.Value> result = new ArrayList<>();
        // String.valueOf turns a null preference into the text "null". Gson parses that text to
        // null, which the check on all handles.
        String json = String.valueOf(AppConfig2.getPreference(AppConfig2.livevoiceList, ""));
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            List<liveSupportLangConfigBean.LiveSupportLang.Value> all = new Gson().fromJson(json,
                    new TypeToken<List<liveSupportLangConfigBean.LiveSupportLang.Value>>() {
                    }.getType());
            if (all != null) {
                for (liveSupportLangConfigBean.LiveSupportLang.Value value : all) {
                    // Drops entries whose onoff is "off" in any case, such as "OFF", or exactly
                    // "0". Values such as "on", "1" or null are kept, because both comparisons are
                    // false for them.
                    if (value != null && !"off".equalsIgnoreCase(value.getOnoff()) && !"0".equals(value.getOnoff())) {
                        result.add(value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
