/*
 * Screen that fetches an online shop's share data and lets the user share it to WeChat Moments,
 * either as a poster image or as a web link. onCreate reads the fromUid and buid extras, wires the
 * buttons, starts the request and creates the WeChat API handle. On success, initFragment builds a
 * two-page ViewPager: the poster fragment is page 0 and the link fragment is page 1. Tab taps and
 * page swipes both go through switchTb, which keeps selectItem, the pager and the tab styling in
 * step. onClick then uses selectItem to choose which fragment's toShare receives the handle.
 */
package com.melrenia.wellevio.business.share.online;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.BaseFragmentAdapter;
import com.melrenia.wellevio.bean.ShopShareBean;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 微商城分享页面
 */
public class OnLineShopShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Share button; onClick routes it to the fragment that matches the current page.
     */
    private AppCompatButton tvWx;
    /**
     * Save button, shown only while page 0 is selected.
     */
    private TextView tvSave;

    //0 朋友圈  1 链接
    private int selectItem = 0;

    /**
     * Tab buttons for page 0 and page 1; switchTb swaps their background and text colours so the
     * selected one stands out.
     */
    private QMUIRoundButton tb1;
    private QMUIRoundButton tb2;
    private ViewPager viewPager;
    /**
     * Holds the two fragments in page order, so an index here means the same as selectItem.
     */
    private BaseFragmentAdapter<Fragment> mFragmentAdapter;
    /**
     * Assigned only in initFragment, after getShareData succeeds. They stay null if the request
     * fails, so onClick checks them before calling into them.
     */
    private OnLineShopSharePyqFragment mFragment1;
    private OnLineShopShareLinkFragment mFragment2;

    /**
     * WeChat handle passed into each toShare call; the fragments never create their own.
     */
    private IWXAPI api;

    /**
     * Optional launch extras; initData adds each to the request only when it is non-empty.
     */
    private String fromUid;
    private String buid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_shop_share);
        SysUtils.fullScreenAndWhileStatusBar(this, true);

        //标题
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("分享朋友圈");

        //后退
        Button leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }

        });

        // Read before initData runs, because initData builds the request from these two fields.
        this.fromUid = getIntent().getStringExtra("fromUid");
        this.buid = getIntent().getStringExtra("buid");

        initView();
        initData();

        // Clicks are delivered on the main thread only after onCreate returns, so api is already
        // set when onClick hands it to a fragment.
        api = WXAPIFactory.createWXAPI(OnLineShopShareActivity.this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initView() {
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvWx = (AppCompatButton) findViewById(R.id.tvWx);
        tb1 = (QMUIRoundButton) findViewById(R.id.tb1);
        tb2 = (QMUIRoundButton) findViewById(R.id.tb2);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        tvSave.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tb1.setOnClickListener(this);
        tb2.setOnClickListener(this);
    }

    /**
     * Runs only once data has arrived, and both fragments receive the same bean through their
     * arguments. The pager stays without an adapter until this runs.
     */
    private void initFragment(ShopShareBean bean) {
        mFragmentAdapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        mFragment1 = OnLineShopSharePyqFragment.getInstance(bean);
        mFragment2 = OnLineShopShareLinkFragment.getInstance(bean);
        mFragmentAdapter.addFragment(mFragment1);
        mFragmentAdapter.addFragment(mFragment2);
        viewPager.setAdapter(mFragmentAdapter);
        // Keeps selectItem and the tab colours correct when the user swipes instead of tapping a
        // tab.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switchTb(position);
            }
        });
    }

    /**
     * mFragment2 is assigned in the same initFragment call as mFragment1, so checking mFragment1
     * alone is enough for either share path.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvWx && this.mFragment1 != null) {
            // Value 0 shares the poster image; any other value shares the link.
            if (selectItem == 0) {
                CheEventTracker.onEvent("CH168_LS_WD_FXPYQ_HB");

                this.mFragment1.toShare(api);
            } else {
                CheEventTracker.onEvent("CH168_LS_WD_FXPYQ_LJ");

                this.mFragment2.toShare(api);
            }
        } else if (v.getId() == R.id.tvSave && this.mFragment1 != null) {
            this.mFragment1.saveImg();
        } else if (v.getId() == R.id.tb1) {
            switchTb(0);
        } else if (v.getId() == R.id.tb2) {
            switchTb(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tab taps call setCurrentItem, which fires onPageSelected and so calls switchTb again with
     * the same item. That second setCurrentItem does not change the page, so the loop stops after
     * one extra pass that sets the same state.
     */
    private void switchTb(int item) {
        viewPager.setCurrentItem(item);
        selectItem = item;

        // Item 0 shows tvSave and highlights tb1; any other item hides tvSave and highlights tb2.
        if (item == 0) {
            tvSave.setVisibility(View.VISIBLE);
            tb1.setBackgroundColor(getResources().getColor(R.color.color_264aff));
            tb2.setBackgroundColor(getResources().getColor(R.color.transparent));
            tb1.setTextColor(getResources().getColor(R.color.white));
            tb2.setTextColor(getResources().getColor(R.color.color_131212));
        } else {
            tvSave.setVisibility(View.GONE);
            tb1.setBackgroundColor(getResources().getColor(R.color.transparent));
            tb2.setBackgroundColor(getResources().getColor(R.color.color_264aff));
            tb1.setTextColor(getResources().getColor(R.color.color_131212));
            tb2.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Form fields are the session token, a fixed opType of "2", and fromUid and buid when present.
     * For example, an intent carrying only buid sends three fields.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", McgjHttpPlugins.getsMcgjHttpPluginsDelete().getToken());
        params.put("opType", "2");

        if (!TextUtils.isEmpty(fromUid)) {
            params.put("fromUid", fromUid);
        }

        if (!TextUtils.isEmpty(buid)) {
            params.put("buid", buid);
        }

        // On failure a message is shown: the pager stays empty and both fragments stay null.
        McgjHttpRequestWithYilu.postFormEncryptDefault("/userOnlineShop/getShareData", params, ShopShareBean.class, new Consumer<ShopShareBean>() {
            @Override
            public void accept(ShopShareBean bean) throws Exception {
                // Called on success; the fragments and the pager adapter exist only after this
                // point.
                initFragment(bean);
            }
        }, e -> {
            Toast.makeText(OnLineShopShareActivity.this, "获取分享数据失败", Toast.LENGTH_SHORT).show();
        });
    }
}
