package util;

import android.app.Activity;

import app.util.StatusBarUtils;

/**
 * Window setup of the purchase page (BuyComboActivity.initToolbar): transparent status bar with
 * dark icons, the page's header drawn under it.
 */
public class ProbeHelperTwo {

    public static void init(Activity activity) {
        StatusBarUtils.setTransparent(activity, activity.getWindow());
    }
}
