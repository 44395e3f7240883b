// Stand-in for XBanner (com.stx.xhb.androidx, not served by Maven Central). A banner view that
// pages through a list of models: each page is the given layout, filled by the XBannerAdapter
// from loadImage. Taps report to the OnItemClickListener. With hand loop on, swiping runs on past
// either end; with auto play on, it moves to the next page every few seconds while not touched.
// The page listener and callbacks always get the model's index in the list.
package com.stx.xhb.androidx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private static final int LOOP_ROUNDS = 1000;
    private static final long AUTO_PLAY_INTERVAL_MS = 3000;

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final XBannerViewPager viewPager;
    private final BannerPagerAdapter pagerAdapter = new BannerPagerAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> models = new ArrayList<>();
    private int layoutResId;
    private boolean autoPlayAble;
    private boolean handLoop;
    private boolean attached;
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener itemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!canAutoPlay()) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(next < pagerAdapter.getCount() ? next : 0, next < pagerAdapter.getCount());
            handler.postDelayed(this, AUTO_PLAY_INTERVAL_MS);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new XBannerViewPager(context);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    /** True: swiping past the last page shows the first again, and back. */
    public void setHandLoop(boolean handLoop) {
        if (this.handLoop != handLoop) {
            this.handLoop = handLoop;
            int current = realPosition(viewPager.getCurrentItem());
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(startItem() + current, false);
        }
    }

    /** Fills each page view; set it before setBannerData. */
    public void loadImage(XBannerAdapter adapter) {
        this.bannerAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** One page of layoutResId for each model. */
    public void setBannerData(int layoutResId, List<?> models) {
        this.layoutResId = layoutResId;
        this.models.clear();
        if (models != null) {
            this.models.addAll(models);
        }
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startItem(), false);
        restartAutoPlay();
    }

    public XBannerViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null && !models.isEmpty()) {
            pageChangeListener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    /** Reports a page as selected to the page listener (position is taken as a list index). */
    @Override
    public void onPageSelected(int position) {
        if (pageChangeListener != null && !models.isEmpty()) {
            pageChangeListener.onPageSelected(realPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private boolean looping() {
        return handLoop && models.size() > 1;
    }

    private int startItem() {
        return looping() ? models.size() * (LOOP_ROUNDS / 2) : 0;
    }

    private int realPosition(int position) {
        return models.isEmpty() ? 0 : position % models.size();
    }

    private boolean canAutoPlay() {
        return autoPlayAble && attached && models.size() > 1;
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (canAutoPlay()) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL_MS);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? models.size() * LOOP_ROUNDS : models.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = realPosition(position);
            final Object model = models.get(index);
            final View page = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(XBanner.this, model, page, index);
                    }
                }
            });
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, page, index);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
