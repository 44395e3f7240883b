/*
 * Shows a two-page share screen for one video, which is identified by the "id" intent extra.
 * onCreate sets up the header and listeners, then initData posts the id to /video/shareToFc, and
 * the success callback builds both pager pages from the returned bean. Until that reply arrives,
 * the share and save buttons do nothing. Tab clicks and swipes both go through switchTb, which
 * keeps selectItem, the pager position and the button styling in step. The bottom button then acts
 * on the selected page: page 0 downloads the video, and page 1 sends a rendered card image through
 * the WeChat API created in onCreate.
 */
package com.melrenia.wellevio.share;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.BaseFragmentAdapter;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class VideoPYQShareActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * The same id is used to create the WeChat API object and to register the app in onCreate.
     */
    private static final String WX_APPID = "WX_APP_ID_PLACEHOLDER";

    /**
     * Index of the page the bottom button acts on, where 0 is the video page and 1 the card page;
     * only switchTb changes it.
     */
    private int selectItem = 0;
    private TextView tvSave;
    private AppCompatButton tvWx;
    private ViewPager viewPager;
    private QMUIRoundButton tb1;
    private QMUIRoundButton tb2;
    /**
     * Both fragments stay null until the share data arrives, and onClick checks them before any
     * share or save.
     */
    private VideoSharePyqFragment mFragment1;
    private VideoShareLinkFragment mFragment2;
    private BaseFragmentAdapter<Fragment> mFragmentAdapter;
    /**
     * Created once in onCreate and passed to the card page's toShare on each send.
     */
    private IWXAPI api;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v620_activity_video_share);
        SysUtils.fullScreenAndWhileStatusBar(this,true);

        TextView title = findViewById(R.id.title);
        title.setText("分享朋友圈");
        Button leftButton = findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // If the extra is absent this is null, and it goes into the request params unchanged.
        id = getIntent().getStringExtra("id");
        initView();
        initData();
        api = WXAPIFactory.createWXAPI(this, WX_APPID,true);
        api.registerApp(WX_APPID);
    }

    private void initView(){
        tvSave = findViewById(R.id.tvSave);
        tvWx = findViewById(R.id.tvWx);
        tb1 = findViewById(R.id.tb1);
        tb2 = findViewById(R.id.tb2);
        viewPager = findViewById(R.id.viewPager);
        tvSave.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tb1.setOnClickListener(this);
        tb2.setOnClickListener(this);
    }

    /**
     * Runs on a successful reply and builds a fresh adapter whose page 0 is the video fragment and
     * page 1 the card fragment, both holding the same bean.
     */
    private void initFragment(ShortVideoToFcBeanM shortVideoToFcBeanM){
        mFragmentAdapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        mFragment1 = VideoSharePyqFragment.getInstance(shortVideoToFcBeanM);
        mFragment2 = VideoShareLinkFragment.getInstance(shortVideoToFcBeanM);
        mFragmentAdapter.addFragment(mFragment1);
        mFragmentAdapter.addFragment(mFragment2);
        viewPager.setAdapter(mFragmentAdapter);
        // Keeps selectItem and the styling in step when the user swipes. For a tab click, switchTb
        // has already moved the pager, and setting the current item again selects no new page, so
        // the two calls do not loop.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switchTb(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Share and save need both fragments, which exist only after the success callback of
        // initData. Tab clicks pass through because they only move the pager and restyle the
        // buttons.
        if ((v.getId() == R.id.tvWx || v.getId() == R.id.tvSave) && (mFragment1 == null || mFragment2 == null)) {
            return;
        }
        if (v.getId() == R.id.tvWx) {
            // Page 0 saves the video file to the device, and page 1 posts a snapshot of the card
            // through the WeChat API.
            if (selectItem == 0) {
                CheEventTracker.onEvent("CH168_LS_DSPHK_SPXQ_FX_XZFX_C");
                mFragment1.toShare();
            } else {
                mFragment2.toShare(api);
            }
        } else if (v.getId() == R.id.tvSave) {
            // Save always goes to the card page; switchTb hides this button while page 0 is
            // selected.
            mFragment2.saveImg();
        } else if (v.getId() == R.id.tb1) {
            switchTb(0);
        } else if (v.getId() == R.id.tb2) {
            switchTb(1);
        }
    }

    /**
     * Moves the pager, records the page and restyles the buttons. On page 0 tb1 is filled, the
     * save button is hidden and the main button reads as download-then-share. On page 1 tb2 is
     * filled and save is shown.
     */
    private void switchTb(int position) {
        viewPager.setCurrentItem(position);
        selectItem = position;
        if (position == 0) {
            tvWx.setText("下载分享到朋友圈");
            tvSave.setVisibility(View.GONE);
            tb1.setBackgroundColor(getResources().getColor(R.color.color_264aff));
            tb2.setBackgroundColor(getResources().getColor(R.color.transparent));
            tb1.setTextColor(getResources().getColor(R.color.white));
            tb2.setTextColor(getResources().getColor(R.color.color_131212));
        } else {
            tvWx.setText("分享到朋友圈");
            tvSave.setVisibility(View.VISIBLE);
            tb1.setBackgroundColor(getResources().getColor(R.color.transparent));
            tb2.setBackgroundColor(getResources().getColor(R.color.color_264aff));
            tb1.setTextColor(getResources().getColor(R.color.color_131212));
            tb2.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void initData(){
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        // On failure a message is shown, and the pager is left with no tabs.
        McgjHttpRequestWithYilu.postFormEncryptDefault("/video/shareToFc", params, ShortVideoToFcBeanM.class, new Consumer<ShortVideoToFcBeanM>() {
            @Override
            public void accept(ShortVideoToFcBeanM shortVideoToFcBeanM) throws Exception {
                initFragment(shortVideoToFcBeanM);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(VideoPYQShareActivity.this, "获取分享数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
