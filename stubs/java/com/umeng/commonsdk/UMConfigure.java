// Stand-in for Umeng common's UMConfigure (com.umeng.umsdk:common), whose served build the JVM
// verifier rejects and whose native part cannot run here: accepts the set-up calls and does
// nothing visible (no analytics leave this host).
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static volatile boolean logEnabled;
    private static volatile boolean initialized;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appkey, String channel) {
        remember(context);
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        remember(context);
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    private static void remember(Context context) {
        if (context != null && UMSLEnvelopeBuild.mContext == null) {
            Context app = context.getApplicationContext();
            UMSLEnvelopeBuild.mContext = app != null ? app : context;
        }
    }
}
