// Stand-in for Umeng socialize's PlatformConfig (com.umeng.umsdk share), which is not served here:
// keeps the app ids and file-provider names the app registers for each platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, Platform> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);

    private PlatformConfig() {
    }

    public static synchronized void setWeixin(String appId, String appSecret) {
        Platform weixin = new Platform(SHARE_MEDIA.WEIXIN, appId, appSecret);
        CONFIGS.put(SHARE_MEDIA.WEIXIN, weixin);
        CONFIGS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new Platform(SHARE_MEDIA.WEIXIN_CIRCLE, appId, appSecret));
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        CONFIGS.put(SHARE_MEDIA.QQ, new Platform(SHARE_MEDIA.QQ, appId, appKey));
        CONFIGS.put(SHARE_MEDIA.QZONE, new Platform(SHARE_MEDIA.QZONE, appId, appKey));
    }

    public static synchronized void setWXFileProvider(String authority) {
        platform(SHARE_MEDIA.WEIXIN).fileProvider = authority;
        platform(SHARE_MEDIA.WEIXIN_CIRCLE).fileProvider = authority;
    }

    public static synchronized void setQQFileProvider(String authority) {
        platform(SHARE_MEDIA.QQ).fileProvider = authority;
        platform(SHARE_MEDIA.QZONE).fileProvider = authority;
    }

    /** The configuration of the platform (an empty one when the app registered none). */
    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        return platform(media);
    }

    private static Platform platform(SHARE_MEDIA media) {
        Platform p = CONFIGS.get(media);
        if (p == null) {
            p = new Platform(media, null, null);
            CONFIGS.put(media, p);
        }
        return p;
    }

    public static class Platform {

        private final SHARE_MEDIA name;
        private final String appId;
        private final String appSecret;
        private String fileProvider;

        Platform(SHARE_MEDIA name, String appId, String appSecret) {
            this.name = name;
            this.appId = appId;
            this.appSecret = appSecret;
        }

        public SHARE_MEDIA getName() {
            return name;
        }

        public String getAppid() {
            return appId;
        }
    }
}
