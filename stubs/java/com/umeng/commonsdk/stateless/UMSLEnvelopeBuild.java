// Stand-in for Umeng common's UMSLEnvelopeBuild (com.umeng.umsdk:common), which is not usable here:
// only its static application Context, which UMConfigure.preInit/init fill in.
package com.umeng.commonsdk.stateless;

import android.content.Context;

public class UMSLEnvelopeBuild {

    public static Context mContext;

    private UMSLEnvelopeBuild() {
    }
}
