/*
 * Shows the find-car screen: a ViewPager of list pages under a MagicIndicator tab strip with four
 * titles, each title carrying a badge TextView for its count. initView builds the pager and the
 * tabs, and getTitleView stores each badge in sparseArray by tab index so showListNum can fill it
 * later from a ListNunBean. load sends three presenter requests whose results come back through
 * showListNum, showSetting and showSettingTitle. FindCarlistFragment also calls showListNum and
 * showIntroduce on this activity, and onActivityResult posts RequestFCListEvent so registered list
 * fragments reload.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SellCarSettingActivity;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.FindCarContract;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.IFcPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.IFindCarModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.ListNunBean;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.utils.SharedUtil;
import com.wellevio.android.sdk.sellcarassistantlib.views.RcGuideDialog;
import com.wellevio.android.sdk.sellcarassistantlib.views.HomePageTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.greenrobot.eventbus.EventBus;

/**
 * Describ:找车
 */

public class FindCarActivity extends BaseActivity<IFcPresenterImpl, IFindCarModelImpl> implements FindCarContract.IFindCarListNumView {

    /**
     * Keys for boolean flags kept through SharedUtil. SHOWSETTINGINTRO and ISFIRST are read with a
     * default of true and set to false on first use, so their guide screens appear only while the
     * stored flag is unset; ISCLOSED is only written, by hideTitle.
     */
    private static final String SHOWSETTINGINTRO = "showset";
    private static final String ISCLOSED = "ISCLOSED";
    private static final String ISFIRST = "ISFIRST";
    private ViewPager mVp_content;
    private MagicIndicator mMgin_tabs;
    private MainCommonNavigatorAdapter mMainCommonNavigatorAdapter;
    private LinearLayout mLl_no_set;
    /**
     * Badge views keyed by tab index 0 to 3, added as the navigator creates title views;
     * showListNum reads them, so it relies on all four titles already having been built.
     */
    private SparseArray<TextView> sparseArray = new SparseArray<TextView>();
    private View tv_title_right;
    private View rl_setting;

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return null;
    }

    @Override
    public void clickView(View v) {

    }


    /**
     * Tab titles in page order. An index here is also the badge index in sparseArray, and
     * FindCarlistFragment turns tab index i into list type i + 2, which FindcarAdapter labels with
     * these same words.
     */
    private String[] titlesOfNormal = new String[]{"待报价","已报价","抢单成功","抢单失败"};


    @Override
    public boolean isShowShadow() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_fc;
    }

    @Override
    public void initView() {
        HidePointsUtil.hidePoint("CH168_APP_BMC_XCBJ_SY");
        // First launch only: ISFIRST defaults to true, is cleared at once, and then the intro page
        // opens with type "1".
        if (SharedUtil.getBoolean(this, ISFIRST, true)) {
            SharedUtil.putBoolean(this, ISFIRST, false);
            FindCarIntroActivity.start(this, "1");
        }
        mLl_no_set = findViewById(R.id.ll_no_set);
        rl_setting = findViewById(R.id.rl_setting);
        mMgin_tabs = (MagicIndicator) findViewById(R.id.mgin_tabs);
        mVp_content = (ViewPager) findViewById(R.id.vp_content);
        tv_title_right = findViewById(R.id.tv_title_right);
        FindcarTabAdapter findcarTabAdapter = new FindcarTabAdapter(getSupportFragmentManager());
        mVp_content.setAdapter(findcarTabAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // destroy and recreate neighbouring list pages.
        mVp_content.setOffscreenPageLimit(4);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        mMainCommonNavigatorAdapter = new MainCommonNavigatorAdapter(titlesOfNormal);
        commonNavigator.setAdapter(mMainCommonNavigatorAdapter);
        // Adjust mode spreads the titles evenly across the full width of the strip instead of
        // letting it scroll.
        commonNavigator.setAdjustMode(true);
        mMgin_tabs.setNavigator(commonNavigator);
        // Binds the indicator to the pager so swipes move the tab line; tab clicks drive the pager
        // the other way through the listener set in getTitleView.
        ViewPagerHelper.bind(mMgin_tabs,mVp_content);
        mVp_content.setCurrentItem(0);
        mVp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                HidePointsUtil.hidePoint("CH168_APP_BMC_XCBJ_SY_QHZT");
                if(i == 3){
                    HidePointsUtil.hidePoint("CH168_APP_QDBJ_SY_QDSB");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void load() {
        // Three independent requests; their results arrive through showListNum, showSetting and
        // showSettingTitle, in whatever order the presenter delivers them.
        mPresenter.listNum();
        mPresenter.settings();
        mPresenter.settingsTitle();
    }

    @Override
    public void showListNum(ListNunBean bean) {
        if(bean.getUnPrice() != 0){
            sparseArray.get(0).setText(getNum(bean.getUnPrice()));
            sparseArray.get(0).setVisibility(View.VISIBLE);
        }else{
            sparseArray.get(0).setVisibility(View.GONE);
        }
        if(bean.getDorice() != 0){
            sparseArray.get(1).setText(getNum(bean.getDorice()));
            sparseArray.get(1).setVisibility(View.VISIBLE);
        }else{
            sparseArray.get(1).setVisibility(View.GONE);
        }
        if(bean.getSucPrice() != 0){
            sparseArray.get(2).setText(getNum(bean.getSucPrice()));
            sparseArray.get(2).setVisibility(View.VISIBLE);
        }else{
            sparseArray.get(2).setVisibility(View.GONE);
        }
        if(bean.getFail() != 0){
            sparseArray.get(3).setText(getNum(bean.getFail()));
            sparseArray.get(3).setVisibility(View.VISIBLE);
        }else{
            sparseArray.get(3).setVisibility(View.GONE);
        }
    }

    @Override
    public void showSetting(boolean isShow) {
        rl_setting.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSettingTitle(boolean isShow) {
        tv_title_right.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if(isShow){
            if(SharedUtil.getBoolean(this, SHOWSETTINGINTRO, true)){
                SharedUtil.putBoolean(this, SHOWSETTINGINTRO, false);
                final RcGuideDialog dialog = new RcGuideDialog(this);
                dialog.show();
            }
        }

    }

    /**
     * Caps badge text: counts up to 99 appear as they are, so 42 gives "42", while 100 and above
     * give "99+".
     */
    private String getNum(int count){
        return count <= 99 ? String.valueOf(count) : "99+";
    }


    /**
     * Builds the tab strip: one badge-capable title view per title and a single line indicator
     * under the selected tab.
     */
    private class MainCommonNavigatorAdapter extends CommonNavigatorAdapter {
        private String[] mNavigatorTitles;

        /**
         * Replacing the titles also clears sparseArray, dropping badges tied to the old titles;
         * new badges are added as getTitleView runs again.
         */
        public MainCommonNavigatorAdapter setNavigatorTitles(String[] navigatorTitles) {
            mNavigatorTitles = navigatorTitles;
            sparseArray.clear();
            return this;
        }

        public MainCommonNavigatorAdapter(String[] navigatorTitles) {
            mNavigatorTitles = navigatorTitles;
        }

        @Override
        public int getCount() {
            return mNavigatorTitles == null ? 0 : mNavigatorTitles.length;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            HomePageTitleView simplePagerTitleView = new HomePageTitleView(context);
            simplePagerTitleView.setText(mNavigatorTitles[index]);
            simplePagerTitleView.setNormalColor(getResources().getColor(R.color.sellcar_color_common_gray_99));
            simplePagerTitleView.setmNormalSize(14);
            simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.sellcar_color_text_import));
            simplePagerTitleView.setmSelectedSize(14);
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a title jumps the pager to that title's index.
                    mVp_content.setCurrentItem(index);
                }
            });
            badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
            TextView badgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.sellcar_simple_count_badge_layout, null);
            badgeTextView.setVisibility(View.GONE);
            badgePagerTitleView.setBadgeView(badgeTextView);
            sparseArray.append(index, badgeTextView);
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 2)));
            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 6)));
            badgePagerTitleView.setAutoCancelBadge(false);
            return badgePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 4));
            linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 24));
            linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
            linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
            linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            linePagerIndicator.setColors(getResources().getColor(R.color.sellcar_color_common_blue));
            return linePagerIndicator;
        }


    }

    public void hideTitle(View v){
        // Only stores ISCLOSED as true; no view is changed here.
        SharedUtil.putBoolean(this, ISCLOSED,true);
    }

    public void toIntro(View v){
        FindCarIntroActivity.start(this, "1");
    }

    public void toSearch(View v){
        // Passes a fixed key to hidePoint before opening the search screen.
        HidePointsUtil.hidePoint("CH168_APP_BMC_XCBJ_SY_SS");
        FindCarSearchActivity.start(this);
    }

    public static void start(Context context){
        Intent intent = new Intent(context, FindCarActivity.class);
        context.startActivity(intent);
    }

    public void backClick(View v){
        finish();
    }

    public void toSetting(View v){
        // Opens the settings screen, passing 2 as its argument.
        SellCarSettingActivity.start(this, 2);
    }

    /**
     * Reveals the ll_no_set panel; FindCarlistFragment calls this when a response has no ListNum
     * or an "all" count of zero.
     */
    public void showIntroduce(){
        mLl_no_set.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0){
            mLl_no_set.setVisibility(View.GONE);
            EventBus.getDefault().post(new RequestFCListEvent());
        }
    }
}
