/*
 * A panel that slides in from the right edge to show a titled, single-choice list of CommonBean
 * items, with an optional extra text action. setData builds a working copy of the caller's beans
 * and binds it to CustomAdapter. It then calls openX, which animates translationX from the screen
 * width to 0; closeX runs the reverse in 10 ms. A row tap either goes to an OnMItemClicklistener
 * or, by default, selects that row alone, refills the caller's list from the working copy, reports
 * it through ISelectedCallBack and closes the panel. One mIsScaling flag gates the horizontal and
 * vertical animators alike, so a new open or close is ignored while either is running.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 右滑布局
 *
 */
public class CustomSingleSlideView extends RelativeLayout {

    /**
     * This is the hidden horizontal offset: where the open animation starts and the close
     * animation ends. setCustomTranslationX can replace it.
     */
    private int mScreenWidth = 0;
    /**
     * Hidden vertical offset used by openY and closeY; setCustomTranslationY can replace it.
     */
    private int mScreenHeight = 0;

    /**
     * Set to true before an animator starts and cleared by that animator's end or cancel callback.
     */
    private boolean mIsScaling = false;
    private ValueAnimator mAnimationX = null;
    private ValueAnimator mAnimationY = null;
    private TextView mTitle;
    //滚动控件
    private ScrollView mScrollView;
    //内容列表
    private ListView mContent;
    private TextView mCustomTv;
    /**
     * Working copy shown by the adapter; rebuilt on each non-empty setData call.
     */
    private List<CommonBean> mBeans;
    /**
     * The caller's own list, kept so the default row tap can clear and refill it with the new
     * selection.
     */
    private List<CommonBean> mCacheBeans;
    private CustomAdapter mAdapter;
    private ISelectedCallBack mISelectedCallBack;
    /**
     * Changed by openX and closeX only when they get past the mIsScaling guard; closeX also clears
     * it when no animator exists. The vertical methods never change it.
     */
    private boolean isOpen;
    /**
     * When set, it takes over row taps entirely, so no default selection, callback or closing
     * happens.
     */
    private OnMItemClicklistener itemClicklistener;
    private OnCustomClickCallBack onCustomClickCallBack;

    public CustomSingleSlideView setItemClicklistener(OnMItemClicklistener itemClicklistener) {
        this.itemClicklistener = itemClicklistener;
        return this;
    }

    public CustomSingleSlideView(Context context) {
        super(context);

        initView(context);
    }

    public CustomSingleSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public CustomSingleSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public boolean isOpen() {
        return isOpen;
    }

    private void initView(Context context) {
        // 获取屏幕尺寸
        mScreenWidth = CommonUtils.getScreenWidth(context);
        mScreenHeight = CommonUtils.getScreenHeight(context);
        if (mAnimationX == null) {
            // Animates translationX from the screen width down to 0, so the panel enters from the
            // right; with a width of 1080 and linear timing it is at 540 after 100 of the 200 ms.
            mAnimationX = ValueAnimator.ofInt(mScreenWidth, 0);
            mAnimationX.setDuration(200);
            mAnimationX.setInterpolator(new LinearInterpolator());
            mAnimationX.setRepeatMode(ObjectAnimator.RESTART);
            mAnimationX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    CustomSingleSlideView.this.setTranslationX((Integer) animation
                            .getAnimatedValue());
                }
            });
            // Both end and cancel clear the shared guard, so the next open or close is allowed
            // after either outcome.
            mAnimationX.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsScaling = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mIsScaling = false;
                }
            });
        }

        if (mAnimationY == null) {
            // Same pattern vertically: translationY runs from the screen height to 0, bringing the
            // panel up from the bottom.
            mAnimationY = ValueAnimator.ofInt(mScreenHeight, 0);
            mAnimationY.setDuration(200);
            mAnimationY.setInterpolator(new LinearInterpolator());
            mAnimationY.setRepeatMode(ObjectAnimator.RESTART);
            mAnimationY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    CustomSingleSlideView.this.setTranslationY((Integer) animation
                            .getAnimatedValue());
                }
            });
            mAnimationY.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsScaling = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mIsScaling = false;
                }
            });
        }
    }

    /**
     * Fills and opens the panel. The views it uses are looked up among this view's children, so
     * the layout must already hold views with these ids.
     */
    public void setData(String title, String customText, List<CommonBean> cacheBeans, ISelectedCallBack iSelectedCallBack, OnCustomClickCallBack onCustomClickCallBack) {

        // mBeans is replaced before the empty check, so a null or empty list returns without
        // touching the adapter, views or animation, and the adapter keeps showing its old list.
        mBeans = new ArrayList<>();
        if (cacheBeans == null || cacheBeans.size() == 0)
            return;

        // Tapping the transparent area closes the panel; the listener is set again on every
        // non-empty call.
        findViewById(R.id.id_null_transparent).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeX();
            }
        });

        // Each cached bean is wrapped in a new CommonBean in a separate list. Row taps change this
        // working copy, and the caller's list changes only when a selection is committed.
        mCacheBeans = cacheBeans;
        for (int i = 0; i < mCacheBeans.size(); i++) {
            mBeans.add(new CommonBean(mCacheBeans.get(i)));
        }

        // Views, adapter and row listener are set up on the first non-empty call only; a null
        // mTitle marks that first call.
        if (mTitle == null) {
            mTitle = (TextView) findViewById(R.id.id_title);
            mScrollView = (ScrollView) findViewById(R.id.id_scoll);
            mContent = (ListView) findViewById(R.id.id_list);
            mCustomTv = (TextView) findViewById(R.id.id_custom_tv);
            mAdapter = new CustomAdapter(this.getContext(), mBeans);
            mContent.setAdapter(mAdapter);
            mContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A custom listener gets the adapter and position and replaces all of the
                    // default handling below.
                    if (itemClicklistener != null) {
                        itemClicklistener.onItemClick(mAdapter, position);
                    } else {
                        List<CommonBean> data = mAdapter.getData();
                        //先设置全部不选
                        for (CommonBean bean : data) {
                            if (bean.isSelected()) {
                                bean.setSelected(false);
                            }
                        }

                        //进来的只可能是单选
                        if (position < data.size()) {
                            data.get(position).setSelected(true);
                        }

                        // The caller's list object is cleared and refilled, so the caller sees the
                        // new selection in the list it passed in. For example, with three beans,
                        // item 0 selected and a tap on row 2, the list again holds three beans
                        // with only the third selected.
                        mCacheBeans.clear();
                        for (int i = 0; i < mBeans.size(); i++) {
                            mCacheBeans.add(new CommonBean(mBeans.get(i)));
                        }

                        mISelectedCallBack.callbackAll(mCacheBeans);
                        // 点击之后关闭页面
                        closeX();
                    }
                }
            });
        }

        mTitle.setText(title);
        setISelectedCallBack(iSelectedCallBack);
        setOnCustomClickCallBack(onCustomClickCallBack);
        // With no custom text the action view is hidden. Otherwise its tap runs the callback and
        // closes the panel, and does nothing when no callback is set.
        if (TextUtils.isEmpty(customText)) {
            mCustomTv.setVisibility(GONE);
        } else {
            mCustomTv.setVisibility(VISIBLE);
            mCustomTv.setText(customText);
            mCustomTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CustomSingleSlideView.this.onCustomClickCallBack != null) {
                        CustomSingleSlideView.this.onCustomClickCallBack.onCustomClick();
                        closeX();
                    }
                }
            });
        }

        // The adapter is pointed at the new working copy on each call, because the list given to
        // its constructor belongs only to the first call.
        mAdapter.setData(mBeans);
        mAdapter.notifyDataSetChanged();
        // 默认滚动顶部
        mScrollView.scrollTo(0, 0);

        openX();
    }

    public void setISelectedCallBack(ISelectedCallBack l) {
        mISelectedCallBack = l;
    }

    //定制点击事件
    public void setOnCustomClickCallBack(OnCustomClickCallBack callBack) {
        onCustomClickCallBack = callBack;
    }

    /**
     * Returns at once while any animation runs. Otherwise it recreates the horizontal animator if
     * needed and slides in over 200 ms. Range and duration are reset on each call because closeX
     * changes both on the same animator.
     */
    public void openX() {
        if (mIsScaling) {
            return;
        }
        mIsScaling = true;
        if (mAnimationX == null) {
            mAnimationX = ValueAnimator.ofInt(mScreenWidth, 0);
            mAnimationX.setDuration(200);
            mAnimationX.setInterpolator(new LinearInterpolator());
            mAnimationX.setRepeatMode(ObjectAnimator.RESTART);
            mAnimationX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    CustomSingleSlideView.this.setTranslationX((Integer) animation
                            .getAnimatedValue());
                }
            });
            mAnimationX.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsScaling = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mIsScaling = false;
                }
            });
        }

        // cancel() stops any earlier run before the range and duration are changed.
        mAnimationX.cancel();
        mAnimationX.setDuration(200);
        mAnimationX.setIntValues(mScreenWidth, 0);
        mAnimationX.start();


        isOpen = true;
    }

    /**
     * Slides the panel back out to translationX equal to mScreenWidth in 10 ms, so closing is
     * nearly instant. While a run is in progress it returns without changing isOpen; with no
     * animator it only marks the panel closed.
     */
    public void closeX() {
        if (mAnimationX != null) {
            if (mIsScaling) {
                return;
            }
            mIsScaling = true;
            mAnimationX.cancel();
            mAnimationX.setDuration(10);
            mAnimationX.setIntValues(0, mScreenWidth);
            mAnimationX.start();
        }

        isOpen = false;
    }

    /**
     * Vertical counterpart of openX: slides up from mScreenHeight to 0 over 200 ms under the same
     * guard, without touching isOpen.
     */
    public void openY() {
        if (mIsScaling) {
            return;
        }
        mIsScaling = true;
        if (mAnimationY == null) {
            mAnimationY = ValueAnimator.ofInt(mScreenHeight, 0);
            mAnimationY.setDuration(200);
            mAnimationY.setInterpolator(new LinearInterpolator());
            mAnimationY.setRepeatMode(ObjectAnimator.RESTART);
            mAnimationY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    CustomSingleSlideView.this.setTranslationY((Integer) animation
                            .getAnimatedValue());
                }
            });
            mAnimationY.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsScaling = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mIsScaling = false;
                }
            });
        }

        mAnimationY.cancel();
        mAnimationY.setDuration(200);
        mAnimationY.setIntValues(mScreenHeight, 0);
        mAnimationY.start();
    }

    /**
     * Drops the panel back to mScreenHeight in 10 ms and is skipped while any animation runs.
     */
    public void closeY() {
        if (mAnimationY != null) {
            if (mIsScaling) {
                return;
            }
            mIsScaling = true;
            mAnimationY.cancel();
            mAnimationY.setDuration(10);
            mAnimationY.setIntValues(0, mScreenHeight);
            mAnimationY.start();
        }
    }

    /**
     * A nonzero value replaces the hidden offset, and the panel moves there at once. Passing 0
     * keeps the current offset; e.g. with a width of 1080, setCustomTranslationX(0) sets
     * translationX to 1080, and later opens start from 1080.
     */
    public void setCustomTranslationX(int translationX) {
        if (translationX != 0)
            mScreenWidth = translationX;
        setTranslationX(mScreenWidth);
    }

    /**
     * Same rule vertically: 0 keeps mScreenHeight, any other value replaces it, and translationY
     * is set to the result.
     */
    public void setCustomTranslationY(int translationY) {
        if (translationY != 0)
            mScreenHeight = translationY;
        setTranslationY(mScreenHeight);
    }

    /**
     * 自定义适配器
     *
     */
    public class CustomAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<CommonBean> mData;

        public CustomAdapter(Context context, List<CommonBean> data) {

            mInflater = LayoutInflater.from(context);
            mData = data;
        }

        /**
         * Only swaps the list reference, so a notifyDataSetChanged call must follow, as setData in
         * the outer class does.
         */
        public void setData(List<CommonBean> data) {
            mData = data;
        }

        public List<CommonBean> getData() {
            return mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        /**
         * 返回每一项的布局.
         *
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView with a ViewHolder kept in its tag, so the title lookup runs
            // once per inflated row. The colour is set on every call because a recycled row may
            // still carry the previous row's colour.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.sellcar_slide_item, null);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
                viewHolder.title = (TextView) convertView.findViewById(R.id.id_item_title);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CommonBean bean = mData.get(position);
            viewHolder.title.setText(bean.getName());
            if (bean.isSelected()) {
                viewHolder.title.setTextColor(mInflater.getContext().getResources().getColor(R.color.sellcar_color_common_blue));
            } else {
                viewHolder.title.setTextColor(mInflater.getContext().getResources().getColor(R.color.sellcar_color_common_black));
            }
            return convertView;
        }

        class ViewHolder {
            TextView title;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are list positions, so they change whenever the data does.
            return position;
        }

    }

    /**
     * Receives the caller's list after it has been refilled with the new selection.
     */
    public interface ISelectedCallBack {
        void callbackAll(List<CommonBean> beans);
    }

    public interface OnCustomClickCallBack {
        void onCustomClick();
    }


    /**
     * position is the tapped row's index in sliderAdapter's data.
     */
    public interface OnMItemClicklistener {
        void onItemClick(CustomAdapter sliderAdapter, int position);
    }

}
