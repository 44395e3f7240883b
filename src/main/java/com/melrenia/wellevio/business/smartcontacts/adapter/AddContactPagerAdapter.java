package com.melrenia.wellevio.business.smartcontacts.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the add-contact screen: the given fragments in list order. getItem hands back the
 * fragment itself, so the screen can reach the page it added.
 */
public class AddContactPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public AddContactPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
