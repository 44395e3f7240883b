/*
 * Shows the consignment car list as two ViewPager pages, on the shelf and off the shelf, under a
 * custom two-tab header. Tab clicks move the pager, and page changes update the tab highlight, so
 * both stay in step. initView registers with EventBus and onDestroy unregisters it. Events either
 * rewrite the counts in the tab labels or click the first tab again. The title's right button
 * posts ExitShareModeEvent and then opens the launch screen for a result. On the first entry, a
 * guide dialog and the intro page appear once, tracked in SharedPreferences.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter.RealCarHelpSellPagerAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.AddCarSourceSucEvent;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.EditCarSourceAndOnSucEvent;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.ExitShareModeEvent;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RealCarTabNumBean;
import com.wellevio.android.sdk.sellcarassistantlib.utils.CommonUtils;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;
import com.wellevio.android.sdk.sellcarassistantlib.views.RcGuideDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实车代销列表页
 */
public class RealCarHelpSellActivity extends BaseActivity {
    private View mOnTheShelfTabIndicator;
    private View mOffTheShelfTabIndicator;
    private TextView mOffTheShelfTabTv;
    private TextView mOnTheShelfTabTv;
    private ViewPager mContentVp;

    public static void start(Context context) {
        Intent intent = new Intent(context, RealCarHelpSellActivity.class);
        context.startActivity(intent);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdNormalTitleConfig()
                .setShowBack(true)
                .setTitle(getString(R.string.sellcar_realcar_sell))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setShowRight(true)
                .setTitleRight("发布")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The event is posted before the launch screen is started.
                        EventBus.getDefault().post(new ExitShareModeEvent());

                        RealCarHelpSellLaunchActivity.start(RealCarHelpSellActivity.this, LAUNCH_CAR_SOURCE_REQUEST_CODE);
                    }
                });
    }


    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_real_car_help_sell;
    }

    @Override
    public void initView() {
        HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_SY");
        // Runs on every creation, but acts only while the first-entry flag is still unset.
        doSomethingfirstEnter();
        EventBus.getDefault().register(this);

        toFindView();

        // The title's right view is looked up by id. If it is missing, findViewById returns null,
        // and the catch absorbs the failure so the rest of initView still runs.
        try {
            TextView tv_title_right = findViewById(R.id.tv_title_right);

            // Puts the publish icon to the left of the "发布" text, with a 2dp gap, and draws the
            // text in fake bold.
            tv_title_right.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sellcar_publish_icon, 0, 0, 0);
            tv_title_right.setCompoundDrawablePadding(CommonUtils.dp2px(this, 2));
            tv_title_right.getPaint().setFakeBoldText(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mOnTheShelfTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLeftTab();
                mContentVp.setCurrentItem(0);
            }
        });
        mOffTheShelfTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRightTab();
                mContentVp.setCurrentItem(1);
            }
        });

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(OnShelfFragment.getInstance());
        fragmentList.add(OffShelfFragment.getInstance());
        // Page 0 is OnShelfFragment and page 1 is OffShelfFragment, which is the index order the
        // tab listeners and onPageSelected rely on.
        mContentVp.setAdapter(new RealCarHelpSellPagerAdapter(getSupportFragmentManager(), fragmentList));
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, so any other value leaves the tabs unchanged.
                if (position == 0) {
                    selectLeftTab();
                } else if (position == 1) {
                    selectRightTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs the left tab's click listener to set the starting state: left tab highlighted and
        // page 0 shown.
        mOnTheShelfTabTv.performClick();
    }


    private void doSomethingfirstEnter() {

        // A missing "isFirst" key reads as true, so a fresh install counts as a first entry. The
        // flag is set to false only after the dialog and intro are launched. apply() writes it in
        // the background.
        SharedPreferences sharedPreferences = getSharedPreferences("realcar_helpsell", Context.MODE_PRIVATE);
        //判断是不是首次进入
        if (sharedPreferences.getBoolean("isFirst", true)) {

            RcGuideDialog realCarGuideDialog = new RcGuideDialog(this);
            realCarGuideDialog.show();
            // The guide dialog is shown on this activity, and the intro page opens on top with
            // type "1".
            RealCarHelpSellIntroActivity.start(this, "1");

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirst", false);
            editor.apply();
        }
    }

    private void toFindView() {
        mOnTheShelfTabTv = (TextView) findViewById(R.id.id_on_the_shelf_tab_tv);
        mOnTheShelfTabIndicator = findViewById(R.id.id_on_the_shelf_tab_indicator);
        mOffTheShelfTabTv = (TextView) findViewById(R.id.id_off_the_shelf_tab_tv);
        mOffTheShelfTabIndicator = findViewById(R.id.id_off_the_shelf_tab_indicator);
        mContentVp = (ViewPager) findViewById(R.id.id_content_vp);
    }

    /**
     * Highlights the on-shelf tab and shows its indicator, while hiding the off-shelf indicator.
     * selectRightTab does the mirror image.
     */
    private void selectLeftTab() {
        mOnTheShelfTabTv.setSelected(true);
        mOnTheShelfTabIndicator.setVisibility(View.VISIBLE);
        mOffTheShelfTabTv.setSelected(false);
        mOffTheShelfTabIndicator.setVisibility(View.GONE);
    }

    private void selectRightTab() {
        mOnTheShelfTabTv.setSelected(false);
        mOnTheShelfTabIndicator.setVisibility(View.GONE);
        mOffTheShelfTabTv.setSelected(true);
        mOffTheShelfTabIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Request code passed when the title's right button starts RealCarHelpSellLaunchActivity.
     */
    public static final int LAUNCH_CAR_SOURCE_REQUEST_CODE = 1;

    @Override
    public void load() {

    }

    @Override
    public boolean isShowShadow() {
        return false;
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the event handlers stop firing once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabNum(RealCarTabNumBean realCarTabNumBean) {
        mOnTheShelfTabTv.setText("代销中(" + realCarTabNumBean.getShelf() + ")");
        mOffTheShelfTabTv.setText("已下架(" + realCarTabNumBean.getObtained() + ")");
    }

    //添加代销成功后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabNum(AddCarSourceSucEvent event) {
        // The visible effect here is selecting the first tab and moving the pager to page 0.
        mOnTheShelfTabTv.performClick();
    }

    //编辑代销下架成功上架成功后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTabNum(EditCarSourceAndOnSucEvent event) {
        mOnTheShelfTabTv.performClick();
    }
}
