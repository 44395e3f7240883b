/*
 * Carousel built on a ViewPager, with page indicator dots and timed auto-advance. setViewList
 * expects one wrap copy at each end: count is size-2 real pages, pages 0 and count+1 are copies,
 * and the scroll-state callback jumps from a copy to its real page without animation so swiping
 * seems endless. Auto-advance uses one static main-looper BannerHandler and a static bannerView
 * that points at the most recently constructed instance; each tick moves that instance one page
 * forward and queues the next tick. startLoop, the touch listener, onDetachedFromWindow and
 * removeAllMessageAndCallBack add or remove the queued message, and because mBannerHandler is
 * static, one instance detaching stops the loop for all.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.view.BannerAdapter;

import java.util.List;

public class CarIndexBannerView extends FrameLayout {
    private ViewPager mViewPager = null;
    private LinearLayout mLinearPosition = null;
    /**
     * Pager position including wrap copies, updated by page selection, by setCuttent and by the
     * handler tick.
     */
    private int currentItem = 0;
    /**
     * Number of real pages, i.e. viewList size minus the two copies.
     */
    private int count = 0;
    private static final int MSG_LOOP = 1000;
    /**
     * Interval in milliseconds; it is static, so setLoopInterval on any instance changes the
     * timing of the shared loop.
     */
    private static long LOOP_INTERVAL = 5000;
    /**
     * One handler is shared by all instances. It always advances bannerView, which is the most
     * recently constructed instance, and is released when that instance detaches.
     */
    private static BannerHandler mBannerHandler;
    private List<View> viewList;
    private int viewSize;
    private OnBannerListener mOnBannerListener;

    /**
     * true queues one more delayed tick, and repeated calls can queue several, though the handler
     * collapses them to one after the first fires. false removes the tick and drops the handler
     * only when a tick is pending.
     */
    public void startLoop(boolean start) {
        if (start) {
            if (mBannerHandler == null) {
                mBannerHandler = BannerHandler.getInstance();
            }
            mBannerHandler.sendEmptyMessageDelayed(MSG_LOOP, LOOP_INTERVAL);
        } else {
            if (mBannerHandler != null) {
                if (mBannerHandler.hasMessages(MSG_LOOP)) {
                    mBannerHandler.removeMessages(MSG_LOOP);
                    mBannerHandler = null;
                }
            }
        }
    }

    /**
     * Requires an adapter, i.e. a prior non-empty setViewList. The position wraps by page count;
     * e.g. 7 with 5 pages selects page 2.
     */
    public void setCuttent(int currentItem, int count) {
        this.currentItem = currentItem;
        this.count = count;
        mViewPager.setCurrentItem(currentItem % (mViewPager.getAdapter().getCount()));
    }


    /**
     * Target of the shared handler's ticks. Each new instance claims it in init.
     */
    private static CarIndexBannerView bannerView;

    public CarIndexBannerView(Context context) {
        super(context);
        init();
    }

    public CarIndexBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        bannerView = this;
        //创建viewPager
        initViewPager();
        initLinearPosition();
        addView(mViewPager);
        addView(mLinearPosition);
    }

    private void initViewPager() {
        mViewPager = new ViewPager(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(params);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentItem in step with swipes so the next timed tick continues from the
                // page the user left.
                currentItem = position;
                updateLinearPosition();
                if (mOnBannerListener != null){
                    mOnBannerListener.setCurrent(position,count);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Example with count 3 (pages 0..4): when dragging starts on page 4 the pager
                // jumps to 1, and when it settles on page 0 it jumps to 3. Checking both states
                // covers a drag that begins on a copy and a fling or tick that lands on one.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        if (currentItem == count + 1) {
                            mViewPager.setCurrentItem(1, false);
                        } else if (currentItem == 0) {
                            mViewPager.setCurrentItem(count, false);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (currentItem == 0) {
                            mViewPager.setCurrentItem(count, false);
                        } else if (currentItem == count + 1) {
                            mViewPager.setCurrentItem(1, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching pauses the loop, and lifting the finger or a cancelled gesture
                // restarts it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (mBannerHandler != null) {
                            if (mBannerHandler.hasMessages(MSG_LOOP)) {
                                mBannerHandler.removeMessages(MSG_LOOP);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // After a detach or removeAllMessageAndCallBack the handler is null, so
                        // lifting a finger does not restart the loop.
                        if (mBannerHandler != null) {
                            mBannerHandler.sendEmptyMessageDelayed(MSG_LOOP, LOOP_INTERVAL);
                        }
                        break;
                }
                // Returning false leaves the touch to the ViewPager so swiping still works.
                return false;
            }
        });
    }

    private void initLinearPosition() {
        mLinearPosition = new LinearLayout(getContext());
        mLinearPosition.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.v40_base_margin_6);
        mLinearPosition.setPadding(getResources().getDimensionPixelSize(R.dimen
                .base_dimen_10), 0, 0, 0);
        mLinearPosition.setLayoutParams(params);

    }

    /**
     * Registering the observer lets a later notifyDataSetChanged on the adapter refresh the dots.
     */
    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(mDataObserver);
        updateLinearPosition();
    }

    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateLinearPosition();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };

    /**
     * Returns early with no pages. Otherwise it first grows or shrinks the dot row to viewSize,
     * then highlights dot currentPosition % viewSize; e.g. viewSize 3 and page 4 (copy of entry 1)
     * gives 4 % 3 = 1.
     */
    private void updateLinearPosition() {
        if (viewList == null || viewList.size() == 0) {
            return;
        }
        if (mLinearPosition.getChildCount() != viewSize) {
            // A negative difference means too few dots; surplus dots are removed from the front.
            int differentCount = mLinearPosition.getChildCount() - viewSize;
            boolean isAdd = differentCount < 0;
            differentCount = Math.abs(differentCount);
            for (int i = 0; i < differentCount; i++) {
                if (isAdd) {
                    ImageView imageView = new ImageView(getContext());
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    imageParams.rightMargin =
                            getResources().getDimensionPixelOffset(R.dimen.v40_base_margin_5);
                    imageView.setLayoutParams(imageParams);
                    imageView.setBackgroundResource(R.drawable.banner_point);
                    mLinearPosition.addView(imageView);
                } else {
                    mLinearPosition.removeViewAt(0);
                }
            }
        }
        int currentPosition = mViewPager.getCurrentItem();
        for (int i = 0; i < mLinearPosition.getChildCount(); ++i) {
            if (i == (currentPosition % viewSize)) {
                mLinearPosition.getChildAt(i).setBackgroundResource(R.drawable.car_index_banner_point_select);
            } else {
                mLinearPosition.getChildAt(i).setBackgroundResource(R.drawable.car_index_banner_point);
            }
        }
    }

    /**
     * A null or empty list is stored but sets no adapter, so the pager stays empty. Otherwise
     * count and viewSize both become size-2, on the assumption that each end holds a wrap copy.
     */
    public void setViewList(List<View> viewList) {
        this.viewList = viewList;
        if (viewList == null || viewList.size() == 0) {
            return;
        }
        count = viewList.size() - 2;
        viewSize = viewList.size() - 2;
        setAdapter(new BannerAdapter(viewList));
    }


    /**
     * Rotates each page about its bottom center by 20 degrees per unit of offset, e.g. position
     * -0.5 gives -10 degrees; pages more than one page away are reset to no rotation.
     */
    public void setTransformAnim(boolean transform) {
        if (transform) {
            mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                private static final float MIN_SCALE = 0.75f;

                @Override
                public void transformPage(View page, float position) {
                    final float pageWidth = page.getWidth();
                    if (position < -1) {
                        page.setRotation(0);
                    } else if (position <= 1) {
                        if (position < 0) {
                            page.setPivotX(0.5f * page.getMeasuredWidth());
                            page.setPivotY(page.getMeasuredHeight());
                            page.setRotation(20 * position);

                        } else {
                            page.setPivotX(0.5f * page.getMeasuredWidth());
                            page.setPivotY(page.getMeasuredHeight());
                            page.setRotation(20 * position);
                        }
                    } else {
                        page.setRotation(0);
                    }
                }
            });
        }
    }

    public void setLoopInterval(long interval) {
        // This writes the static interval through an instance, so it affects every instance and
        // the next queued ticks.
        this.LOOP_INTERVAL = interval;
    }

    /**
     * Singleton bound to the main looper, so ticks always run on the UI thread whatever thread
     * queued them.
     */
    public static class BannerHandler extends Handler {

        private static BannerHandler mInstance;

        private BannerHandler() {
            super(Looper.getMainLooper());
        }

        public static BannerHandler getInstance() {
            if (mInstance == null) {
                mInstance = new BannerHandler();
            }
            return mInstance;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Advances one page and wraps by page count; e.g. with count 3 a tick from page 3
                // goes to 4, and once the pager settles the idle snap moves it to page 1.
                int currentItem = bannerView.currentItem;
                int maxPosition = currentItem + 1;
                bannerView.currentItem = maxPosition;
                bannerView.currentItem = maxPosition %
                        bannerView.mViewPager.getAdapter().getCount();
                bannerView.mViewPager.setCurrentItem(bannerView.currentItem);
            } catch (Exception e) {

            }
            // Clearing before requeuing leaves at most one pending tick after each run, even if
            // startLoop queued extras.
            if (hasMessages(MSG_LOOP)) {
                removeMessages(MSG_LOOP);
            }
            sendEmptyMessageDelayed(MSG_LOOP, LOOP_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A reattached instance takes the handler target back only when no other instance holds
        // it.
        if (bannerView == null) {
            bannerView = this;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bannerView == this) {
            bannerView = null;
        }
        // The handler is cleared whichever instance detaches, so the shared loop stops until
        // startLoop runs again.
        if (mBannerHandler != null) {
            mBannerHandler.removeMessages(MSG_LOOP);
            mBannerHandler = null;
        }
    }

    /**
     * Same as startLoop(true), but usable without an instance, for example after the owning screen
     * resumes.
     */
    public static void startLoop() {
        if (mBannerHandler == null) {
            mBannerHandler = BannerHandler.getInstance();
        }
        mBannerHandler.sendEmptyMessageDelayed(MSG_LOOP, LOOP_INTERVAL);
    }

    /**
     * Called by CarIndexBannerAllView before it inflates a new carousel, so the old tick cannot
     * advance the new bannerView.
     */
    public static void removeAllMessageAndCallBack() {
        if (mBannerHandler != null) {
            mBannerHandler.removeMessages(MSG_LOOP);
            mBannerHandler = null;
        }
    }


    public interface OnBannerListener{
       void setCurrent(int current,int count);
    }
    public void setOnBannerListener(OnBannerListener mOnBannerListener) {
        this.mOnBannerListener = mOnBannerListener;
    }
}
