// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served. Own code
// written from the app's callers (BuyComboActivity: CommonNavigator + a tab title adapter bound to
// a ViewPager).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One tab title of a CommonNavigator. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager is leaving this tab; leavePercent goes from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The pager is entering this tab; enterPercent goes from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
