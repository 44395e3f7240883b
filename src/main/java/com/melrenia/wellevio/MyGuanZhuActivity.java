/*
 * Shows two swipeable tabs, one for followed people and one for followed car listings. Each tab is
 * backed by its own fragment in a ViewPager, and a MagicIndicator tab bar is bound to that pager.
 * The activity subscribes to EventBus while it exists. A refresh event reloads every fragment that
 * supports refreshing, and a customer-change event of type 2 jumps to the car tab. The title view
 * of each tab is kept by index, so setUnClueRead can put a count badge on the first tab.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melrenia.wellevio.business.smartcontacts.adapter.SmartContactsHomePagerAdapter;
import com.melrenia.wellevio.business.smartcontacts.listener.HomeFragmentRefreshListener;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerChangeEvent;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.RefreshHomeEvent;
import com.melrenia.wellevio.business.smartcontacts.view.CommonRedPointPagerTitleView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.fragment.FriendFragment;
import com.melrenia.wellevio.fragment.GuanZhuCarFragment;
import com.melrenia.wellevio.utils.BitmapUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGuanZhuActivity extends V40ObvaVo168Activity {
    /**
     * Order matters: index 0 is the people tab and index 1 the car tab, matching the indicator's
     * titles and the event handling below.
     */
    private List<Fragment> fragments;
    private SmartContactsHomePagerAdapter smartContactsHomePagerAdapter;
    private ViewPager vp_smart_contacts_home;
    /**
     * Filled in getTitleView as the navigator creates each title. It stays empty until then, which
     * is why setUnClueRead checks for null.
     */
    private SparseArray<CommonRedPointPagerTitleView> textViewSparseArray = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_guanzhu);
        initTitle();
        vp_smart_contacts_home = findViewById(R.id.vp_smart_contacts_home);
        fragments = new ArrayList<>();
        fragments.add(FriendFragment.newInstance());
        fragments.add(GuanZhuCarFragment.newInstance());
        smartContactsHomePagerAdapter = new SmartContactsHomePagerAdapter(getSupportFragmentManager(), fragments);
        vp_smart_contacts_home.setAdapter(smartContactsHomePagerAdapter);
        // Runs after the pager has its adapter, because it binds the tab bar to that pager.
        initMagicIndicator();

        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Plain launch; unlike the flag variant it records no tracking event.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyGuanZhuActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each flag is added to the intent in turn. With no flags passed, the loop is skipped, but the
     * tracking event is still recorded before launch.
     */
    public static void start(Context context, int... flags) {
        Intent intent = new Intent(context, MyGuanZhuActivity.class);
        for (int flag : flags) {
            intent.addFlags(flag);
        }

        CheEventTracker.onEvent("CH168_PUSH_ZNTXL_C");
        context.startActivity(intent);
    }

    private void initMagicIndicator() {
        MagicIndicator magic_indicator_home = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode lets the two titles share the bar's width evenly.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed at two to match the two fragments.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonRedPointPagerTitleView commonPagerTitleView = new CommonRedPointPagerTitleView(context);
                // Index 0 shows the people title; any other index shows the car title.
                commonPagerTitleView.setText(index == 0 ? "关注的人" : "关注的车源");
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to that tab.
                        vp_smart_contacts_home.setCurrentItem(index);
                    }
                });
                textViewSparseArray.put(index, commonPagerTitleView);
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color._0055FF));
                indicator.setLineWidth(BitmapUtils.dp2px(getContext(), 24));
                indicator.setLineHeight(BitmapUtils.dp2px(getContext(), 4));
                indicator.setRoundRadius(BitmapUtils.dp2px(getContext(), 2));
                // MODE_EXACTLY draws the line at the set 24dp width, 4dp high with 2dp rounded
                // corners, rather than matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        magic_indicator_home.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magic_indicator_home, vp_smart_contacts_home);
    }

    private void initTitle() {
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText("我的关注");
        findViewById(R.id.leftButton).setVisibility(View.VISIBLE);
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("发现车商");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen for finding and adding dealers.
                Intent intent = new Intent(MyGuanZhuActivity.this, V40MyFriendAddActivity.class);
                startActivity(intent);

            }
        });
    }


    /**
     * Only the first tab gets the badge. Before the titles exist the call does nothing.
     */
    public void setUnClueRead(int unClueRead) {
        if (textViewSparseArray.get(0) != null) {
            textViewSparseArray.get(0).setTextNum(unClueRead);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshHomeEvent event) {
        // Returns early when the fragment list is empty; otherwise only fragments implementing the
        // refresh interface are asked to reload.
        if (fragments.size() <= 0) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof HomeFragmentRefreshListener) {
                ((HomeFragmentRefreshListener) fragment).refreshList();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CustomerChangeEvent event) {
        // Change type 2 moves to index 1, the car tab; every other type leaves the current tab
        // alone.
        if (event.getChangeType() == 2) {
            vp_smart_contacts_home.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the superclass teardown so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
