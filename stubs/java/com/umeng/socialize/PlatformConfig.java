// Stand-in for Umeng socialize's PlatformConfig (com.umeng.umsdk share), which is not served here:
// keeps the app ids the app registers for each platform (secrets and file providers are not needed here).
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, Platform> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);

    private PlatformConfig() {
    }

    public static synchronized void setWeixin(String appId, String appSecret) {
        CONFIGS.put(SHARE_MEDIA.WEIXIN, new Platform(SHARE_MEDIA.WEIXIN, appId));
        CONFIGS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new Platform(SHARE_MEDIA.WEIXIN_CIRCLE, appId));
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        CONFIGS.put(SHARE_MEDIA.QQ, new Platform(SHARE_MEDIA.QQ, appId));
        CONFIGS.put(SHARE_MEDIA.QZONE, new Platform(SHARE_MEDIA.QZONE, appId));
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQFileProvider(String authority) {
    }

    /** The configuration of the platform (an empty one when the app registered none). */
    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        return platform(media);
    }

    private static Platform platform(SHARE_MEDIA media) {
        Platform p = CONFIGS.get(media);
        if (p == null) {
            p = new Platform(media, null);
            CONFIGS.put(media, p);
        }
        return p;
    }

    public static class Platform {

        private final SHARE_MEDIA name;
        private final String appId;

        Platform(SHARE_MEDIA name, String appId) {
            this.name = name;
            this.appId = appId;
        }

        public SHARE_MEDIA getName() {
            return name;
        }

        public String getAppid() {
            return appId;
        }
    }
}
