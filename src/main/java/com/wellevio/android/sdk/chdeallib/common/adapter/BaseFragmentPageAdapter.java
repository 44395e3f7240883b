/*
 * Adapts lists of fragments and titles that the caller supplies to a view pager. The lists are
 * stored by reference, so later changes to them are seen by this adapter.
 */
package com.wellevio.android.sdk.chdeallib.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, each titled by the entry of the same index in titles.
 */
public class BaseFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public BaseFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        // With this behaviour only the page on screen reaches the resumed state; pages beside it
        // stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or short titles list yields a null title instead of an exception. For example,
        // three fragments with two titles leave page 2 untitled.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
