package com.melrenia.wellevio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.findcar.activity.PublishFindCarActivity;
import com.wellevio.android.sdk.chdeallib.findcar.fragment.FindCarFragment;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.umeng.analytics.MobclickAgent;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.MessageListBean;
import com.melrenia.wellevio.bean.UpdateApkBean;
import com.melrenia.wellevio.brandleader.BrandLeaderPickPbidActivity;
import com.melrenia.wellevio.business.base.EventBusBean;
import com.melrenia.wellevio.business.main.V570CarIndexFragment;
import com.melrenia.wellevio.business.main.home.V570MyIndexFragment;
import com.melrenia.wellevio.business.main.home.uitls.RotationHelper;
import com.melrenia.wellevio.business.main.listener.IMainInterface;
import com.melrenia.wellevio.business.main.model.MyIndexBean;
import com.melrenia.wellevio.common.ActivityStackManager;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.OnCallBackListener;
import com.melrenia.wellevio.fragment.V40MessageFragment;
import com.melrenia.wellevio.fragment.V40PublishFragment;
import com.melrenia.wellevio.receiver.NirvanaPushReceiverHelper;
import com.melrenia.wellevio.sqldata.SqlLoginBean;
import com.melrenia.wellevio.utils.AccountSqlHelper;
import com.melrenia.wellevio.utils.BocaiStatusBarUtil;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.McgjNetEnvironment;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SPUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.TimeUtils;
import com.melrenia.wellevio.utils.UpdateApkUtil;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.utils.events.ScreenEventContants;
import com.melrenia.wellevio.view.dialog.CloseTipDialog;
import com.melrenia.wellevio.view.dialog.RegisterFailedUtil;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class V40MainActivity extends AppCompatActivity implements IMainInterface,
        CompoundButton.OnCheckedChangeListener, OnCallBackListener<String> ,UpdateApkUtil.UpdateDataListener{

    private static final String TAG = "V40MainActivity";
    private V570CarIndexFragment fragment0;
    private FindCarFragment fragment1;
    private V40PublishFragment fragment2;
    private V40MessageFragment fragment3;
    private V570MyIndexFragment fragment4;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1: {

                    String str = msg.obj.toString();
                    LogUtil.i("dandelion", "url=" + str);

                    if(str.contains("wellevio")){
                        str = str.replace("notifyenter","ch168notifyenter");
                        str = str.replace("indexenter","ch168indexenter");
                    }

                    Router.start(V40MainActivity.this, str);

                }
                break;
            }
        }
    };
    private Fragment[] fragments;
    private int index;
    private int currentTabIndex;
    private TextView redDot2;
    private TextView redDot1;
    private MessageMainReceiver receiverMain;
    private MessageNormalReceiver receiver;
    private Global global;
    public RelativeLayout layout_root;
    private RadioGroup mainRadio;
    private RadioButton menDianButton;
    public Map<String, String> jrfaMap = new HashMap<>();
    private UpdateApkUtil updateApkUtil;
    public ViewGroup root;
    private View view;
    private TextView secondRtext;
    private String lat = "";
    private String longStr = "";

    public UpdateApkUtil getUpdateApkUtil() {
        if (updateApkUtil == null) {
            updateApkUtil = new UpdateApkUtil(V40MainActivity.this, V40MainActivity.this);
        }
        return updateApkUtil;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        initLink();

        if (intent != null) {
            jumpFromTabIndex(intent.getIntExtra("index", 0));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SPStaticUtils.put("WX_APP_ID", "YOUR_WX_APP_ID");
        setContentView(R.layout.main);
        updateApkUtil = new UpdateApkUtil(V40MainActivity.this, V40MainActivity.this);
        initFragment();
        ActivityStackManager.getAppManager().addActivity(this);
        initLink();

        IntentFilter filter = new IntentFilter();
        filter.addAction("normal message");
        if (receiver == null) {
            receiver = new MessageNormalReceiver();
        }
        registerReceiver(receiver, filter);

        if (getIntent().getBooleanExtra("anim", false)) {
            if (savedInstanceState == null) {
                layout_root.post(() -> {
                    SharedPreferenceUtils.saveValue(V40MainActivity.this, "RESALE_FILE" + Global.getInstance().getUid(),
                            "isResale", "0");

                    if (global != null) {
                        SharedPreferences account = getSharedPreferences("user_22", MODE_PRIVATE);
                        String u = account.getString("U", "");
                        global.setCookie_u(u);
                    }
                    new RotationHelper(this, 3).applyLastRotation(layout_root, -90, 0);
                });
            }
        }
        //如果是首页直接走，如果不是要先加载在走
        if (getIntent().getIntExtra("index", 0) != 0) {
            jumpFromTabIndex(getIntent().getIntExtra("index", 0));
        }

        new ConstraintHelper(this).init();
    }

    private void showH5TestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("网页调试");
        builder.setMessage("输入您的网页：");
        final EditText input = new EditText(this);
        builder.setView(input);
        input.setText("http://172.30.6.18:9020/test/index");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = input.getText().toString();
                url = "wellevio://open/htmlcontainer?url=" + EncodeUtils.urlEncode(url);
                Router.start(V40MainActivity.this, url);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    private void showListDialog() {
        String[] aConsts = new String[]{"报价首页","报价列表页","海报首页","短视频首页","线索首页","品牌负责人","数据报表","档案管理","打开pdf",
                "车型资料","会员购买","会员品牌选择页","4s入驻","报价详情","注册选择身份页","认证","评分",
                "测试认证弹窗", "测试路由"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("我是一个列表Dialog");
        dialog.setItems(aConsts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    //定位页面
                    String url = "mcgj://openMapLocation/chAuthRouterIndex?lat=&long=&name=111&title=2222";
                    Router.start(V40MainActivity.this, url);
                } else if (which == 1) {
                    String title = TextUtils.isEmpty(jrfaMap.get("title")) ? "" : jrfaMap.get("title");
                    String jrfaId = TextUtils.isEmpty(jrfaMap.get("jrfaId")) ? "" : jrfaMap.get("jrfaId");
                    String shoufu = TextUtils.isEmpty(jrfaMap.get("shoufu")) ? "" : jrfaMap.get("shoufu");
                    String period = TextUtils.isEmpty(jrfaMap.get("period")) ? "" : jrfaMap.get("period");
                    String yg = TextUtils.isEmpty(jrfaMap.get("yg")) ? "" : jrfaMap.get("yg");
                    Router.parse("mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode("http://172.30.5.95:9020/calc/orderdkinput?" +
                            "&title=" + EncodeUtils.urlEncode(title) +
                            "&calcPrice=" + 100000 +
                            "&shoufu=" + shoufu +
                            "&period=" + period +
                            "&yg=" + yg +
                            "&jrfaId=" + jrfaId)).call(V40MainActivity.this, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> map) {
                            if (TextUtils.equals("success", (String) map.get("status"))) {
                                jrfaMap.put("title", (String) map.get("title"));
                                jrfaMap.put("jrfaId", (String) map.get("jrfaId"));
                                jrfaMap.put("shoufu", (String) map.get("shoufu"));
                                jrfaMap.put("period", (String) map.get("period"));
                                jrfaMap.put("yg", (String) map.get("yg"));
                                if (!TextUtils.isEmpty(jrfaMap.get("jrfaId"))) {
                                    LogUtils.v("DevTest_首付" + jrfaMap.get("shoufu") + "," + jrfaMap.get("dkzq") + "个月,月供" + jrfaMap.get("yg") + "元");
                                }
                                LogUtils.v("DevTest_" + jrfaMap.toString());
                            }
                        }
                    });
                } else if(which == 2){
                    Router.start(V40MainActivity.this,"mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(McgjNetEnvironment.getHTMLHOSTEnvironment("prod") + "/material/index?nav=1"));
                } else if(which == 3){
                    Router.start(V40MainActivity.this,"mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(McgjNetEnvironment.getHTMLHOSTEnvironment("prod") + "/video/special?nav=1"));
                } else if(which == 4){
                    WebViewHasTitleActivity.actionStart(V40MainActivity.this, "http://172.30.5.109:3001/broker/clue/",1);
                } else if(which == 5){
                    Intent intent = new Intent(V40MainActivity.this, BrandLeaderPickPbidActivity.class);
                    intent.putExtra("uid",global.getUid());
                    startActivity(intent);
                } else if(which == 6){
                    Router.start(V40MainActivity.this,"mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(McgjNetEnvironment.getHTMLHOSTEnvironment("prod") + "/dataReport/index?nav=1"));
                }else if(which == 7){
                    Router.start(V40MainActivity.this,"mcgj://open/dagl");
                }
                if(which == 8){
                    Router.start(V40MainActivity.this,"mcgj://open/pdfPreview?url=" + "https%3A%2F%2Fstatic.example%2F20211228%2Fpdf%2FDE211228111759001_1640679716149.pdf&title=111");
                }else if(which == 9){
                    String url = "mcgj://open/modeldata";
                    Router.start(V40MainActivity.this,url);
                }
                if(which == 10){
                    Router.start(V40MainActivity.this,"mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode("http://172.30.4.226:8080/member/detail.html?type=4&nav=0"));
                }
                if(which == 11){
                    Router.start(V40MainActivity.this,"mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode("http://172.30.5.122:8080/member/pbList.html?nav=1&from=vipDetail"));
                }
                if(which == 12){
                    Router.start(V40MainActivity.this,"mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode("https://sctest-api.example/vstatic/v5130/join4s/detail.html?nav=1"));
                }
                if(which == 13){
                    Router.start(V40MainActivity.this,"wellevio://open/commonWebView?url=http%3A%2F%2F172.30.4.226%3A3001%2Foffer%2Fmodel%3Fid%3D491%26noneNavi%3D1%26%26smid%3D555770");
                }
                if(which == 14){
                    Router.start(V40MainActivity.this,"mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode("http://172.30.4.226:9020/material/index?nav=1"));
                }
                if(which == 15){
                    Intent intent = new Intent(V40MainActivity.this, MobTestActivity.class);
                    startActivity(intent);
                }
                if(which == 16){
                    Intent intent = new Intent(V40MainActivity.this, V40TelFeedBackActivity.class);
                    intent.putExtra("infoId", "229101116");
                    intent.putExtra("res_type", "1");
                    intent.putExtra("name", "示例汽车公司");
                    intent.putExtra("avatar", "1");
                    intent.putExtra("target_uid", "553939");
                    startActivity(intent);
                }
                if(which == 17){
                    Map<String,Object> map = new HashMap<>();
                    map.put("scene",8);
                    map.put("targetId","");
                    Router.parse(RouteIntent.createWithParams("chAuthRouterIndex","openAuthIndexAlert",map)).
                            call(V40MainActivity.this, new Callback() {
                                @Override
                                public void onResult(Map<String, Object> map) {
                                    if(map.get("authType").equals("10000")){
                                        Intent intent = new Intent(V40MainActivity.this, PublishFindCarActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }
                            });
                }
                if(which == 18){
                    Router.start(V40MainActivity.this,"wellevio://open/saleShowList");
                }

            }
        });
        dialog.show();
    }

    private void initLink() {
        Intent intent = getIntent();
        if (intent.hasExtra("link")) {

            final String link = intent.getStringExtra("link");
            LogUtil.i("dandelion", "link=" + link);
            Uri uri = Uri.parse(link);
            if (uri.getScheme().equals("wellevio")) {
                sendLongUrl(link);
            } else {

                // resolve the short link through its redirect location
                Thread thread = new Thread(() -> {
                    HttpURLConnection httpURLConnection = null;
                    try {
                        URL url = new URL(com.melrenia.wellevio.utils.ServerHost.url(link));
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setInstanceFollowRedirects(false);
                        String url1 = Uri.parse(httpURLConnection.getHeaderField("location")).getQuery();
                        if(!TextUtils.isEmpty(url1)) {
                            sendLongUrl(url1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                });
                thread.start();

            }

        }
    }


    private void sendLongUrl(final String str) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = str;
        handler.sendMessageDelayed(message, 200);
    }

    private void initFragment() {
        overridePendingTransition(0, 0);
        fragment0 = new V570CarIndexFragment();
        fragment0.setOnCallBackListener(this);
        fragment1 = FindCarFragment.getInstance();
        fragment2 = new V40PublishFragment();
        fragment2.setOnCallBackListener(this);
        fragment3 = new V40MessageFragment();
        fragment3.setOnCallBackListener(this);
        fragment4 = new V570MyIndexFragment();
        fragment4.setOnCallBackListener(this);
        fragments = new Fragment[]{fragment0, fragment1, fragment2, fragment3, fragment4};
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(R.id.main_root, fragment0).show(fragment0).commit();
        // 首页
        ((RadioButton) findViewById(R.id.radio_button0)).setChecked(true);
        ((RadioButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
        // 找车
        ((RadioButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
        // 发布

        ((RadioButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
        // 消息
        ((RadioButton) findViewById(R.id.radio_button3)).setOnCheckedChangeListener(this);
        // 门店展示
        menDianButton = (RadioButton) findViewById(R.id.radio_button4);
        menDianButton.setOnCheckedChangeListener(this);
        global = (Global) V40MainActivity.this.getApplicationContext();
        global.setMaintabs(this);
        global.setLogoutIndex(false);
        layout_root = (RelativeLayout) findViewById(R.id.layout_root);
        mainRadio = (RadioGroup) findViewById(R.id.main_radio);

        //开始推送
        JPushInterface.resumePush(this);
        if (JPushInterface.getRegistrationID(this) != null && !JPushInterface.getRegistrationID(this).equals("")) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("cid", JPushInterface.getRegistrationID(this));
            params.put("c", "message");
            params.put("m", "registerJpushRid");
            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void hitLoading() {
                }

                @Override
                public void success(String result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject json1 = json.optJSONObject("l");
                        String phone = json1.optString("tel_call");
                        String phoneText = json1.optString("tel_show");
                        SPUtils.saveValue(V40MainActivity.this, "CH168_PHONE", "PHONE", phone);
                        SPUtils.saveValue(V40MainActivity.this, "CH168_PHONE", "PHONE_LINE", phoneText);
                    } catch (Exception e) {

                    }
                }
            });
        }
        updateApkUtil.checkVersion();
        //消息接收
        IntentFilter filter = new IntentFilter();
        filter.addAction("normal message");
        filter.addAction("comment message");
        filter.addAction("jiaoyi message");
        filter.addAction("order message");
        filter.addAction("news message");
        filter.addAction("reload message");
        if (receiverMain == null) {
            receiverMain = new MessageMainReceiver();
        }
        registerReceiver(receiverMain, filter);
        createRedDot();
        checkRedDot();

        CloseTipDialog.isShowMessageDialog(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radio_button0:
                    index = 0;
                    CheEventTracker.onEvent("CH168_APP_CY");
                    break;
                case R.id.radio_button1:
                    //找车
                    CheEventTracker.onEvent("CH168_APP_XC");
                    index = 1;
                    break;
                case R.id.radio_button2:
                    //发布
                    CheEventTracker.onEvent("CH168_APP_FBCY");
                    index = 2;
                    break;
                case R.id.radio_button3:
                    index = 3;
                    break;
                case R.id.radio_button4:
                    CheEventTracker.onEvent("CH168_APP_WD");
                    index = 4;
                    break;
            }
            if (currentTabIndex != index) {
                FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                trx.hide(fragments[currentTabIndex]);
                if (!fragments[index].isAdded()) {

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
            currentTabIndex = index;
        }
    }

    private void showWhileTitleBar() {
        BocaiStatusBarUtil.setRootViewFitsSystemWindows(this, false);
        BocaiStatusBarUtil.setTranslucentStatus(this);
        if (!BocaiStatusBarUtil.setStatusBarDarkTheme(this, true)) {
            BocaiStatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
    }

    @Override
    public void logout() {
        //SDK 统一登录
        AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
        AccountSqlHelper.deleteNewAccount(this, Global.getInstance().getUid());
        LitePal.deleteAll(SqlLoginBean.class);
        SharedPreferences acc = getSharedPreferences("user_22", MODE_PRIVATE);
        SharedPreferences.Editor login = acc.edit();

        login.clear();
        login.commit();
        NirvanaPushReceiverHelper.stopPush(this);
        NetWorkUtils.client.configCookieStore(null);
        global.setUid("");
        global.setCookie_u("");
        global.setSkey("");
        finish();
        Sdk.accountNotifier().notifyAccountLoggedOut(accountInfo, false);
        JPushInterface.stopPush(this);
        Intent inl = new Intent(V40MainActivity.this, FastLoginActivity.class);
        startActivity(inl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        try {
            SharedPreferences rt = getSharedPreferences("resume", MODE_PRIVATE);
            //每两个小时重置一下
            long rtTime = rt.getLong("reTime", TimeUtils.getSecondTimestampTwo(new Date()));
            if (!rt.contains("reTime")) {
                rt.edit().putLong("reTime", rtTime).commit();
            }
            long curTime = TimeUtils.getSecondTimestampTwo(new Date());
            //2小时强制重置一下
            if (curTime - rtTime > 60 * 60 * 2) {
                SharedPreferences.Editor edit = rt.edit();
                edit.putLong("reTime", TimeUtils.getSecondTimestampTwo(new Date()));
                edit.commit();
                //重置系统
                initFragment();
            }
        } catch (Exception e) {

        }
        if (global.isLogout()) {
            global.setLogout(false);
            logout();
        }
    }

    public void toKeFu() {
        fragment4.toKeFu();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiverMain);
        unregisterReceiver(receiver);
        disRegisterDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityStackManager.getAppManager().finishActivity(this);

    }

    public void shoMeg(String meg) {
        try {
            V40CommonDialog v = new V40CommonDialog(this, R.style.dialog, meg, new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int confirm) {
                    dialog.dismiss();
                }
            }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
            v.setTitle("提示").setButton2Text("确定");
            v.show();
        } catch (Exception e) {
        }
    }


    public void toMore() {
        fragment0.toMore();
    }

    public void toMyYuanGong() {
        fragment4.toMyYuanGong();
    }

    public void toXszs() {
        fragment4.toXszs();
    }

    public void reshView() {
        fragment0.initList();
        global.setRefreshCar(false);
    }

    public void toAreaComplate() {
        fragment4.toAreaComplate();
    }

    public void toDdd() {
        fragment0.toDdd();
    }


    public void jumpFromTabIndex(int index) {
        if (index == 2) {
            mainRadio.check(R.id.radio_button2);
            if (fragment2.isAdded()) {
                fragment2.onActivityResult(1, RESULT_OK, null);
            }
        } else if (index == 3) {
            mainRadio.check(R.id.radio_button3);
        } else if (index == 4) {
            mainRadio.check(R.id.radio_button4);
        }
    }

    public void to4sml(String sid) {
        fragment4.to4sml(sid);
    }

    public void toCarAgent(){
        fragment4.toCarAgent();
    }

    public void toMyTools(){
        fragment4.toMyTools();
    }

    public void toZntxl() {
        fragment4.toZntxl();
    }

    public void toCallCustomerService(String tel) {
        PermissionCheckUtil.checkSystemCallPhoneAndStart(this, tel);
    }

    public void toCarPopularize(String from) {
        fragment4.toCarPopularize(from);
    }

    public void toAd(Map<String, String> map) {
        if (map.get("type").equals("5")) {//获客
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("c", "user");
            params.put("m", "clickAd");
            params.put("aid", map.get("aid"));
            params.put("targetid", map.get("targetid"));

            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MainActivity.this) {

                @Override
                public void hitLoading() {
                }

                public void success(String result) {

                }
            });
            getIsOpenSaaS();
        } else {
            fragment0.openAD(map, "0");
        }
    }

    private void createRedDot() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int right = (wm.getDefaultDisplay().getWidth()) * 7 / 10 + ViewUtils.dip2px(V40MainActivity.this, 8);
        int bottom = ViewUtils.dip2px(V40MainActivity.this, 38);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewUtils.dip2px(V40MainActivity.this, 8), ViewUtils.dip2px(V40MainActivity.this, 8));
        relativeParams.setMargins(right, 0, 0, bottom);  // CSS中margin的作用
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        redDot1 = new TextView(V40MainActivity.this);
        redDot1.setBackgroundResource(R.drawable.shape_red_dot);
        redDot1.setVisibility(View.GONE);
        // 收到消息
        layout_root.addView(redDot1, relativeParams);
        right = (wm.getDefaultDisplay().getWidth()) * 9 / 10 + ViewUtils.dip2px(V40MainActivity.this, 8);
        bottom = ViewUtils.dip2px(V40MainActivity.this, 38);
        RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(ViewUtils.dip2px(V40MainActivity.this, 8), ViewUtils.dip2px(V40MainActivity.this, 8));
        relativeParams1.setMargins(right, 0, 0, bottom);  // CSS中margin的作用
        relativeParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        redDot2 = new TextView(V40MainActivity.this);
        redDot2.setBackgroundResource(R.drawable.shape_red_dot);
        redDot2.setVisibility(View.GONE);
        layout_root.addView(redDot2, relativeParams1);
    }

    @Override
    public void checkRedDot() {
        SharedPreferences msg = getSharedPreferences("unread" + global.getUid(), MODE_PRIVATE);
        boolean readMessage = msg.getBoolean("readMessage", true);
        if (!readMessage) {
            redDot1.setVisibility(View.VISIBLE);
        } else {
            redDot1.setVisibility(View.GONE);
        }
        boolean readMy = msg.getBoolean("readMy", true);
        if (!readMy) {
            redDot2.setVisibility(View.VISIBLE);
        } else {
            redDot2.setVisibility(View.GONE);
        }
    }


    class MessageMainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("normal message")) {
                SharedPreferences msg = getSharedPreferences("unread" + global.getUid(), MODE_PRIVATE);
                SharedPreferences.Editor editor = msg.edit();
                editor.putBoolean("readMessage", false);
                editor.commit();
                checkRedDot();
            } else if (action.equals("comment message")) {
                SharedPreferences msg = getSharedPreferences("unread" + global.getUid(), MODE_PRIVATE);
                SharedPreferences.Editor editor = msg.edit();
                editor.putBoolean("readMessage", false);
                editor.commit();
                checkRedDot();
            } else if (action.equals("jiaoyi message")) {
                SharedPreferences msg = getSharedPreferences("unread" + global.getUid(), MODE_PRIVATE);
                SharedPreferences.Editor editor = msg.edit();
                editor.putBoolean("readMessage", false);
                editor.commit();
                checkRedDot();
            } else if (action.equals("order message")) {
                SharedPreferences msg = getSharedPreferences("unread" + global.getUid(), MODE_PRIVATE);
                SharedPreferences.Editor editor = msg.edit();
                editor.putBoolean("readMy", false);
                editor.commit();
                checkRedDot();
            } else if (action.equals("reload message")) {
                reloadDSCToken();
            }
        }

    }


    private void reloadDSCToken() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "common");
        params.put("m", "loginReload");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MainActivity.this) {
            @Override
            public void success(String result) {
                try {

                    JSONObject json = new JSONObject(result);
                    JSONObject json1 = json.getJSONObject("l");
                    SharedPreferences account = getSharedPreferences("user_22", MODE_PRIVATE);
                    SharedPreferences.Editor accountEd = account.edit();
                    accountEd.putString("dsc_token", json1.optString("dsc_token"));
                    accountEd.commit();
                    AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
                    Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Throwable error, int number, String result) {
                super.onFailure(error, number, result);
            }

            @Override
            public void hitLoading() {

            }
        });
    }

    @Override
    public void updateData(boolean isDownLoad, int data) {
        if (isDownLoad) {
            showLoading(""+"开始下载...");
        } else {
            secondRtext.setText("已下载" + data + "%...");
        }
    }

    @Override
    public void downLoadSuccess() {
       hideLoading();
    }


    @Override
    public void downLoadFail() {
        hideLoading();
    }

    @Override
    public void hideLoadView() {
        hideLoading();
    }

    private void showLoading(String s) {
        root = (ViewGroup) findViewById(R.id.layout_root);
        view = LayoutInflater.from(V40MainActivity.this).inflate(R.layout.loading2, null);
        //加载动画
        View loadView = view.findViewById(R.id.recorder_ring);
        loadView.setVisibility(View.VISIBLE);
        secondRtext = (TextView) view.findViewById(R.id.secondR);
        secondRtext.setText(s);
        LinearLayout.LayoutParams linearParams_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        view.setLayoutParams(linearParams_2);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        root.addView(view);
    }

    public void hideLoading() {
        if (root != null && view != null) {
            try {
                root.removeView(view);
            } catch (Exception e) {
            }

        }
    }

    public void toCarBase() {
        fragment4.toCarBase();
    }
    public void toCarBase2() {
        fragment0.toCarBase();
    }

    public void toNews() {
        fragment4.toNews();
    }

    public void toNews2() {
        fragment0.toNews();
    }

    public void toSearch() {
        fragment4.toSearch();
    }

    public void toMyFindCar() {
        fragment4.toMyFindCar();
    }

    public void toMyBidding() {
        fragment4.toMyBidding();
    }

    public void toMyFavourite() {
        fragment4.toMyFavourite();
    }

    public void toOpenRetail() {
        fragment4.toOpenRetail();
    }

    public void toMyFollow() {
        fragment4.toMyFollow();
    }

    public void toAuth() {
        fragment4.toAuth();
    }

    public void toHyqy(MyIndexBean.WalletBean.LBean xzsbean) {
        fragment4.toHyqy(xzsbean);
    }

    public void toMyWallet() {
        fragment4.toMyWallet();
    }

    public void toMyOrder() {
        fragment4.toMyOrder();
    }

    public void toMyOrder2() {
        fragment0.toMyOrder();
    }
    public void toUpdate(UpdateApkBean updateBean){
        if(updateApkUtil != null)
        updateApkUtil.responseResult(1, updateBean);
    }

    public void getIsOpenSaaS(){
        fragment0.getIsOpenSaaS();
    }


    class MessageNormalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String msgData = intent.getStringExtra("obj");
                MessageListBean.LBeanX.ChartMessageBean m2 = new Gson().fromJson(msgData, MessageListBean.LBeanX.ChartMessageBean.class);
                if (m2.getType2().equals("9")) {
                    if ("connect".equals(m2.getExtraobj().getStatus())) {
                    }
                }
            } catch (Exception e) {

            }
        }

    }
    @Override
    public void onCallBack(String msg,int state) {
        showRegisterDialog(msg,state);
    }
    private void showRegisterDialog(String mUrl,int state) {
        if (!TextUtils.isEmpty(mUrl)){
            global.setLogout(false);
            Intent intent = new Intent(V40MainActivity.this,WebViewActivity.class);
            intent.putExtra("url", mUrl);
            intent.putExtra("isShowClose", false);
            intent.putExtra("token",Global.getInstance().getUid());
            startActivity(intent);
        }
    }
    private void disRegisterDialog() {
        RegisterFailedUtil.disDialog();
    }
    //判断是否认证页面返回
    private static final int REQUEST_CODE_TO_AUTH = 1011;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_TO_AUTH) {
                if(data != null){
                    if (!TextUtils.equals("2", data.getStringExtra("is_auth"))) {
                        disRegisterDialog();
                    }
                }
            } else if(requestCode ==UpdateApkUtil.REQUEST_CODE_INSTALL_PERMISSION){
                updateApkUtil.checkUnknownSourcePermissionBack();
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ScreenEventContants.xPoint = ev.getRawX();
        ScreenEventContants.yPoint = ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (fragment2 != null) {
                    if (fragment2.basePopupView != null && fragment2.basePopupView.isShow()) {
                        return true;
                    }
                }
                ActivityStackManager.getAppManager().finishAllActivity();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showMenu() {
        View view = findViewById(R.id.publish_tips_dialog);

        if (view == null) {
            return;
        }

        view.setVisibility(View.VISIBLE);

        //设置中心点
        view.setPivotX(SysUtils.Dp2Px(this, 150) / 2.0f);
        view.setPivotY(SysUtils.Dp2Px(this, 100));

        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY",
                0f,
                -SysUtils.Dp2Px(this, 10),
                0f);
        anim.setDuration(800);
        anim.setRepeatCount(5);

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogUtil.i("ObjectAnimator", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.i("ObjectAnimator", "onAnimationEnd");
                view.setAlpha(0f);
                view.setVisibility(View.GONE);
            }
        });

        ObjectAnimator set_01 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        ObjectAnimator set_02 = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1f);
        ObjectAnimator set_03 = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.playTogether(set_01, set_02, set_03);
        set.start();

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                LogUtil.i("AnimatorSet", "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.i("AnimatorSet", "onAnimationEnd");
                anim.start();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean event) {
        switch (event.getCode()) {
            case 3:
                ((RadioButton) this.findViewById(R.id.radio_button3)).setChecked(true);
                break;
            default:
                break;
        }
    }



}
