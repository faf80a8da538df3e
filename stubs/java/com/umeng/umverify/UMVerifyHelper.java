// Stand-in for Umeng umverify's UMVerifyHelper (com.umeng.umsdk umverify), which is not served here.
// One-click (carrier) login refuses: this host has no SIM card or carrier network, so every token
// request ends in onTokenFailed (posted to the main thread, as the SDK reports it) with a code other
// than 700000, and the app takes its fallback login page.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UMVerifyHelper {

    private static final String CODE_NO_CARRIER = "600007";
    private static final String MSG_NO_CARRIER = "no SIM card or carrier network on this device";

    private static UMVerifyHelper instance;

    private volatile UMTokenResultListener listener;

    private UMVerifyHelper() {
    }

    /** The single helper; the listener given last receives the results. */
    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setLoggerEnable(boolean enabled) {
    }

    public void setAuthSDKInfo(String info) {
    }

    /** Asks for the login token: refused, the listener gets onTokenFailed. */
    public void getLoginToken(Context context, int timeout) {
        fail(listener);
    }

    /** Clicks on the login page; the page never opens here, so it is never called. */
    public void setUIClickListener(UMAuthUIControlClickListener listener) {
    }

    /** Closes the login page; none is open. */
    public void quitLoginPage() {
    }

    private static void fail(final UMTokenResultListener target) {
        if (target == null) {
            return;
        }
        final String ret = failure();
        new Handler(Looper.getMainLooper()).post(() -> target.onTokenFailed(ret));
    }

    private static String failure() {
        try {
            return new JSONObject().put("code", CODE_NO_CARRIER).put("msg", MSG_NO_CARRIER).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
