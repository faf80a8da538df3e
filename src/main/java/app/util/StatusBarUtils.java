/*
 * Sets the window's status and navigation bars in one of two ways: a colour resource whose
 * brightness picks dark or light icons, or a transparent status bar with the content laid out
 * beneath it. Both ways first clear the translucent-status flag and ask the window to draw the bar
 * backgrounds, which setStatusBarColor needs before it has any effect. Icon colour and layout mode
 * then go through setDarkIcons. The many one-line public methods forward to setStatusBarColor or
 * setTransparent, so a change to either of those reaches every caller of the aliases.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar looks of the screens: a colour (icons dark on a light colour, light on a dark one)
 * or transparent with the layout drawn under it.
 */
public class StatusBarUtils {

    /**
     * Weighted luminance with the 0.299/0.587/0.114 weights, scaled to 0..1; above 0.5 counts as
     * light. Example: white gives 255/255 = 1.0, so it is light; pure red gives 0.299*255/255 =
     * 0.299, so it is dark and keeps light icons.
     */
    private static boolean isLight(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    private static void setDarkIcons(Window window, boolean dark, boolean underStatusBar) {
        // The light-status-bar flag needs API 23, so older devices return here with no change at
        // all, including the layout-under-bar flags that transparent mode asks for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // setSystemUiVisibility replaces the whole flag set, so a coloured bar (underStatusBar
        // false) also drops any layout-under-bar flags set earlier.
        int flags = underStatusBar
                ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0;
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** Status bar in colorRes, navigation bar in navColorRes (colour resources). */
    public static void setStatusBarColor(Activity activity, Window window, int colorRes, int navColorRes) {
        int color = ContextCompat.getColor(activity, colorRes);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(ContextCompat.getColor(activity, navColorRes));
        // isLight is passed as the dark flag, so a light colour gets dark icons and a dark colour
        // gets light ones.
        setDarkIcons(window, isLight(color), false);
    }

    /** Status bar in a colour value, its alpha scaled by {@code alpha} (0..1). */
    public static void setStatusBarColor(Window window, int color, float alpha) {
        // Only the alpha channel is scaled. Example: an opaque colour (alpha 255) with alpha 0.5
        // gives round(127.5) = 128. Icon colour is left as it was.
        int a = Math.round(Color.alpha(color) * alpha);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static void setStatusBarColors(Activity activity, Window window, int colorRes, int navColorRes) {
        setStatusBarColor(activity, window, colorRes, navColorRes);
    }

    public static void setColor(Activity activity, Window window, int colorRes, int navColorRes) {
        setStatusBarColor(activity, window, colorRes, navColorRes);
    }

    public static void setLightColor(Activity activity, Window window, int colorRes, int navColorRes) {
        setStatusBarColor(activity, window, colorRes, navColorRes);
    }

    public static void setDarkColor(Activity activity, Window window, int colorRes, int navColorRes) {
        setStatusBarColor(activity, window, colorRes, navColorRes);
    }

    /** Transparent status bar, layout drawn under it, dark icons. */
    public static void setTransparent(Activity activity, Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // dark is passed as true here, so transparent screens get dark icons whatever is drawn
        // behind the bar.
        setDarkIcons(window, true, true);
    }

    public static void setTransparent(Activity activity) {
        setTransparent(activity, activity.getWindow());
    }

    public static void setTransparentStatusBar(Activity activity, Window window) {
        setTransparent(activity, window);
    }

    public static void transparentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparent(activity);
    }

    public static void setImmersive(Activity activity) {
        setTransparent(activity);
    }

    public static void initStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void initStatusBar(Activity activity, Window window) {
        setTransparent(activity, window);
    }

    public static void setStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setStatusBar(Activity activity, Window window) {
        setTransparent(activity, window);
    }

    public static void setStatusBarStyle(Activity activity, Window window) {
        setTransparent(activity, window);
    }

    public static void applyStatusBar(Activity activity, Window window) {
        setTransparent(activity, window);
    }

    public static void setup(Activity activity) {
        setTransparent(activity);
    }
}
