// Stand-in for EasyFloat (com.lzf.easyfloat), which is not served. Own code written from the
// app's callers (the live-transcription floating window).
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** The overlay ("draw over other apps") permission a float shown over everything needs. */
public class PermissionUtils {

    public static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
