// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served. Own code
// written from the app's callers (BuyComboActivity: CommonNavigator + a tab title adapter bound to
// a ViewPager).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title view that tells where its content (e.g. its text) lies inside it. */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
