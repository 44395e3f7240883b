package com.melrenia.wellevio.business.smartcontacts.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen, one given fragment per tab, in list order. The pages get
 * setUserVisibleHint calls as they come into view, which the contact fragments rely on.
 */
public class SmartContactsHomePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public SmartContactsHomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
