/*
 * Reads the build's market channel from the application's manifest meta-data on the first call and
 * caches it in a static field. Later calls return the cached value without asking the
 * PackageManager again.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Market channel of this build, read from the manifest's application meta-data UMENG_CHANNEL
 * (empty when the build sets none).
 */
public class ChannelNameHelper {

    public static final String CHANNEL_KEY = "UMENG_CHANNEL";
    /**
     * Null until the first lookup, then "" or the channel, so a build without the key is not
     * looked up again.
     */
    private static String sChannel;

    public static String getChannel(Context context) {
        if (sChannel != null) {
            return sChannel;
        }
        String channel = "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(CHANNEL_KEY) != null) {
                // String.valueOf also makes a numeric meta-data value usable: 1001 becomes "1001".
                channel = String.valueOf(metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sChannel = channel;
        return channel;
    }

    public static String getChannelName(Context context) {
        return getChannel(context);
    }
}
