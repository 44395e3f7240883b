/*
 * Hosts two pages in a ViewPager, customer clues (index 0) and contacts (index 1), with a tab
 * strip bound to the pager. The tab strip's title views are cached by index when the navigator
 * builds them, so setUnClueRead can later put a count on the clue tab. EventBus handlers refresh
 * the pages or switch tabs; the activity registers at the end of onCreate, once the pager exists,
 * and unregisters in onDestroy.
 */
package com.melrenia.wellevio.business.smartcontacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.smartcontacts.adapter.SmartContactsHomePagerAdapter;
import com.melrenia.wellevio.business.smartcontacts.fragment.ClueListFragment;
import com.melrenia.wellevio.business.smartcontacts.fragment.ContactsFor168Fragment;
import com.melrenia.wellevio.business.smartcontacts.listener.HomeFragmentRefreshListener;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerChangeEvent;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.RefreshHomeEvent;
import com.melrenia.wellevio.business.smartcontacts.view.CommonRedPointPagerTitleView;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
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

public class SmartContatsHomeActivity extends V40ObvaVo168Activity {

    private ViewPager vp_smart_contacts_home;

    private List<Fragment> fragments;
    private SmartContactsHomePagerAdapter smartContactsHomePagerAdapter;
    /**
     * Title views by tab index, filled as the navigator creates them; empty until then.
     */
    private SparseArray<CommonRedPointPagerTitleView> textViewSparseArray = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_smart_home_layout);
        initTitle();
        vp_smart_contacts_home = findViewById(R.id.vp_smart_contacts_home);
        fragments = new ArrayList<>();
        // List order must match the titles in getTitleView: index 0 is clues and index 1 is
        // contacts.
        fragments.add(ClueListFragment.newInstance());
        fragments.add(ContactsFor168Fragment.newInstance());
        smartContactsHomePagerAdapter = new SmartContactsHomePagerAdapter(getSupportFragmentManager(), fragments);
        vp_smart_contacts_home.setAdapter(smartContactsHomePagerAdapter);
        initMagicIndicator();

        // Registered only after the pager and fragments exist, since both handlers use them.
        EventBus.getDefault().register(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SmartContatsHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each flag is added to the intent, and a tracking event is logged. A call with no flags goes
     * to the single-argument overload, which logs nothing.
     */
    public static void start(Context context, int... flag) {
        Intent intent = new Intent(context, SmartContatsHomeActivity.class);
        for (int i : flag) {
            intent.addFlags(i);
        }
        CheEventTracker.onEvent("CH168_PUSH_ZNTXL_C");
        context.startActivity(intent);
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Spreads the two titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonRedPointPagerTitleView commonPagerTitleView = new CommonRedPointPagerTitleView(context);
                commonPagerTitleView.setText(index == 0 ? "客户线索" : "联系人");
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the page; the bind below keeps the indicator
                        // following page swipes.
                        vp_smart_contacts_home.setCurrentItem(index);
                    }
                });
                // Kept so the clue count can be set on this view later.
                textViewSparseArray.put(index, commonPagerTitleView);
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color._0055FF));
                linePagerIndicator.setLineWidth(BitmapUtils.dp2px(getContext(), 24));
                linePagerIndicator.setLineHeight(BitmapUtils.dp2px(getContext(), 4));
                linePagerIndicator.setRoundRadius(BitmapUtils.dp2px(getContext(), 2));
                // The line is exactly 24 dp wide, whatever the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return linePagerIndicator;
            }

            @Override
            public int getCount() {
                // Must equal the number of fragments, or titles and pages fall out of step.
                return 2;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vp_smart_contacts_home);
    }

    private void initTitle() {
        TextView centerText = findViewById(R.id.title);
        centerText.setText("智能通讯录");
        findViewById(R.id.leftButton).setVisibility(View.VISIBLE);
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView rightText = findViewById(R.id.rightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("添加");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_PUSH_ZNTXL_C");
                // Starts adding a contact with request code 101.
                AddContactSmartActivity.startForResultAdd(SmartContatsHomeActivity.this, 101);
            }
        });
    }

    /**
     * 设置客户线索标签上显示的数字
     */
    public void setUnClueRead(int messageNum) {
        // Before the navigator builds tab 0, there is no view and the count is dropped.
        if (null != textViewSparseArray.get(0)) {
            textViewSparseArray.get(0).setTextNum(messageNum);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshHomeEvent event) {
        if (!(fragments.size() > 0)) {
            return;
        }
        for (Fragment s : fragments
        ) {
            // Only pages that implement the refresh listener reload; the others are skipped.
            if (s instanceof HomeFragmentRefreshListener) {
                ((HomeFragmentRefreshListener) s).refreshList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CustomerChangeEvent event) {
        // Change type 2 switches to the contacts page, index 1.
        if (event.getChangeType() == 2) {
            vp_smart_contacts_home.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
