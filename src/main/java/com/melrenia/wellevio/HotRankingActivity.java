/*
 * Shows a hot-ranking screen: it posts a request through NetWorkUtils, parses the reply with Gson,
 * and hands the parsed bean's getL() to setSuccessDataView. That method fills up to two area
 * chips, and builds one HotRankingFragment per level, with a MagicIndicator tab strip bound to the
 * ViewPager. An AppBarLayout offset listener, tracked by the state field, switches the
 * collapsed-title views and fades the toolbar in. Tapping an area chip updates aretype and areaId,
 * which are exposed through getters, and posts an EventMessage. onCreate looks up the views first
 * because every later step dereferences those fields.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.android.sdk.chdeallib.view.HXLinePagerIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.wellevio.android.sdk.chdeallib.common.adapter.BaseFragmentPageAdapter;
import com.melrenia.wellevio.bean.EventMessage;
import com.melrenia.wellevio.bean.TopHotParamsBean;
import com.melrenia.wellevio.bean.TopHotParamsBean2;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.fragment.HotRankingFragment;
import com.melrenia.wellevio.untils.EventBusUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HotRankingActivity extends V40ObvaVo168Activity {
    private RelativeLayout rl_back; // 返回按钮
    private TextView mTvCity; // 城市
    private TextView mTvCity2; // 城市
    private LinearLayout mLlCity; // 选择城市（上）
    private TextView mTvTitleCity; // 城市
    private TextView mTvTitleCity2;// 城市
    private LinearLayout mLlTitleCity; // 选择城市（下）
    private TextView tv_text; // 综合榜   车型榜  品牌榜   （上）
    private TextView mTitle; // 综合榜  车型榜  品牌榜   （下）

    /**
     * Set from the first area when data loads, and replaced when the other area chip is tapped.
     */
    private String aretype; // 地区类型
    private String areaId;// 地区Id

    private TextView mLeftButton;
    private Toolbar mToolbar;
    private CollapsingToolbarLayout mCollapsingLayout;
    private MagicIndicator mMagicIndicator;
    private AppBarLayout mAppBar;
    private ViewPager mViewPager;
    private CoordinatorLayout mCoordinator;
    /**
     * Kept parallel with mTitleList: entry i of each belongs to the same level, so tab i and page
     * i line up.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Starts at 0, which matches no STATES value, so the first offset callback always runs the
     * branch for the current position.
     */
    private int state;// 标识 STATES

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_ranking_list);

        // Must run before initAppBar, getData and initListener, since each of them uses the fields
        // assigned here.
        initFindViewById();
        initAppBar();
        // 数据
        getData();
        initListener();
    }

    private void getData() {
        // The callback's hitLoading override hides this dialog again.
        showLoadingDialog();

        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "hotParams");
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String t) {
                // setSuccessDataView returns early if getL() yields null.
                TopHotParamsBean2 topHotParamsBean2 = new Gson().fromJson(t, TopHotParamsBean2.class);
                setSuccessDataView(topHotParamsBean2.getL());
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }
        });
    }

    public void initListener() {
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initFindViewById() {
        // 城市
        mTvCity = findViewById(R.id.tv_city);
        mTvCity2 = findViewById(R.id.tv_city2);
        // 城市
        mLlCity = findViewById(R.id.ll_city);

        // 城市
        mTvTitleCity = findViewById(R.id.tv_title_city);
        mTvTitleCity2 = findViewById(R.id.tv_title_city2);
        // 城市
        mLlTitleCity = findViewById(R.id.ll_title_city);

        tv_text = findViewById(R.id.tv_text);

        mTitle = findViewById(R.id.tv_sale_title);

        rl_back = findViewById(R.id.rl_back);
        mLeftButton = findViewById(R.id.btn_back);
        // 工具栏
        mToolbar = findViewById(R.id.toolbar);
        mCollapsingLayout = findViewById(R.id.collapsing_layout);
        mMagicIndicator = findViewById(R.id.magic_indicator);
        // AppBarLayout
        mAppBar = findViewById(R.id.app_bar);
        mViewPager = findViewById(R.id.view_pager);
        mCoordinator = findViewById(R.id.coordinator);

    }

    private void initAppBar() {

        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is 0 when fully expanded and falls towards -totalScrollRange as the
                // bar collapses.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                //i == 0 标识为：展开
                if (i == 0) {
                    // The state check makes visibility and colour changes happen once per
                    // transition, not on every scroll pixel.
                    if (state != STATES.EXPANDED) {
                        state = STATES.EXPANDED;
                        Log.e("AppBarLayout", "修改状态标记为展开");
                        mLlTitleCity.setVisibility(View.GONE);
                        mTitle.setVisibility(View.GONE);
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                        mToolbar.setAlpha(1f);
                    }
                } else if (Math.abs(i) >= totalScrollRange) {
                    //i == appBarLayout.getTotalScrollRange() 标识为：折叠
                    if (state != STATES.COLLAPSED) {
                        state = STATES.COLLAPSED;
                        Log.e("AppBarLayout", "修改状态标记为折叠");
                        mLlTitleCity.setVisibility(View.VISIBLE);
                        mTitle.setVisibility(View.VISIBLE);
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
                        mToolbar.setAlpha(1f);
                    }
                } else {
                    //否则为中间状态
                    if (state != STATES.INTERMEDIATE) {
                        state = STATES.INTERMEDIATE;
                        Log.e("AppBarLayout", "修改状态标记为中间");
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
                        mTitle.setVisibility(View.GONE);
                    }
                    // j is the scroll distance still left before full collapse; for example, range
                    // 300 and i = -200 give j = 100 and alpha 1 - 100/300 ≈ 0.67, so the toolbar
                    // grows more opaque as the bar collapses.
                    int j = totalScrollRange - Math.abs(i);
                    // Skips the end points, which the expanded and collapsed branches already
                    // handle.
                    if (totalScrollRange > j && j > 0) {
                        float alpha = 1 - (j / (1.0f * totalScrollRange));
                        mToolbar.setAlpha(alpha);
                    }
                }

            }
        });
    }

    /**
     * Source-only constants for the state field; none of them equals the field's default of 0.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STATES {
        //展开
        int EXPANDED = 3;
        //折叠
        int COLLAPSED = 2;
        //中间
        int INTERMEDIATE = 1;
    }

    /**
     * Each level becomes one tab, whose title is its name, and one page, built from its child list
     * and its value string.
     */
    private void initFragments(List<TopHotParamsBean.LevelsBean> mData) {
        for (int i = 0; i < mData.size(); i++) {
            TopHotParamsBean.LevelsBean levelsBean = mData.get(i);
            String name = levelsBean.getName();
            String level = levelsBean.getValue();
            List<TopHotParamsBean.LevelsBean.ChildBean> childBeans = levelsBean.getChild();
            mTitleList.add(name);
            mFragmentList.add(HotRankingFragment.newInstance(childBeans, level));
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, the titles keep their own widths and the strip can scroll instead
        // of being squeezed to the screen width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(mTitleList.get(index));
                titleView.setTextSize(15);
                titleView.setNormalColor(Color.parseColor("#1B1C33"));
                titleView.setSelectedColor(Color.parseColor("#0055FF"));
                titleView.getPaint().setFakeBoldText(true);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Bounds check, so a tap never asks the pager for an index past the loaded
                        // titles.
                        if (mTitleList.size() > index) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                // MODE_EXACTLY uses the fixed 24dp line width set below, whatever the width of the
                // title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 1.5));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setLineColor(Color.parseColor("#0055FF"));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager swipes and page selection in both directions.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initViewPager() {
        // Setting the limit to the page count keeps every fragment alive, so switching tabs does
        // not rebuild pages.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        // 适配器
        BaseFragmentPageAdapter mAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), mFragmentList, this.mTitleList);
        mViewPager.setAdapter(mAdapter);
        //设置ViewPager当前页
        mViewPager.setCurrentItem(0);
        //ViewPager滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fills the area chips and builds the pages from the parsed data; a null argument leaves the
     * screen untouched.
     */
    public void setSuccessDataView(TopHotParamsBean mData) {
        if (mData == null)
            return;
        List<TopHotParamsBean.LevelsBean> levels = mData.getLevels();
        // Stored in a field so the chip click listeners can read the area ids and types later.
        ares = mData.getAreaBean();
        if (ares != null) {
            // One area shows only the first chip in each bar; two areas show both chips and wire
            // the second to MyOnClick2; any other count hides all four chips. A null list leaves
            // the chips as the layout defines them.
            if (ares.size() == 1) {
                aretype = ares.get(0).getType();
                areaId = ares.get(0).getId();
                mTvCity.setText(ares.get(0).getName());
                mTvTitleCity.setText(ares.get(0).getName());
                mTvCity.setOnClickListener(new MyOnClick());
                mTvTitleCity.setOnClickListener(new MyOnClick());
                mTvCity.setVisibility(View.VISIBLE);
                mTvTitleCity.setVisibility(View.VISIBLE);
            } else if (ares.size() == 2) {
                aretype = ares.get(0).getType();
                areaId = ares.get(0).getId();
                mTvCity.setText(ares.get(0).getName());
                mTvTitleCity.setText(ares.get(0).getName());
                mTvCity2.setText(ares.get(1).getName());
                mTvTitleCity2.setText(ares.get(1).getName());
                mTvCity.setOnClickListener(new MyOnClick());
                mTvTitleCity.setOnClickListener(new MyOnClick());
                mTvCity2.setOnClickListener(new MyOnClick2());
                mTvTitleCity2.setOnClickListener(new MyOnClick2());
                mTvCity.setVisibility(View.VISIBLE);
                mTvTitleCity.setVisibility(View.VISIBLE);
                mTvCity2.setVisibility(View.VISIBLE);
                mTvTitleCity2.setVisibility(View.VISIBLE);
            } else {
                mTvCity.setVisibility(View.GONE);
                mTvTitleCity.setVisibility(View.GONE);
                mTvCity2.setVisibility(View.GONE);
                mTvTitleCity2.setVisibility(View.GONE);
            }
        }

        // 设置是否选中
        setSelect(mTvCity, mTvCity2);
        setTitleSelect(mTvTitleCity, mTvTitleCity2);

        // Tabs and pager are built only when at least one level exists; with none, the pager stays
        // without an adapter.
        if (levels != null && levels.size() > 0) {
            initFragments(levels);
            initMagicIndicator();
            initViewPager();
        }
    }

    /**
     * Styles v1 as the selected chip (white background) and v2 as unselected; callers swap the
     * arguments to move the selection.
     */
    private void setSelect(TextView v1, TextView v2) {
        if (v1 != null) {
            v1.setTextColor(Color.parseColor("#3D2D0C"));
            v1.setBackgroundResource(R.drawable.shape_bg_month_rank_white);
        }
        if (v2 != null) {
            v2.setTextColor(Color.parseColor("#3D2D0C"));
            v2.setBackgroundResource(R.drawable.shape_bg_month_rank);
        }
    }

    /**
     * Same pattern for the chips in the collapsed title bar: v1 gets white text on orange, v2 dark
     * text on gray.
     */
    private void setTitleSelect(TextView v1, TextView v2) {
        if (v1 != null) {
            v1.setTextColor(Color.parseColor("#ffffff"));
            v1.setBackgroundResource(R.drawable.shape_bg_month_rank_orange);
        }
        if (v2 != null) {
            v2.setTextColor(Color.parseColor("#1B1C33"));
            v2.setBackgroundResource(R.drawable.shape_bg_month_rank_gray);
        }
    }

    /**
     * Area list from the last successful load; index 0 feeds MyOnClick and index 1 feeds
     * MyOnClick2.
     */
    private List<TopHotParamsBean.AreaBean> ares;

    public String getAretype() {
        return aretype;
    }

    public String getAreaId() {
        return areaId;
    }

    /**
     * Restyles both chip pairs, then changes the area and posts the event only when the current id
     * differs from the first area's, so tapping the chip already selected changes nothing.
     */
    class MyOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            setSelect(mTvCity, mTvCity2);
            setTitleSelect(mTvTitleCity, mTvTitleCity2);
            if (areaId != null && !areaId.equals(ares.get(0).getId())) {
                areaId = ares.get(0).getId();
                aretype = ares.get(0).getType();
                setEvent();
            }
        }
    }

    /**
     * Mirror of MyOnClick for the second area (index 1); it is attached only when exactly two
     * areas were loaded.
     */
    class MyOnClick2 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            setSelect(mTvCity2, mTvCity);
            setTitleSelect(mTvTitleCity2, mTvTitleCity);
            if (areaId != null && !areaId.equals(ares.get(1).getId())) {
                areaId = ares.get(1).getId();
                aretype = ares.get(1).getType();
                setEvent();
            }
        }
    }

    private void setEvent() {
        // Builds an EventMessage with code 15 and flag "mes_success" and posts it through
        // EventBusUtils.
        EventBusUtils.post(new EventMessage.Builder<>().setCode(15).setFlag("mes_success").create());
    }

}
