// Stand-in for Umeng umverify's UMTokenRet (com.umeng.umsdk umverify), which is not served here: the
// JSON answer of the one-click login SDK ({"code", "msg", "token", ...}) read into fields.
package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UMTokenRet {

    private String code;
    private String msg;
    private String token;
    private String vendorName;
    private String requestId;

    public static UMTokenRet fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        UMTokenRet ret = new UMTokenRet();
        ret.code = o.optString("code", null);
        ret.msg = o.optString("msg", null);
        ret.token = o.optString("token", null);
        ret.vendorName = o.optString("vendorName", null);
        ret.requestId = o.optString("requestId", null);
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
