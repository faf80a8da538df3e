package app.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AddUserAppNumBean;

/**
 * Store of the signed-in user's data (in AppConfig2's preferences file). The server's user
 * detail is kept whole as JSON under USER_DETAIL and its fields the app reads by key are copied
 * under their server names with fixed types: flags as Integer, end times (seconds) as Long,
 * texts as String. The get/put members hand on to AppConfig2.
 */
public class Analytics {

    public static final String USER_DETAIL = "user_detail";
    public static final String USER_ID = "user_id";

    /** Fields stored as Integer. */
    private static final String[] INT_KEYS = {
            "is_all_lift_vip", "is_all_lift_svip", "is_all_lift_bvip", "is_try_switch_text",
            "voicetext_time_surplus", "is_special_account", "is_experience_vip", "is_receive_experience"};
    /** Fields stored as Long. */
    private static final String[] LONG_KEYS = {
            "vip_end_time", "svip_end_time", "bvip_end_time", "cloud_space_surplus"};
    /** Fields stored as String. */
    private static final String[] STRING_KEYS = {"nickname", "iocn_url", "phone"};

    public static void saveUserDetail(UserDetailBean userDetailBean) {
        if (userDetailBean == null) {
            return;
        }
        JsonObject json = new Gson().toJsonTree(userDetailBean).getAsJsonObject();
        String userId = text(json, USER_ID);
        if (TextUtils.isEmpty(userId)) {
            userId = text(json, "id");
        }
        if (!TextUtils.isEmpty(userId)) {
            AppConfig2.putPreference(USER_ID, userId);
        }
        AppConfig2.putPreference(USER_DETAIL, json.toString());
        merge(json);
    }

    public static void setUserDetail(UserDetailBean userDetailBean) {
        saveUserDetail(userDetailBean);
    }

    /** The answer of the app-use report may carry new membership fields: they replace the old. */
    public static void saveUserAppNum(AddUserAppNumBean addUserAppNumBean) {
        if (addUserAppNumBean == null) {
            return;
        }
        merge(new Gson().toJsonTree(addUserAppNumBean).getAsJsonObject());
    }

    /** Forgets the signed-in user (log-out, account deleted); app settings stay. */
    public static void clear() {
        AppConfig2.remove(USER_ID, USER_DETAIL);
        AppConfig2.remove(INT_KEYS);
        AppConfig2.remove(LONG_KEYS);
        AppConfig2.remove(STRING_KEYS);
    }

    /** An app event with a value: kept under its name. */
    public static void onEvent(String event, Object value) {
        AppConfig2.putPreference(event, value);
    }

    public static Object get(String key, Object defValue) {
        return AppConfig2.getPreference(key, defValue);
    }

    public static Object getValue(String key, Object defValue) {
        return AppConfig2.getPreference(key, defValue);
    }

    public static Object getPreference(String key, Object defValue) {
        return AppConfig2.getPreference(key, defValue);
    }

    public static void put(String key, Object value) {
        AppConfig2.putPreference(key, value);
    }

    public static void putPreference(String key, Object value) {
        AppConfig2.putPreference(key, value);
    }

    public static void putInt(String key, int value) {
        AppConfig2.putPreference(key, value);
    }

    public static void putString(String key, String value) {
        AppConfig2.putPreference(key, value);
    }

    public static void putSetting(String key, Object value) {
        AppConfig2.putPreference(key, value);
    }

    public static void putValue(String key, Object value) {
        AppConfig2.putPreference(key, value);
    }

    public static void record(String key, Object value) {
        AppConfig2.putPreference(key, value);
    }

    private static void merge(JsonObject json) {
        for (String key : INT_KEYS) {
            JsonPrimitive p = primitive(json, key);
            if (p != null) {
                try {
                    AppConfig2.putPreference(key, p.getAsInt());
                } catch (NumberFormatException e) {
                    AppConfig2.putPreference(key, p.getAsBoolean() ? 1 : 0);
                }
            }
        }
        for (String key : LONG_KEYS) {
            JsonPrimitive p = primitive(json, key);
            if (p != null) {
                try {
                    AppConfig2.putPreference(key, p.getAsLong());
                } catch (NumberFormatException e) {
                    AppConfig2.putPreference(key, 0L);
                }
            }
        }
        for (String key : STRING_KEYS) {
            String value = text(json, key);
            if (value != null) {
                AppConfig2.putPreference(key, value);
            }
        }
    }

    private static JsonPrimitive primitive(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isString() && TextUtils.isEmpty(p.getAsString())) {
            return null;
        }
        return p;
    }

    private static String text(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        return e.getAsString();
    }
}
