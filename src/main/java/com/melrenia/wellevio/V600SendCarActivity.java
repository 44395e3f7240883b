/*
 * Shows two pages of V600SendToCarFragment in a ViewPager under a MagicIndicator tab strip. The
 * first page is built from the "toUid" extra with mode 0, the second from the current uid in
 * Global with mode 1, and both get the "carId" extra. onCreate fills the fragment and title lists
 * before calling initMagicIndicator and initViewPager, because both read those lists.
 * ViewPagerHelper ties the tab strip to the pager.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ColorUtils;
import com.wellevio.android.sdk.chdeallib.common.adapter.BaseFragmentPageAdapter;
import com.wellevio.android.sdk.chdeallib.view.BoldSimplePagerTitleView;
import com.wellevio.android.sdk.chdeallib.view.HXLinePagerIndicator;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.fragment.V600SendToCarFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class V600SendCarActivity extends V40ObvaVo168Activity {

    private ImageView leftButton;
    private MagicIndicator mMagicIndicator;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private ViewPager mViewPager;
    /**
     * Index of the page last selected; it is set only by onPageSelected and starts at 0, which
     * matches the pager's first page.
     */
    private int selectIndex = 0;
    private String toUid;

    private String mCarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v600_send_car_activity);
        toUid = this.getIntent().getStringExtra("toUid");
        mCarId = this.getIntent().getStringExtra("carId");
        // The fragment order must match mTitleList: index 0 is the other party's cars, and index 1
        // is the current user's.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(V600SendToCarFragment.getInstance(toUid, mCarId, 0));
        mFragmentList.add(V600SendToCarFragment.getInstance(Global.getInstance().getUid(), mCarId, 1));
        leftButton = findViewById(R.id.leftButton);
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.view_pager);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mTitleList = new ArrayList<>();
        mTitleList.add("对方的车源");
        mTitleList.add("我的车源");

        // Titles must already be in mTitleList, since the navigator adapter reads them for
        // getCount and getTitleView.
        initMagicIndicator();
        initViewPager();
    }


    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives 0 tabs rather than throwing.
                return mTitleList == null ? 0 : mTitleList.size();
            }


            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldSimplePagerTitleView simplePagerTitleView = new BoldSimplePagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.dealsdk_black_02));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.real_car_text_import_mcgj));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index guard: the pager page changes only if index is a valid position in
                        // mTitleList.
                        if (mTitleList.size() > index && index >= 0) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                // The line is 4 dp tall and 24 dp wide with a 2 dp corner radius; its start point
                // accelerates and its end point decelerates with factor 2.0 as it slides between
                // tabs.
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        };
        commonNavigator.setAdapter(adapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // bind makes the indicator follow the pager's scroll and selection; the tab click handlers
        // above move the pager the other way.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initViewPager() {

        // Only onPageSelected does any work, recording the chosen page in selectIndex.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter receives both lists, so page i shows fragment i under title i.
        BaseFragmentPageAdapter fragmentPageAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(fragmentPageAdapter);

    }
}
