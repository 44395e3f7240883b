/*
 * Pager adapter that serves a fixed list of prebuilt views, adding the view for a page to the
 * container when it is created and removing it when it is destroyed; each page's key object is the
 * view itself.
 */
package com.melrenia.wellevio.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

  private List<View> viewList;
  private int size;
  private final int cacheCount = 3;

  public BannerAdapter(List<View> viewList) {
    this.viewList = viewList;
    this.size = viewList.size();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The modulo uses the size captured at construction; since getCount returns the list size,
    // positions 0 to size-1 map to themselves, so position 2 of 3 views gives index 2.
    container.addView(viewList.get(position % size));
    return viewList.get(position % size);
  }

  @Override
  public int getCount() {
    return viewList.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    // instantiateItem returns the view as the page key, so identity comparison matches a page to
    // its view.
    return view == o;
  }
}
