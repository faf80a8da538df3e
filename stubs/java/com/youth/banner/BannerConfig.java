// Stand-in for youth Banner 1.4.x (com.youth.banner.BannerConfig): only Banner 2.x is served and
// the app calls the 1.4.x API. Own code written from the app's callers (which pass the values).
package com.youth.banner;

/** Values taken by Banner.setBannerStyle and Banner.setIndicatorGravity. */
public class BannerConfig {
    /** Banner style: pages only, no indicator. */
    public static final int NOT_INDICATOR = 0;
    /** Banner style: a row of dots following the page. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator gravity: dots at the bottom left. */
    public static final int LEFT = 5;
    /** Indicator gravity: dots at the bottom centre. */
    public static final int CENTER = 6;
    /** Indicator gravity: dots at the bottom right. */
    public static final int RIGHT = 7;
}
