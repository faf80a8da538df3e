/*
 * Builds a link card from a url, title, description and a drawable resource used as thumbnail, and
 * hands it to the Umeng ShareAction for one chosen platform. The three other public methods pass
 * their arguments unchanged to shareWeb, so all four behave the same.
 */
package app.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a link card (title, description, icon, url) to one platform through the Umeng share SDK.
 */
public class ShareUtils {

    /**
     * Each call creates a fresh UMWeb and ShareAction, so nothing is kept between shares, and
     * share() runs at once with no result callback attached.
     */
    public static void shareWeb(Activity activity, int iconRes, String title, String content, String url, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(new UMImage(activity, iconRes));
        new ShareAction(activity).withMedia(web).setPlatform(platform).share();
    }

    public static void shareUrl(Activity activity, int iconRes, String title, String content, String url, SHARE_MEDIA platform) {
        shareWeb(activity, iconRes, title, content, url, platform);
    }

    public static void share(Activity activity, int iconRes, String title, String content, String url, SHARE_MEDIA platform) {
        shareWeb(activity, iconRes, title, content, url, platform);
    }

    public static void shareToPlatform(Activity activity, int iconRes, String title, String content, String url, SHARE_MEDIA platform) {
        shareWeb(activity, iconRes, title, content, url, platform);
    }
}
