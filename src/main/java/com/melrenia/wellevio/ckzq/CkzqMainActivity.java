/*
 * Hosts three tab fragments in the single main_root container and switches among them with three
 * radio buttons. The intent's "toPage" string, overridden by a "tabIndex" of 0, 1 or 2, picks the
 * starting tab. initFragment adds the first fragment and then checks a radio button, which runs
 * onCheckedChanged. That handler hides the current fragment and either adds the target the first
 * time it is needed or shows it again later. The public go* methods let other code switch tabs by
 * checking the matching button. toAd either posts an ad click for type "5" or hands the ad to the
 * first fragment.
 */
package com.melrenia.wellevio.ckzq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.wellevio.android.sdk.chdeallib.findcar.activity.PublishFindCarActivity;
import com.wellevio.android.sdk.chdeallib.findcar.fragment.CkzqFindCarIndexFragment;
import com.wellevio.android.sdk.chdeallib.findcar.fragment.FindCarFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.HashMap;
import java.util.Map;

public class CkzqMainActivity extends V40ObvaVo168Activity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Position in fragments of the tab on screen now. It starts at 0 because initFragment always
     * adds and shows fragment0 first, and it is updated after every check event.
     */
    private int currentTabIndex;
    /**
     * Target tab chosen by onCheckedChanged. It is only read inside that call, and an unknown
     * button id leaves the previous value in place.
     */
    private int index;
    public CkzqCarFragment fragment0;
    private CkzqFindCarIndexFragment fragment1;
    private CkzqChannelFragment fragment2;
    private Fragment[] fragments;
    public ViewGroup root;

    /**
     * initFragment reads this to pick the first tab: "ckqg" selects tab 1, "ckfws" selects tab 2,
     * and anything else, including "", selects tab 0.
     */
    private String toPage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {  //不恢复已保存的fragment
            // This must run before super.onCreate, where the fragment manager reads this key. The
            // fresh instances created in initFragment are then the only fragments in main_root.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("toPage"))) {
            toPage = getIntent().getStringExtra("toPage");
        } else {
            toPage = "";
        }
        // A tabIndex of 0, 1 or 2 overrides toPage, and the default -1 keeps it. For example,
        // toPage "ckqg" with tabIndex 2 ends as "ckfws".
        int tabIndex = getIntent().getIntExtra("tabIndex",-1);
        if (tabIndex == 0) {
            toPage = "ckcy";
        } else if (tabIndex == 1) {
            toPage = "ckqg";
        } else  if (tabIndex == 2) {
            toPage = "ckfws";
        }
        // The layout must be set before initFragment, because that method looks up main_root and
        // the three radio buttons.
        setContentView(R.layout.ckzq_main);
        initFragment();


        CheEventTracker.onEvent("CH168_CKZQSY_P");

        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    //初始化fragment 底部tab
    private void initFragment() {
        overridePendingTransition(0, 0);
        fragment0 = new CkzqCarFragment();
        fragment1 = new CkzqFindCarIndexFragment();
        fragment2 = new CkzqChannelFragment();

        // The array order matches radio_button0..2 and the index values set in onCheckedChanged.
        fragments = new Fragment[]{fragment0, fragment1, fragment2,};
        //添加显示第一个fragment
        getSupportFragmentManager().beginTransaction().add(R.id.main_root, fragment0).show(fragment0).commit();

        RadioButton radioButton0 = findViewById(R.id.radio_button0);
        RadioButton radioButton1 = findViewById(R.id.radio_button1);
        RadioButton radioButton2 = findViewById(R.id.radio_button2);
        // Listeners are attached before the check below, so the initial setChecked goes through
        // onCheckedChanged. For "ckqg" that call hides fragment0 and adds fragment1. For tab 0 the
        // index equals currentTabIndex, so no transaction runs.
        radioButton0.setOnCheckedChangeListener(this);
        radioButton1.setOnCheckedChangeListener(this);
        radioButton2.setOnCheckedChangeListener(this);

        if (toPage.equals("ckqg")) {
            ((RadioButton) findViewById(R.id.radio_button1)).setChecked(true);
        } else if (toPage.equals("ckfws")) {
            ((RadioButton) findViewById(R.id.radio_button2)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that becomes checked acts; the false event for a button being unchecked
        // is skipped.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_button0:
                    CheEventTracker.onEvent("CH168_CKZQSY_TAB_CKCY_C");
                    CheEventTracker.onEvent("CH168_CKZQ_CYLB_P");
                    index = 0;
                    break;
                case R.id.radio_button1:
                    CheEventTracker.onEvent("CH168_CKZQSY_TAB_QG_C");
                    CheEventTracker.onEvent("CH168_CKZQ_QGLB_P");
                    index = 1;
                    break;
                case R.id.radio_button2:
                    CheEventTracker.onEvent("CH168_CKZQSY_TAB_CKFWS_C");
                    CheEventTracker.onEvent("CH168_CKZQ_FWS_P");
                    index = 2;
                    break;
            }
            // Re-checking the current tab does nothing. For example, going from tab 0 to tab 2 the
            // first time hides fragment0 and adds fragment2. Returning to 0 later finds fragment0
            // added, so it is shown again with its hooks.
            if (currentTabIndex != index) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragments[currentTabIndex]);
                // On the first visit the fragment is added and shows on its own. Later visits show
                // the hidden instance and call its status-bar hook, plus afterShow for
                // ObvaVo168Fragment.
                if (!fragments[index].isAdded()) {
                    // commitAllowingStateLoss lets a tab switch that happens after state has been
                    // saved go through instead of throwing.
                    trx.add(R.id.main_root, fragments[index]).commitAllowingStateLoss();
                } else {
                    if (fragments[index] instanceof ObvaVo168Fragment) {
                        ((ObvaVo168Fragment) fragments[index]).onFullScreenAndStatusBar();
                        ((ObvaVo168Fragment) fragments[index]).afterShow();
                    } else if (fragments[index] instanceof FindCarFragment) {
                        ((FindCarFragment) fragments[index]).onFullScreenAndStatusBar();

                    }
                    trx.show(fragments[index]).commitAllowingStateLoss();
                }
            }
            // Recorded even when no transaction ran, so the next switch hides the right fragment.
            currentTabIndex = index;
        }
    }

    //打开广告调用
    public void toAd(Map<String, String> json) {
        // Requires a non-null "type" entry. Type "5" only posts the click with aid and targetid
        // and ignores the response. Every other type is passed to fragment0 with "0".
        if (json.get("type").equals("5")) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("c", "user");
            map.put("m", "clickAd");
            map.put("aid", json.get("aid"));
            map.put("targetid", json.get("targetid"));
            NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void success(String content) {
                }

                @Override
                public void hitLoading() {
                }
            });
        } else {
            // fragment0 is created in initFragment, so this relies on onCreate having run.
            fragment0.openAD(json, "0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void goFindCarPublish() {
        Intent publishFindCarIntent = new Intent(this, PublishFindCarActivity.class);
        // The publish screen is opened with "fromArea" "2" and request code 11.
        publishFindCarIntent.putExtra("fromArea", "2");
        startActivityForResult(publishFindCarIntent, 11);
    }

    /**
     * Clears the first tab's filter with empty pbid, psid, name and pbname, then selects tab 0. If
     * tab 0 is already checked, setChecked(true) fires no change, so only the filter reset
     * applies.
     */
    public void goCKCY() {
        Map<String, String> map = new HashMap<>();
        map.put("pbid","");
        map.put("psid","");
        map.put("name","");
        map.put("pbname","");
        if(fragment0!=null) {
            fragment0.setPbandPs(map);
        }

        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

    }

    /**
     * Same as goCKCY() but applies the caller's filter map.
     */
    public void goCKCY(Map<String,String> data) {
        if(fragment0!=null) {
            fragment0.setPbandPs(data);
        }
        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);

    }

    public void goCKQG() {
        ((RadioButton) findViewById(R.id.radio_button1)).setChecked(true);

    }

    public void goCKFWS() {
        ((RadioButton) findViewById(R.id.radio_button2)).setChecked(true);

    }

    /**
     * Opens the given url through Router and does not change the tab.
     */
    public void goCKFWS(String url) {
        Router.start(this, url);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
