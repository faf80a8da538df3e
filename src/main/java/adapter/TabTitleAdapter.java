/*
 * Feeds a MagicIndicator CommonNavigator. getCount sizes the tab strip from the titles list,
 * counting null as zero. getTitleView builds one SimplePagerTitleView per index, and tapping it
 * turns the ViewPager to that same index. getIndicator draws a fixed-size rounded line under the
 * selected tab, with its sizes given in dp and converted to pixels through the activity's screen
 * density.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * Tab titles of the purchase page's MagicIndicator: one text tab per page title (the selected
 * one highlighted, a tap turns the ViewPager to it) and a short line under the selected tab.
 */
public class TabTitleAdapter extends CommonNavigatorAdapter {

    /**
     * Grey for unselected titles and near-black for the selected one, passed to each title view as
     * its normal and selected colors.
     */
    private static final int NORMAL_COLOR = Color.parseColor("#666666");
    private static final int SELECTED_COLOR = Color.parseColor("#222222");
    private static final int LINE_COLOR = Color.parseColor("#F94765");

    private final Activity activity;
    private final ViewPager viewPager;
    private final List<String> titles;

    public TabTitleAdapter(Activity activity, ViewPager viewPager, List<String> titles) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(titles.get(index));
        titleView.setTextSize(16);
        titleView.setNormalColor(NORMAL_COLOR);
        titleView.setSelectedColor(SELECTED_COLOR);
        titleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Example: at density 3 the line is 9px high and 60px wide, with 4.5px corners.
        float density = activity.getResources().getDisplayMetrics().density;
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the set lineWidth rather than at the width of the title
        // text.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(3 * density);
        indicator.setLineWidth(20 * density);
        indicator.setRoundRadius(1.5f * density);
        indicator.setColors(LINE_COLOR);
        return indicator;
    }
}
