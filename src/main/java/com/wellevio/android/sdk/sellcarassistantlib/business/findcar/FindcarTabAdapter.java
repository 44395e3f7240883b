/*
 * Supplies four pages to a view pager, each a list fragment created from its page index.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FindcarTabAdapter extends FragmentStatePagerAdapter {
    public FindcarTabAdapter(FragmentManager manager) {
        super(manager);
    }

    public FindcarTabAdapter setManager(int callRear) {
        return this;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on each data-change
        // notification.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return FindCarlistFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
