/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry, with the page count taken
 * from the list's size.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the real-car screen: one fragment per tab, in the order given.
 */
public class RealCarHelpSellPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public RealCarHelpSellPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Only the page on screen is resumed; the others are held no further than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is kept as given, not copied, so the caller must not change it without telling
        // the pager.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
