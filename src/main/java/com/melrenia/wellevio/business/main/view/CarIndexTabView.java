/*
 * Builds a tab row and a page area from a list of CarIndexBatch entries. bind fills a horizontal
 * title row and, only when there is exactly one batch, a horizontal sub-title row, then calls
 * initViewPager to attach a pager whose pages are PFFragment instances. Swiping is turned off, so
 * pages change only when a tab is tapped. A tap stores the tab's position in selectIndex, redraws
 * the row so only that tab is highlighted, and moves the pager to that page. The pager gets an
 * adapter only when the view was created with a FragmentActivity.
 */
package com.melrenia.wellevio.business.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.business.main.model.CarIndexBatch;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.view.DisScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CarIndexTabView extends FrameLayout {

    /**
     * Holds the constructor's context only when it is a FragmentActivity and stays null otherwise;
     * initViewPager checks it before using the support fragment manager.
     */
    private FragmentActivity context;
    private RecyclerView rv, mSubTitle;
    private DisScrollViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    /**
     * Position of the highlighted tab and the pager's current page. It is read by the tab adapter
     * and by initViewPager, and it keeps its value across bind calls.
     */
    private int selectIndex = 0;

    public CarIndexTabView(@NonNull Context context) {
        super(context);
        if (context instanceof FragmentActivity) {
            this.context = (FragmentActivity) context;
        }
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated layout directly to this FrameLayout, so the
        // returned view is this and the lookups below search the inflated content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.car_index_items_tab, this);
        rv = view.findViewById(R.id.rv);
        mSubTitle = view.findViewById(R.id.rv_sub_title);
        mViewPager = view.findViewById(R.id.view_pager);
        // With swiping disabled, the tab click handler in bind is the only code here that changes
        // the page.
        mViewPager.setCanSwipe(false);
    }

    /**
     * Kept in a field so the pager adapter reads the batches from the most recent bind whenever it
     * builds or reuses a page.
     */
    List<CarIndexBatch> list;

    /**
     * Rebuilds titles, fragments, both rows and the pager from the list. The list must be
     * non-null; an empty one gives no tabs and no pages. selectIndex carries over from the
     * previous bind unless the list has exactly one item or the index no longer fits the list.
     */
    public void bind(List<CarIndexBatch> list) {
        this.list = list;
        // Example: if the second tab was selected (index 1) and the new list has one entry, the
        // index resets to 0 so the highlight and setCurrentItem stay in range.
        if (selectIndex >= list.size()) {
            selectIndex = 0;
        }
        mFragmentList = new ArrayList<>();
        mTitleList = new ArrayList<>();
        // Titles and fragments are added in list order, so index i in mTitleList, mFragmentList
        // and list refers to the same batch.
        for (CarIndexBatch i : list) {
            mTitleList.add(i.getTitle());
            mFragmentList.add(PFFragment.newInstance(i));
        }

        if (list.size() == 1) {
            selectIndex = 0;
            List<CarIndexBatch.SubTitleDetail> subTitle = list.get(0).getSubTitle();
            mSubTitle.setVisibility(VISIBLE);
            mSubTitle.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // A null or empty sub-title list hides the row, even though it was made visible just
            // above.
            if (subTitle != null && subTitle.size() > 0) {
                mSubTitle.setAdapter(new BaseQuickAdapter<CarIndexBatch.SubTitleDetail, BaseViewHolder>(R.layout.item_pfsc_subtitle_layout, subTitle) {
                    @Override
                    protected void convert(BaseViewHolder helper, CarIndexBatch.SubTitleDetail item) {
                        ImageView imageView = helper.getView(R.id.iv_tag);
                        TextView tv = helper.getView(R.id.tv_tagname);
                        // For an empty icon, clearing the Glide request and the drawable stops a
                        // recycled row from showing the icon of the item it displayed before.
                        if (!TextUtils.isEmpty(item.getIcon())) {
                            Glide.with(getContext()).load(item.getIcon()).into(imageView);
                        } else {
                            Glide.with(getContext()).clear(imageView);
                            imageView.setImageDrawable(null);
                        }
                        tv.setText(StringNullUtils.getString(item.getTitle()));
                    }
                });
                mSubTitle.setVisibility(VISIBLE);
            } else {
                mSubTitle.setVisibility(GONE);
            }

        } else {
            mSubTitle.setVisibility(GONE);
        }

        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The two-argument convert does nothing; each tab is drawn by the position-aware overload,
        // which also needs position for selection and click handling.
        rv.setAdapter(new BaseAdapter<CarIndexBatch>(context, R.layout.item_indicator_title_layout, list) {
            @Override
            protected void convert(ViewHolder holder, CarIndexBatch item) {

            }

            @Override
            protected void convert(ViewHolder holder, CarIndexBatch item, int position) {
                super.convert(holder, item, position);
                RelativeLayout llTitle = holder.getView(R.id.ll_title);
                TextView tvTitle = holder.getView(R.id.tv_title);
                ImageView iv_title = holder.getView(R.id.iv_title);
                ImageView iv_bg = holder.getView(R.id.iv_bg);
                ImageView iv_line = holder.getView(R.id.iv_line);

                tvTitle.setText(mTitleList.get(position));

                // The selected tab shows the background, image title and underline and hides the
                // text title. An unselected tab shows only the text title.
                if (selectIndex == position) {
                    iv_bg.setVisibility(VISIBLE);
                    iv_title.setVisibility(VISIBLE);
                    iv_line.setVisibility(VISIBLE);
                    tvTitle.setVisibility(GONE);
                    // The title image is chosen by exact match against two fixed title strings.
                    // Any other title leaves the image the recycled view already held.
                    if ("批发市场".equals(mTitleList.get(position))) {
                        iv_title.setImageResource(R.drawable.icon_pfsc_tag_name);
                    } else if ("在库实车".equals(mTitleList.get(position))) {
                        iv_title.setImageResource(R.drawable.icon_zksc_tag_name);
                    }
                    // Only positions 0 and 1 get their own background and margins: 12dp left at
                    // position 0 and 29dp left at position 1, with 14dp top for the image title
                    // and 4dp top for the underline. Later positions keep the layout params left
                    // from the holder's previous use.
                    if (position == 0) {
                        iv_bg.setImageResource(R.drawable.icon_tab_yh_left);
                        RelativeLayout.LayoutParams imgViewLayoutParams = (RelativeLayout.LayoutParams) iv_title.getLayoutParams();
                        imgViewLayoutParams.setMargins(SysUtils.Dp2Px(context, 12), SysUtils.Dp2Px(context, 14), 0, 0);
                        iv_title.setLayoutParams(imgViewLayoutParams);
                        RelativeLayout.LayoutParams imgViewLayoutParams1 = (RelativeLayout.LayoutParams) iv_line.getLayoutParams();
                        imgViewLayoutParams1.setMargins(SysUtils.Dp2Px(context, 12), SysUtils.Dp2Px(context, 4), 0, 0);
                        iv_line.setLayoutParams(imgViewLayoutParams1);
                    } else if (position == 1) {
                        iv_bg.setImageResource(R.drawable.icon_tab_yh);
                        RelativeLayout.LayoutParams imgViewLayoutParams = (RelativeLayout.LayoutParams) iv_title.getLayoutParams();
                        imgViewLayoutParams.setMargins(SysUtils.Dp2Px(context, 29), SysUtils.Dp2Px(context, 14), 0, 0);
                        iv_title.setLayoutParams(imgViewLayoutParams);
                        RelativeLayout.LayoutParams imgViewLayoutParams1 = (RelativeLayout.LayoutParams) iv_line.getLayoutParams();
                        imgViewLayoutParams1.setMargins(SysUtils.Dp2Px(context, 29), SysUtils.Dp2Px(context, 4), 0, 0);
                        iv_line.setLayoutParams(imgViewLayoutParams1);
                    }
                } else {
                    iv_bg.setVisibility(GONE);
                    iv_title.setVisibility(GONE);
                    iv_line.setVisibility(GONE);
                    tvTitle.setVisibility(VISIBLE);
                    // Unselected tabs still get their background image set, and only the text
                    // title's margins are changed: 10dp from the top, with a left margin of 12dp
                    // at position 0 and 0 at position 1.
                    if (position == 0) {
                        iv_bg.setImageResource(R.drawable.icon_tab_yh_left);
                        RelativeLayout.LayoutParams imgViewLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
                        imgViewLayoutParams.setMargins(SysUtils.Dp2Px(context, 12), SysUtils.Dp2Px(context, 10), 0, 0);
                        tvTitle.setLayoutParams(imgViewLayoutParams);
                    } else if (position == 1) {
                        iv_bg.setImageResource(R.drawable.icon_tab_yh);
                        RelativeLayout.LayoutParams imgViewLayoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
                        imgViewLayoutParams.setMargins(SysUtils.Dp2Px(context, -0), SysUtils.Dp2Px(context, 10), 0, 0);
                        tvTitle.setLayoutParams(imgViewLayoutParams);
                    }
                }

                // The listener captures the position from this bind. Because it is replaced each
                // time the holder is bound, a recycled view always reports its current position.
                llTitle.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectIndex = position;
                        // The whole row is redrawn so the tab that was selected before loses its
                        // highlight and the tapped tab gains it.
                        notifyDataSetChanged();
                        // The range check against mTitleList prevents asking the pager for a page
                        // index it does not have.
                        if (mTitleList.size() > position && position >= 0)
                            mViewPager.setCurrentItem(position);
                    }
                });
            }
        });
        // Must run after mFragmentList and selectIndex are set, because the pager reads both.
        initViewPager();
    }

    private void initViewPager() {
        // Sets the offscreen limit to the number of pages, e.g. 3 for three batches, so every page
        // stays created once it has been loaded.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        if (context != null) {
            FragmentPagerAdapter mTabPagerAdapter = new FragmentPagerAdapter(context.getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return mFragmentList.size();
                }

                @Override
                public int getItemPosition(Object object) {
                    // Returning POSITION_NONE marks every page as changed, so each page is
                    // re-instantiated whenever this adapter's data set is notified.
                    return POSITION_NONE;
                }

                @Override
                public Fragment getItem(int position) {
                    // FragmentPagerAdapter calls this only when no fragment for this position
                    // exists yet in the fragment manager. The page is built from the current list
                    // rather than from mFragmentList.
                    return PFFragment.newInstance(list.get(position));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // The superclass may return a fragment that already exists in the fragment
                    // manager. updateArguments passes it the batch from the current list so the
                    // reused page matches the latest bind.
                    PFFragment pfFragment = (PFFragment) super.instantiateItem(container, position);
                    pfFragment.updateArguments(list.get(position));
                    return pfFragment;
                }
            };
            mViewPager.setAdapter(mTabPagerAdapter);
            // Opens the pager on the page that matches the highlighted tab.
            mViewPager.setCurrentItem(selectIndex);
        }
    }

}
