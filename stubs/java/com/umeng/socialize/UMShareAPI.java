// Stand-in for Umeng socialize's UMShareAPI (com.umeng.umsdk share), which is not served here.
// Third-party sign-in refuses: no platform app can be reached from this host, so every sign-in
// request ends in the listener's onError (on the main thread, as the SDK reports it).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Sign-in with the platform: refused, the listener gets onError. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        refuse(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /** Forgets the stored authorization of the platform; there is none, so it completes empty. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap());
        });
    }

    /** Results of platform activities; none are started here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void refuse(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, action, new UnsupportedOperationException(platform + " sign-in is not available"));
        });
    }
}
