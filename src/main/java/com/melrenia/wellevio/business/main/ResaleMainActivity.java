package com.melrenia.wellevio.business.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obvavo.permissions.PermissionCheckUtil;
import com.umeng.analytics.MobclickAgent;
import com.blankj.utilcode.util.AppUtils;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.TransitForUpdateActivity;
import com.melrenia.wellevio.WebViewActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.UpdateApkBean;
import com.melrenia.wellevio.business.main.home.CarResaleFragment;
import com.melrenia.wellevio.business.main.home.NewHomeResaleFragment;
import com.melrenia.wellevio.business.main.home.V570MyIndexFragment;
import com.melrenia.wellevio.business.main.home.uitls.RotationHelper;
import com.melrenia.wellevio.business.main.listener.IMainInterface;
import com.melrenia.wellevio.business.main.model.MyIndexBean;
import com.melrenia.wellevio.common.ActivityStackManager;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.OnCallBackListener;
import com.melrenia.wellevio.fragment.V40MessageFragment;
import com.melrenia.wellevio.utils.SPUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.UpdateApkUtil;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.utils.events.ScreenEventContants;
import com.melrenia.wellevio.view.dialog.RegisterFailedUtil;

/**
 * Main screen of the resale (retail) mode, the twin of V40MainActivity. Its tabs are 0 home
 * (NewHomeResaleFragment), 1 car source (CarResaleFragment), 2 messages and 3 "my", and it offers
 * the fragments and adapters of this mode the same to* entries as V40MainActivity, most of which
 * the "my" tab carries out.
 */
public class ResaleMainActivity extends AppCompatActivity implements IMainInterface,
        CompoundButton.OnCheckedChangeListener, OnCallBackListener<String> {

    public static final int TAB_HOME = 0;
    public static final int TAB_CAR = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_MY = 3;
    // The tabs keep V40MainActivity's button ids (it has the publish tab, radio_button2, between):
    // the shared fragments look for their own (messages radio_button3, "my" radio_button4).
    private static final int[] TAB_BUTTON_IDS = {R.id.radio_button0, R.id.radio_button1,
            R.id.radio_button3, R.id.radio_button4};

    private NewHomeResaleFragment fragment0;
    private CarResaleFragment fragment1;
    private V40MessageFragment fragment2;
    private V570MyIndexFragment fragment3;
    private Fragment[] fragments;
    private int index;
    private int currentTabIndex;
    private Global global;
    public RelativeLayout layout_root;
    private RadioGroup mainRadio;
    private TextView redDotMessage;
    private TextView redDotMy;
    private MessageMainReceiver receiverMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resale_main);
        global = (Global) getApplicationContext();
        initFragment();
        ActivityStackManager.getAppManager().addActivity(this);

        // Opened by the flip from the standard main screen: this mode is stored, then the root
        // turns in.
        if (getIntent().getBooleanExtra("anim", false) && savedInstanceState == null) {
            layout_root.post(() -> {
                SharedPreferenceUtils.saveValue(ResaleMainActivity.this, "RESALE_FILE" + Global.getInstance().getUid(),
                        "isResale", "1");
                SharedPreferences account = getSharedPreferences("user_22", MODE_PRIVATE);
                global.setCookie_u(account.getString("U", ""));
                new RotationHelper(this, 3).applyLastRotation(layout_root, -90, 0);
            });
        }
        if (getIntent().getIntExtra("index", 0) != 0) {
            jumpFromTabIndex(getIntent().getIntExtra("index", 0));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        jumpFromTabIndex(intent.getIntExtra("index", 0));
    }

    private void initFragment() {
        overridePendingTransition(0, 0);
        fragment0 = new NewHomeResaleFragment();
        fragment0.setOnCallBackListener(this);
        fragment1 = new CarResaleFragment();
        fragment1.setOnCallBackListener(this);
        fragment2 = new V40MessageFragment();
        fragment2.setOnCallBackListener(this);
        fragment3 = new V570MyIndexFragment();
        fragment3.setOnCallBackListener(this);
        fragments = new Fragment[]{fragment0, fragment1, fragment2, fragment3};
        getSupportFragmentManager().beginTransaction().add(R.id.main_root, fragment0).show(fragment0).commit();
        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);
        for (int id : TAB_BUTTON_IDS) {
            ((RadioButton) findViewById(id)).setOnCheckedChangeListener(this);
        }
        global.setMaintabs(this);
        global.setLogoutIndex(false);
        layout_root = (RelativeLayout) findViewById(R.id.layout_root);
        mainRadio = (RadioGroup) findViewById(R.id.main_radio);
        refreshTab();
        checkVersion();

        IntentFilter filter = new IntentFilter();
        filter.addAction("normal message");
        filter.addAction("comment message");
        filter.addAction("jiaoyi message");
        filter.addAction("order message");
        if (receiverMain == null) {
            receiverMain = new MessageMainReceiver();
        }
        registerReceiver(receiverMain, filter);
        createRedDot();
        checkRedDot();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        int id = buttonView.getId();
        for (int i = 0; i < TAB_BUTTON_IDS.length; i++) {
            if (TAB_BUTTON_IDS[i] == id) {
                index = i;
            }
        }
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.main_root, fragments[index]).commitAllowingStateLoss();
            } else {
                ((ObvaVo168Fragment) fragments[index]).onFullScreenAndStatusBar();
                ((ObvaVo168Fragment) fragments[index]).afterShow();
                trx.show(fragments[index]).commitAllowingStateLoss();
            }
        }
        currentTabIndex = index;
    }

    /**
     * Selects tab index (0 home, 1 car source, 2 messages, 3 my); other values change nothing.
     */
    public void jumpFromTabIndex(int index) {
        if (index >= 0 && index < TAB_BUTTON_IDS.length && mainRadio != null) {
            mainRadio.check(TAB_BUTTON_IDS[index]);
        }
    }

    /**
     * Opens the car source tab, from the car cells of the home tab.
     */
    public void selectCar() {
        jumpFromTabIndex(TAB_CAR);
    }

    /**
     * Styles the tab bar for the member tier that the home tab stored ("RESALE_MAIN"/"VIP_TAB"):
     * tiers above 2 get the member bar colour.
     */
    public void refreshTab() {
        int vipTab = 0;
        try {
            vipTab = Integer.parseInt(SPUtils.getValue(this, "RESALE_MAIN", "VIP_TAB", "0"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (mainRadio != null) {
            mainRadio.setBackgroundColor(vipTab > 2 ? Color.parseColor("#FFF6E6") : Color.WHITE);
        }
    }

    private void createRedDot() {
        redDotMessage = addRedDot(TAB_MESSAGE);
        redDotMy = addRedDot(TAB_MY);
    }

    /**
     * A dot at the top right of the tab's icon; the tabs share the width equally.
     */
    private TextView addRedDot(int tab) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int tabCount = TAB_BUTTON_IDS.length;
        int left = width * (2 * tab + 1) / (2 * tabCount) + ViewUtils.dip2px(this, 8);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dip2px(this, 8), ViewUtils.dip2px(this, 8));
        params.setMargins(left, 0, 0, ViewUtils.dip2px(this, 38));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        TextView dot = new TextView(this);
        dot.setBackgroundResource(R.drawable.shape_red_dot);
        dot.setVisibility(View.GONE);
        layout_root.addView(dot, params);
        return dot;
    }

    @Override
    public void checkRedDot() {
        if (redDotMessage == null || redDotMy == null) {
            return;
        }
        SharedPreferences msg = getSharedPreferences("unread" + global.getUid(), MODE_PRIVATE);
        redDotMessage.setVisibility(msg.getBoolean("readMessage", true) ? View.GONE : View.VISIBLE);
        redDotMy.setVisibility(msg.getBoolean("readMy", true) ? View.GONE : View.VISIBLE);
    }

    class MessageMainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            SharedPreferences.Editor editor = getSharedPreferences("unread" + global.getUid(), MODE_PRIVATE).edit();
            if ("order message".equals(action)) {
                editor.putBoolean("readMy", false);
            } else {
                editor.putBoolean("readMessage", false);
            }
            editor.commit();
            checkRedDot();
        }
    }

    /**
     * The home's service menu (MyServiceActivity2, request 2222) closes with RESULT_OK on 车源市场,
     * which opens the car tab; otherwise the home reloads the commonly used services it shows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2222) {
            if (resultCode == RESULT_OK) {
                selectCar();
            } else {
                fragment0.initList();
            }
        }
    }

    @Override
    public void logout() {
        global.logout(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (global.isLogout()) {
            global.setLogout(false);
            logout();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverMain != null) {
            unregisterReceiver(receiverMain);
        }
        RegisterFailedUtil.disDialog();
        ActivityStackManager.getAppManager().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityStackManager.getAppManager().finishAllActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ScreenEventContants.xPoint = ev.getRawX();
        ScreenEventContants.yPoint = ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A fragment asks for the registration page (review failed): it opens as a web page.
     */
    @Override
    public void onCallBack(String url, int state) {
        if (!TextUtils.isEmpty(url)) {
            global.setLogout(false);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isShowClose", false);
            intent.putExtra("token", Global.getInstance().getUid());
            startActivity(intent);
        }
    }

    // ---------------- update ----------------

    /**
     * The check on start: a newer version is handed to the update screen, as toUpdate does.
     */
    private void checkVersion() {
        new UpdateApkUtil(this, null) {
            @Override
            public void responseResult(int type, UpdateApkBean bean) {
                if (bean != null && bean.getVersion() > AppUtils.getAppVersionCode()) {
                    toUpdate(bean);
                }
            }
        }.checkVersion();
    }

    /**
     * The update screen (TransitForUpdateActivity) offers bean and shows the download's progress.
     */
    public void toUpdate(UpdateApkBean updateBean) {
        Intent intent = new Intent(this, TransitForUpdateActivity.class);
        intent.putExtra("updateApkBean", updateBean);
        startActivity(intent);
    }

    // ---------------- entries of the "my" tab ----------------

    public void toCallCustomerService(String tel) {
        PermissionCheckUtil.checkSystemCallPhoneAndStart(this, tel);
    }

    public void toKeFu() {
        fragment3.toKeFu();
    }

    public void toAuth() {
        fragment3.toAuth();
    }

    public void toAreaComplate() {
        fragment3.toAreaComplate();
    }

    public void toMyWallet() {
        fragment3.toMyWallet();
    }

    public void toMyOrder() {
        fragment3.toMyOrder();
    }

    public void toHyqy(MyIndexBean.WalletBean.LBean bean) {
        fragment3.toHyqy(bean);
    }

    public void toMyYuanGong() {
        fragment3.toMyYuanGong();
    }

    public void toXszs() {
        fragment3.toXszs();
    }

    public void to4sml(String url) {
        fragment3.to4sml(url);
    }

    public void toZntxl() {
        fragment3.toZntxl();
    }

    public void toCarPopularize(String url) {
        fragment3.toCarPopularize(url);
    }

    public void toCarBase() {
        fragment3.toCarBase();
    }

    public void toNews() {
        fragment3.toNews();
    }

    public void toSearch() {
        fragment3.toSearch();
    }

    public void toMyFindCar() {
        fragment3.toMyFindCar();
    }

    public void toMyBidding() {
        fragment3.toMyBidding();
    }

    public void toMyFavourite() {
        fragment3.toMyFavourite();
    }

    public void toMyFollow() {
        fragment3.toMyFollow();
    }

    public void toOpenRetail() {
        fragment3.toOpenRetail();
    }

    public void toCarAgent() {
        fragment3.toCarAgent();
    }

    public void toMyTools() {
        fragment3.toMyTools();
    }
}
