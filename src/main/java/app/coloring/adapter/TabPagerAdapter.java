/*
 * Supplies a ViewPager with pre-built fragments and their tab titles, both looked up by the same
 * page index, so titles must have at least as many entries as fragments. getItem returns the
 * stored instance instead of creating a new one. The behavior value 0 passed to
 * FragmentStatePagerAdapter selects the setUserVisibleHint mode, rather than limiting only the
 * current page to RESUMED.
 */
package app.coloring.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.base.TagLogger;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private static final TagLogger logger = TagLogger.getClassLogger(TabPagerAdapter.class);

    public List<Fragment> fragments;
    public String[] titles;

    public TabPagerAdapter(FragmentManager fragmentManager,
            List<Fragment> fragments,
            String[] titles) {
        super(fragmentManager, 0);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
