package app.util;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Puts a fixed list of fragments into a ViewPager, one page each, all kept alive (so a page
 * keeps its state when the user switches tabs). Binding again with a new list replaces the pages
 * with the new fragments.
 */
public class ViewPagerBinder {

    public static void bind(ViewPager viewPager, final List<Fragment> fragments, FragmentManager fragmentManager) {
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }
}
