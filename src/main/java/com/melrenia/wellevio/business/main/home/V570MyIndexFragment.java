/*
 * Builds the "my" home screen for two host activities: a standard host (userRole 0) and a resale
 * host (userRole 1). onResume registers a broadcast receiver and calls initView while the static
 * needRefresh flag is set. initView posts a request whose method name depends on the role and
 * parses the response's "l" object into MyIndexBean. It then refills datas with tagged row maps,
 * builds a fresh adapter for the host, configures it and attaches it to the list. Scrolling
 * switches the title bar style, and the public to* methods open the destination screens. As an
 * UpdateApkUtil listener, the fragment also shows a full-screen overlay with the APK download
 * progress.
 */
package com.melrenia.wellevio.business.main.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.findcar.activity.FindCarListActivity;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyActivityNew;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.MyAreaComplateActivity;
import com.melrenia.wellevio.MyGuanZhuActivity;
import com.melrenia.wellevio.MyYuanGongGuanLiActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40DiscoveryNewsActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40MessageChattingActivity;
import com.melrenia.wellevio.V40MoreActivity;
import com.melrenia.wellevio.V40MyBaseStaffActivity;
import com.melrenia.wellevio.V40MyBiddingActivity;
import com.melrenia.wellevio.V40MyFavoritesActivity;
import com.melrenia.wellevio.MyFriendSearchActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.business.main.adapter.V570MyIndexAdapter;
import com.melrenia.wellevio.business.main.home.adapter.MyIndexResaleAdapter;
import com.melrenia.wellevio.business.main.home.uitls.RotationHelper;
import com.melrenia.wellevio.business.main.model.MyIndexBean;
import com.melrenia.wellevio.business.main.model.VipAdviserBean;
import com.melrenia.wellevio.business.popularize.CarPopularizeActivity;
import com.melrenia.wellevio.business.smartcontacts.SmartContatsHomeActivity;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.OnCallBackListener;
import com.melrenia.wellevio.router.RouterHome;
import com.melrenia.wellevio.utils.AccountSqlHelper;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.UpdateApkUtil;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.BottomListPhotoView;
import com.melrenia.wellevio.view.PageErrorLayoutFactory;
import com.melrenia.wellevio.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人中心(改版)
 */

public class V570MyIndexFragment extends ObvaVo168Fragment implements UpdateApkUtil.UpdateDataListener {
    private ListView listView;
    private BaseRefreshLayout refreshLayout;
    /**
     * Holds a V570MyIndexAdapter on the standard host or a MyIndexResaleAdapter on the resale
     * host. The cast blocks in initView rely on that match, and each successful load replaces this
     * adapter with a new one.
     */
    private BaseAdapter adapter;
    /**
     * Each entry is a map whose integer "tag" selects the row kind, with optional "data", "tips"
     * or "isOne" values. It is cleared and refilled in place on every successful load and passed
     * to each new adapter.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();
    /**
     * Assigned only in onCreateView from the host activity type. If the host is neither type it
     * keeps its default of 0.
     */
    private int userRole;//0:标准版 1:零售版
    /**
     * view and root are the download overlay and the container it is added to. showLoading2 sets
     * both, and hideLoading or hideLoading2 removes the overlay.
     */
    protected View view;
    protected ViewGroup root;
    /**
     * Service phone from the last successful load, dialled by the second toKeFu option. It stays
     * empty until a load succeeds.
     */
    private String phone = "";
    /**
     * Adviser from the last load. Its phone decides whether toKeFu offers a third option, and the
     * same object is passed to the adapter.
     */
    private VipAdviserBean vipAdviserBean;
    /**
     * Static, so every instance shares it. initView clears it before its request;
     * onActivityCreated and onDestroy set it again so the next onResume reloads.
     */
    public static boolean needRefresh = true;
    private TextView switch_btn_tv;

    /**
     * These title bar views start hidden or shown by onFullScreenAndStatusBar depending on
     * isScroll.
     */
    private RelativeLayout rlTitle;
    private ImageView ivAvatar;
    private TextView tvTitle;
    private ImageView ivSetting;
    private TextView tvStatusBar;

    private Gson gson;
    private PageErrorLayoutFactory pageErrorLayoutFactory;

    /**
     * Passed to both adapters and also invoked directly in initView when isAuth is 2. Whatever tag
     * or position it receives, it only runs checkVersion.
     */
    private OnCallBackListener<String> onCallBackListener = new OnCallBackListener<String>() {
        @Override
        public void onCallBack(String tag, int pos) {
            checkVersion();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_my_index, container, false);

        // Created before anything can call checkVersion, with this fragment as the listener that
        // receives download progress.
        updateApkUtil = new UpdateApkUtil(getActivity(), this);
        tvStatusBar = view.findViewById(R.id.tv_my_index_statusBar);
        switch_btn_tv = view.findViewById(R.id.switch_btn_tv);
        rlTitle = view.findViewById(R.id.rl_my_index_title);
        ivAvatar = view.findViewById(R.id.iv_my_index_avatar);
        tvTitle = view.findViewById(R.id.tv_my_index_title);
        ivSetting = view.findViewById(R.id.iv_my_index_setting);

        // Called only after the title views are bound, because onFullScreenAndStatusBar returns
        // early while they are null. isScroll is still false here, so the title starts in the
        // unscrolled style.
        onFullScreenAndStatusBar();

        refreshLayout = view.findViewById(R.id.refreshlayout_my_index);
        listView = view.findViewById(R.id.lv_my_index);
        listView.setDividerHeight(0);
        // The host activity type decides the role and the adapter class. On any other host the
        // adapter stays null and the list gets no rows until a load succeeds.
        if (activity instanceof V40MainActivity) {
            userRole = 0;
            adapter = new V570MyIndexAdapter(getContext(), datas).setOnCallBackListener(onCallBackListener);
            switch_btn_tv.setText("切换至零售版");
        } else if (activity instanceof ResaleMainActivity) {
            userRole = 1;
            adapter = new MyIndexResaleAdapter(getContext(), datas).setOnCallBackListener(onCallBackListener);
            switch_btn_tv.setText("切换至标准版");
        }
        listView.setAdapter(adapter);
        pageErrorLayoutFactory = new PageErrorLayoutFactory(view);

        // Hidden again by hitLoading or onFailure of the request that initView sends.
        showLoadingDialog("1");
        gson = new Gson();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stores the target version as "isResale" in a preferences file keyed by the current uid,
        // then rotates the host's layout_root from 0 to 90 degrees. The casts assume the host type
        // matches userRole, which onCreateView guarantees for roles 0 and 1.
        switch_btn_tv.setOnClickListener(v -> {
            if (!Util.checkClick()) {
                return;
            }
            if (userRole == 1) {
                SharedPreferenceUtils.saveValue(getActivity(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale", "0");
                RotationHelper rotationHelper = new RotationHelper(getActivity(), 1);
                rotationHelper.applyFirstRotation(((ResaleMainActivity) activity).layout_root, 0, 90);
                CheEventTracker.onEvent("CH168_GRZX_QHBZB_C");
            } else if (userRole == 0) {
                SharedPreferenceUtils.saveValue(getActivity(), "RESALE_FILE" + Global.getInstance().getUid(), "isResale", "1");
                RotationHelper rotationHelper = new RotationHelper(getActivity(), 1);
                rotationHelper.applyFirstRotation(((V40MainActivity) activity).layout_root, 0, 90);
                CheEventTracker.onEvent("CH168_GRZX_QHLSB_C");
            }
        });
        ivSetting.setOnClickListener(v -> {
            if (!Util.checkClick()) {
                return;
            }
            CheEventTracker.onEvent("CH168_APP_WD_SZ");
            startActivity(new Intent(activity, V40MoreActivity.class));
        });
        // Pull-to-refresh sends a new request. hitLoading or onFailure turns the spinner off.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(true);
            initView();
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // 页面滚动监听
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Empty lists are skipped. Once the first visible row is past index 0 the title
                // switches to white with the avatar and name shown; at the top it returns to the
                // grey style. The style is re-applied on every scroll callback.
                if (totalItemCount > 0) {
                    if (firstVisibleItem > 0) {
                        isScroll = true;
                        onFullScreenAndStatusBar();
                    } else if (firstVisibleItem == 0) {
                        isScroll = false;
                        onFullScreenAndStatusBar();
                    } else {
                        isScroll = false;
                        onFullScreenAndStatusBar();
                    }
                }

            }
        });
        // Ensures the first onResume after the view is created loads data.
        needRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver listens for "order message" broadcasts. It is registered on every resume
        // and unregistered in onPause, so it only reloads while the fragment is resumed.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("order message");
        // The same receiver instance is reused so that onPause unregisters exactly what was
        // registered.
        if (myReceiver == null) {
            myReceiver = new MessageMyReceiver();
        }
        activity.registerReceiver(myReceiver, myIntentFilter);
        // When the user is logged in and the radio_button4 tab is checked, initView clears
        // needRefresh synchronously before its request. The later check then sees false, so one
        // resume sends at most one request. For example, with needRefresh true and the tab
        // checked, initView runs once here and the second block is skipped.
        if (!global.isLogoutIndex()) {
            if (needRefresh) {
                RadioButton rg_icon04 = (RadioButton) activity.findViewById(R.id.radio_button4);
                if (rg_icon04 != null) {
                    if (rg_icon04.isChecked()) {
                        initView();
                    }
                }
            }
        }
        if (needRefresh) {
            initView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Without it the receiver would keep firing
        // initView after the fragment stops.
        activity.unregisterReceiver(myReceiver);
    }


    private void initView() {
        // Cleared before the request, so a failed load is not retried on the next resume. Only the
        // error layout's retry or a pull-to-refresh sends it again.
        needRefresh = false;
        Map<String, Object> params = new HashMap<>();
        // The controller is always "my". The method is myIndex for role 0 and retailMyIndex for
        // role 1.
        params.put("c", "my");
        if (userRole == 0) {
            params.put("m", "myIndex");
        } else if (userRole == 1) {
            params.put("m", "retailMyIndex");
        }
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // A response without an "l" object throws JSONException. The catch below
                    // handles it, leaving the current adapter and rows on screen.
                    MyIndexBean bean = gson.fromJson(jsonObject.getJSONObject("l").toString(), MyIndexBean.class);
                    if (bean != null) {
                        // Without a user object nothing is rebuilt and the previous list stays
                        // visible.
                        if (bean.getUser() == null) {
                            return;
                        }
                        // showSpgl is saved in SPUtils' default store for other screens to read.
                        SPUtils.getInstance().put("showSpgl", bean.getShowSpgl());
                        // On the standard role the switch appears only when showRetailVersion is
                        // 1. On the resale role it is always shown so the user can switch back.
                        if (userRole == 0) {
                            if (bean.getShowRetailVersion() == 1) {
                                switch_btn_tv.setVisibility(View.VISIBLE);
                            } else {
                                switch_btn_tv.setVisibility(View.GONE);
                            }
                        } else {
                            switch_btn_tv.setVisibility(View.VISIBLE);
                        }
                        phone = bean.getService();
                        // Rows are appended in a fixed order. Tag 10 (alert, standard host only),
                        // user header 0 or 1, auth tip 2, VIP 3, lkMember 11, wallet 4, vipTools 5
                        // and myTools 6 appear only when present. Tags 9 and 7 are always added.
                        // Example: a type 2 user with no auth tip, no VIP and an empty wallet
                        // gives rows [1, 9, 7].
                        datas.clear();
                        if (activity instanceof V40MainActivity && bean.getFoursAlert() != null && !TextUtils.isEmpty(bean.getFoursAlert().tipMsg)) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("tag", 10);
                            map.put("data", bean.getFoursAlert());
                            datas.add(map);
                        }
                        //---------------------头部数据（用户信息）start-----------------
                        if (bean.getUser() != null) {
                            // Records the account locally with the returned phone and avatar plus
                            // the current uid and cookie.
                            AccountSqlHelper.addNewAccount(activity, true, global.getUid(),
                                    bean.getUser().getPhone(), bean.getUser().getAvatar(), global.getCookie_u());
                            // The corner radius is 12dp converted to pixels for the current screen
                            // density.
                            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(getContext(), 12)));
                            Glide.with(getContext()).load(bean.getUser().getAvatar()).apply(options).into(ivAvatar);
                            // Shows the person's name, falling back to getConame() when the name
                            // is empty.
                            if (!TextUtils.isEmpty(bean.getUser().getName())) {
                                tvTitle.setText(bean.getUser().getName());
                            } else {
                                tvTitle.setText(bean.getUser().getConame());
                            }
                            Map<String, Object> map = new HashMap<>();
                            // Any user type above 1 gets header tag 1; types 1, 0 or below get tag
                            // 0.
                            if (bean.getUser().getType() > 1) {
                                map.put("tag", 1);//员工或专员等身份
                            } else {
                                map.put("tag", 0);//身份
                            }
                            map.put("data", bean.getUser());
                            // The auth object is attached to the header only when its tipMsg is
                            // non-empty. The same condition also adds a separate tag 2 row below.
                            if (bean.getUserAuth() != null && !TextUtils.isEmpty(bean.getUserAuth().getTipMsg())) {
                                map.put("tips", bean.getUserAuth());//认证提示
                            }
                            datas.add(map);
                        }
                        //========================头部数据（用户信息）end=====================

                        //------------------基础认证 start------------------
                        if (bean.getUserAuth() != null) {
                            if (global != null) {
                                // Global keeps isAuth as a string, so 1 becomes "1".
                                global.setIsAuth(bean.getUserAuth().getIsAuth() + "");
                                global.setAuthMsg(bean.getUserAuth().getAuthMsg());
                            }

                            // An isAuth value of 2 triggers checkVersion through the listener. The
                            // yiluUrl passed as the tag is not used by that listener.
                            if (bean.getUserAuth().getIsAuth() == 2) {
                                if (onCallBackListener != null) {
                                    onCallBackListener.onCallBack(bean.getUserAuth().getYiluUrl(), -1);
                                }
                            }

                            if (!TextUtils.isEmpty(bean.getUserAuth().getTipMsg())) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("tag", 2);//认证提示
                                map.put("data", bean.getUserAuth());
                                datas.add(map);
                            }
                            if (activity instanceof V40MainActivity) {//认证状态 修改 发布车源蒙版
                                // The stored value is the isAuth from the previous load,
                                // defaulting to "1". The menu opens only when that stored value
                                // differs from "1" and the new isAuth is 1. Example: stored "0",
                                // new 1 shows the menu and stores "1", so the next load with 1
                                // does not. A first load with nothing stored never shows it.
                                String state = SharedPreferenceUtils.getValue(activity, Global.getInstance().getUid(), "PUBLISH_CAR_ANIMATION_DIALOG", "1");
                                if (!TextUtils.equals(state, "1") && bean.getUserAuth().getIsAuth() == 1) {
                                    ((V40MainActivity) activity).showMenu();
                                }
                                SharedPreferenceUtils.saveValue(activity, Global.getInstance().getUid(), "PUBLISH_CAR_ANIMATION_DIALOG", bean.getUserAuth().getIsAuth() + "");
                            }
                        }
                        //=============基础认证 end================

                        //------------------会员中心  start------------------
                        try {
                            if (bean.getVipInfo() != null && bean.getVipInfo().getIsShow() == 1) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("tag", 3);//会员中心
                                map.put("data", bean.getVipInfo());
                                map.put("isOne", bean.getVipInfo().getIsOne());
                                datas.add(map);
                            }

                            //集客会员中心
                            if (bean.getVipInfo() != null && bean.getVipInfo().getLkMember() != null) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("tag", 11);//集客会员中心
                                map.put("data", bean.getVipInfo().getLkMember());
                                datas.add(map);
                            }
                        } catch (Exception igno) {
                            igno.printStackTrace();
                        }

                        //=============会员中心  end================

                        //------------------我的钱包  start------------------
                        if (bean.getWallet() != null && bean.getWallet().getL() != null && bean.getWallet().getL().size() > 0) {
                            SharedPreferences.Editor mPerferences = activity.getSharedPreferences("unread" + global.getUid(), Context.MODE_PRIVATE).edit();
                            boolean showRed = false;
                            List<MyIndexBean.WalletBean.LBean> bean_constant = bean.getWallet().getL();
                            Iterator it = bean_constant.iterator();

                            MyIndexBean.WalletBean.LBean catBean = null;
                            while (it.hasNext()) {
                                catBean = (MyIndexBean.WalletBean.LBean) it.next();
                                if (catBean.getOrder() > 0) {
                                    showRed = true;
                                }
                            }
                            mPerferences.putBoolean("readMy", !showRed);
                            // commit writes synchronously, so the flag is saved before checkRedDot
                            // runs on the next line.
                            mPerferences.commit();
                            global.getMaintabs().checkRedDot();


                            Map<String, Object> map = new HashMap<>();
                            map.put("tag", 4);//我的钱包
                            map.put("data", bean.getWallet());
                            datas.add(map);
                        }
                        //=============我的钱包  end================

                        //------------------汽车服务  start------------------
                        if (bean.getVipTools() != null && bean.getVipTools().getL() != null && bean.getVipTools().getL().size() > 0) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("tag", 5);//汽车服务
                            map.put("data", bean.getVipTools());
                            datas.add(map);
                        }

                        //=============汽车服务  end================

                        //------------------我的工具  start------------------
                        if (bean.getMyTools() != null && bean.getMyTools().getL() != null && bean.getMyTools().getL().size() > 0) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("tag", 6);//我的工具
                            map.put("data", bean.getMyTools());
                            datas.add(map);
                        }
//                            ========================我的工具 end===============================

                        //------------------我的服务  start------------------
                        Map<String, Object> map_04 = new HashMap<>();
                        map_04.put("tag", 9);//我的服务切换
                        datas.add(map_04);
//                            ========================我的服务 end===============================

                        //------------------绑定的微信  start------------------
                        Map<String, Object> map_03 = new HashMap<>();
                        map_03.put("tag", 7);//绑定的微信
                        datas.add(map_03);
//                            ========================绑定的微信 end===============================

                        if (activity instanceof V40MainActivity) {
                            adapter = new V570MyIndexAdapter(getContext(), datas).setOnCallBackListener(onCallBackListener);
                        } else {
                            adapter = new MyIndexResaleAdapter(getContext(), datas).setOnCallBackListener(onCallBackListener);
                        }

                        vipAdviserBean = bean.getVipAdviser();
                        // The last adviser uid is saved per main uid, in a separate store for each
                        // host. A stored uid that differs from the new sysuid shows the tip dialog
                        // and saves the new uid. If the tip is empty nothing is saved, so the next
                        // load compares again. With nothing stored, the uid is saved silently and
                        // no dialog appears.
                        if (vipAdviserBean != null && !TextUtils.isEmpty(vipAdviserBean.getPhone())) {
                            //如果和本地的uid 不同则弹窗
                            String savedUid = "";
                            if (activity instanceof V40MainActivity) {
                                savedUid = getCustomerServiceUid();
                            } else if (activity instanceof ResaleMainActivity) {
                                savedUid = getLsbCustomerServiceUid();
                            }
                            if (!TextUtils.isEmpty(savedUid)) {//这种形式是查看uid
                                //判断是否是新的极客专员来服务我，即uid是否不一致了
                                if (!TextUtils.equals(savedUid, vipAdviserBean.getSysuid())) {
                                    //tips需要有内容
                                    if (!TextUtils.isEmpty(vipAdviserBean.getTip())) {
                                        CommonDialog dialog = new CommonDialog(getActivity(), vipAdviserBean.getTip(), (dialog1, confirm) -> {
                                            dialog1.dismiss();
                                            CheEventTracker.onEvent("CH168_WD_GWGHTS_WZDL_C");
                                        });
                                        // Only the confirm button is labelled; the cancel text is
                                        // hidden after show().
                                        dialog.setNegativeButton("").setPositiveButton("我知道了");
                                        dialog.show();
                                        if (dialog.getCancelTxt() != null) {
                                            dialog.getCancelTxt().setVisibility(View.GONE);
                                        }

                                        //保存新的uid
                                        if (activity instanceof V40MainActivity) {
                                            updateCustomerServiceTips(vipAdviserBean.getSysuid());
                                        } else if (activity instanceof ResaleMainActivity) {
                                            updateCustomerLsbServiceTips(vipAdviserBean.getSysuid());
                                        }
                                    }
                                }
                            } else {
                                //保存新的uid
                                if (activity instanceof V40MainActivity) {
                                    updateCustomerServiceTips(vipAdviserBean.getSysuid());
                                } else if (activity instanceof ResaleMainActivity) {
                                    updateCustomerLsbServiceTips(vipAdviserBean.getSysuid());

                                }
                            }
                            // The adapter receives the adviser only when it has a phone, otherwise
                            // null.
                            if (activity instanceof V40MainActivity) {
                                ((V570MyIndexAdapter) adapter).setVipAdviserBean(vipAdviserBean);
                            } else {
                                ((MyIndexResaleAdapter) adapter).setVipAdviserBean(vipAdviserBean);
                            }
                        } else {
                            if (activity instanceof V40MainActivity) {
                                ((V570MyIndexAdapter) adapter).setVipAdviserBean(null);
                            } else {
                                ((MyIndexResaleAdapter) adapter).setVipAdviserBean(null);
                            }
                        }

                        // Auth fields are passed only when userAuth exists. The smart-contacts
                        // flag and version_up are always passed.
                        if (activity instanceof V40MainActivity) {
                            if (bean.getUserAuth() != null) {
                                ((V570MyIndexAdapter) adapter).setIsAuth(bean.getUserAuth().getIsAuth());
                                ((V570MyIndexAdapter) adapter).setAuthMsg(bean.getUserAuth().getAuthMsg());
                                ((V570MyIndexAdapter) adapter).setComAuthMsg(bean.getUserAuth().getComAuthMsg());
                            }
                            ((V570MyIndexAdapter) adapter).setShowZntxlMsg(bean.getShowZntxlMsg());
                            ((V570MyIndexAdapter) adapter).setVersion_up(bean.getVersion_up());
                        } else {
                            if (bean.getUserAuth() != null) {
                                ((MyIndexResaleAdapter) adapter).setIsAuth(bean.getUserAuth().getIsAuth());
                                ((MyIndexResaleAdapter) adapter).setAuthMsg(bean.getUserAuth().getAuthMsg());
                                ((MyIndexResaleAdapter) adapter).setComAuthMsg(bean.getUserAuth().getComAuthMsg());
                            }
                            ((MyIndexResaleAdapter) adapter).setShowZntxlMsg(bean.getShowZntxlMsg());
                            ((MyIndexResaleAdapter) adapter).setVersion_up(bean.getVersion_up());
                        }
                        // Attaching the new adapter replaces whatever the list showed before.
                        listView.setAdapter(adapter);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            /**
             * 任务生命周期结束后，方法调用
             */
            @Override
            public void hitLoading() {
                // Runs when the request finishes. It hides the error layout, stops the refresh
                // spinner and closes the loading dialog.
                pageErrorLayoutFactory.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                refreshLayout.setRefreshing(false);
                // Shows the error layout, whose retry button reopens the loading dialog and calls
                // initView again.
                pageErrorLayoutFactory.setTextAndClickListener("网络出现问题啦，请点击加载～",
                        R.drawable.dealsdk_icon_empty_type8,
                        "点击加载", v -> {
                            showLoadingDialog("1");
                            initView();
                        });
            }
        });
    }


    /**
     * Written only by the scroll listener and read by onFullScreenAndStatusBar.
     */
    boolean isScroll;

    @Override
    public void onFullScreenAndStatusBar() {
        super.onFullScreenAndStatusBar();
        // Guards calls made before onCreateView has bound the title views.
        if (tvStatusBar == null || rlTitle == null || tvTitle == null) {
            return;
        }

        // The single | evaluates both sides, so fullScreenAndTransparentStatusBar(activity) runs
        // even when isFullScreen is already true. Inside this branch the spacer is sized to the
        // status bar height.
        if (SysUtils.isFullScreen | SysUtils.fullScreenAndTransparentStatusBar(activity)) {
            int statusBarHeight = SysUtils.getStateBarHeight(activity);
            tvStatusBar.setHeight(statusBarHeight);
            tvStatusBar.setVisibility(View.VISIBLE);
            if (isScroll) {
                SysUtils.setFullScreenStatusBarColor(activity, "#FFFFFF");
                rlTitle.setBackgroundColor(Color.WHITE);
                tvTitle.setVisibility(View.VISIBLE);
                ivAvatar.setVisibility(View.VISIBLE);
            } else {
                SysUtils.setFullScreenStatusBarColor(activity, "#F2F3F5");
                rlTitle.setBackgroundColor(Color.parseColor("#F2F3F5"));
                tvTitle.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the one toAuth uses, so a successful authentication reloads the
            // screen.
            if (requestCode == 1) {
                initView();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static, so the next instance reloads on its first resume.
        needRefresh = true;
    }

    public void toMyYuanGong() {
        Intent intent = new Intent(activity, MyYuanGongGuanLiActivity.class);
        // Passes the current uid to the staff screen.
        intent.putExtra("uid", global.getUid());
        startActivity(intent);
    }

    public void toXszs() {
        //销售助手
        Intent intent = new Intent(activity, V40MyBaseStaffActivity.class);
        intent.putExtra("uid", global.getUid());
        startActivity(intent);
    }

    public void toAreaComplate() {
        startActivity(new Intent(activity, MyAreaComplateActivity.class));
    }

    public void to4sml(String url) {
        RealCarWebViewActivity.start(activity, url);
    }

    public void toAuth() {
        //认证
        startActivityForResult(new Intent(activity, AuthForCHActivity.class), 1);
    }

    public void toHyqy(MyIndexBean.WalletBean.LBean menu) {
        //会员权益
        CheEventTracker.onEvent("CH168_GRZX_YHQ_C");
        RealCarWebViewActivity.startForResult(activity, menu.getUrl(), Activity.RESULT_OK);
    }

    public void toMyWallet() {
        //我的钱包
        Map<String, Object> map = new HashMap<>();
        // Scene 7 is sent to the auth alert route. The wallet opens only when the result's
        // "authType" equals "10000".
        map.put("scene", 7);
        map.put("targetId", "");
        Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", map)).call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                if (map.get("authType").equals("10000")) {
                    Intent intent = new Intent(activity, V40MyMoneyActivityNew.class);
                    startActivity(intent);
                }
            }
        });
    }

    public void toMyOrder() {
        //我的买单
        CheEventTracker.onEvent("CH168_APP_MY_ORDER");

        DealSdkActivityService.getInstance().startMyOrderList(activity);
    }

    public void toCarAgent() {
        //车辆管理
        DealSdkActivityService.getInstance().startCarManagerActivity(getContext());
    }

    public void toMyTools() {
        //电子合同
        CheEventTracker.onEvent("CH168_GRZX_DZHT_C");
        DealSdkActivityService.getInstance().startEContractList(getContext());
    }

    public void toCarBase() {
        //车型资料库
        CheEventTracker.onEvent("CH168_APP_WD_CXZL");
        // Opens the model database through a router URI rather than an Intent.
        Router.start(activity, "mcgj://open/modeldata");
    }

    public void toNews() {
        //资讯
        CheEventTracker.onEvent("CH168_APP_MY_NEWS");
        startActivity(new Intent(activity, V40DiscoveryNewsActivity.class));

    }

    public void toSearch() {
        //寻找好友
        CheEventTracker.onEvent("CH168_APP_MY_SEARCH");
        startActivity(new Intent(activity, MyFriendSearchActivity.class));
    }

    public void toMyFindCar() {
        //我要求车
        CheEventTracker.onEvent("CH168_APP_MY_FINDCAR");
        Intent intent = new Intent(activity, FindCarListActivity.class);
        // requestType is passed as the string "0".
        intent.putExtra("requestType", "0");
        startActivity(intent);
    }

    public void toMyBidding() {
        //我的竞价
        CheEventTracker.onEvent("CH168_APP_MY_JJ");
        Intent intent = new Intent(activity, V40MyBiddingActivity.class);
        // fromArea is passed as the string "1".
        intent.putExtra("fromArea", "1");
        startActivity(intent);
    }

    public void toMyFavourite() {
        //收藏管理
        CheEventTracker.onEvent("CH168_APP_MY_COLLECTION");
        startActivity(new Intent(activity, V40MyFavoritesActivity.class));
    }

    public void toOpenRetail() {
        //开通零售版
        Map<String, Object> map = new HashMap<>();
        // Same auth gate as toMyWallet but with scene 13. Success shows the open-retail dialog.
        map.put("scene", 13);
        map.put("targetId", "");
        Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", map)).call(activity, new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                if (map.get("authType").equals("10000")) {
                    RouterHome.showOpenRetailDialog(activity);
                }
            }
        });
    }


    public void toMyFollow() {
        //我的关注
        CheEventTracker.onEvent("CH168_APP_MY_FOLLOW");
        startActivity(new Intent(activity, MyGuanZhuActivity.class));
    }

    public void toZntxl() {
        //智能通讯录
        SmartContatsHomeActivity.start(getContext());
    }

    public void toCarPopularize(String url) {
        CheEventTracker.onEvent("CH168_GRZX_CYTG_C");
        // A non-empty URL opens in the web view; otherwise the native popularize screen starts.
        if (!TextUtils.isEmpty(url)) {
            RealCarWebViewActivity.start(getContext(), url);
        } else
            CarPopularizeActivity.start(getContext());
    }

    /**
     * Any broadcast matching the filter set in onResume reloads the whole list.
     */
    class MessageMyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initView();

        }
    }

    private MessageMyReceiver myReceiver;

    private void updateCustomerServiceTips(String uid) {
        // The main uid comes from the "user_22" preferences, and the stored key prefixes it.
        // Example: main uid "42" gives key "42customer_service_key_01" in the "customer_service"
        // store.
        String mainUid = getActivity().getSharedPreferences("user_22", Context.MODE_PRIVATE).getString("uid", "");
        com.blankj.utilcode.util.SPUtils.getInstance("customer_service").put(mainUid + "customer_service_key_01", uid);
    }

    private void updateCustomerLsbServiceTips(String uid) {
        // Same key scheme as above, written to the separate "customer_lsb_service" store used by
        // the resale host.
        String mainUid = getActivity().getSharedPreferences("user_22", Context.MODE_PRIVATE).getString("uid", "");
        com.blankj.utilcode.util.SPUtils.getInstance("customer_lsb_service").put(mainUid + "customer_service_key_01", uid);
    }

    private String getCustomerServiceUid() {
        // Returns an empty string when nothing has been saved, which initView treats as a first
        // sighting.
        String mainUid = getActivity().getSharedPreferences("user_22", Context.MODE_PRIVATE).getString("uid", "");
        return com.blankj.utilcode.util.SPUtils.getInstance("customer_service").getString(mainUid + "customer_service_key_01", "");
    }

    private String getLsbCustomerServiceUid() {
        // Resale counterpart of getCustomerServiceUid, reading the "customer_lsb_service" store.
        String mainUid = getActivity().getSharedPreferences("user_22", Context.MODE_PRIVATE).getString("uid", "");
        return com.blankj.utilcode.util.SPUtils.getInstance("customer_lsb_service").getString(mainUid + "customer_service_key_01", "");
    }

    /**
     * 联系客服
     */
    public void toKeFu() {
        // Option order fixes the positions handled below: 0 opens chat with uid "1", 1 dials the
        // service phone, and 2 dials the adviser. The adviser option is added only when the
        // adviser has a phone.
        final List<String> tel_constant = new ArrayList<String>();
        tel_constant.add("发消息/图片");
        tel_constant.add("拨打客服电话");
        if (vipAdviserBean != null && !TextUtils.isEmpty(vipAdviserBean.getPhone())) {
            tel_constant.add("联系业务经理");
        }
        BottomListPhotoView telPhotoView = new BottomListPhotoView(getActivity(), "", tel_constant);
        telPhotoView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                if (tel_constant.size() > 0) {
                    if (position == 0) {
                        Intent intent = new Intent(getActivity(), V40MessageChattingActivity.class);
                        intent.putExtra("uid", "1");
                        startActivity(intent);
                    } else if (position == 1) {
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, phone);
                    } else if (position == 2) {
                        //业务经理埋点
                        CheEventTracker.onEvent("CH168_BZB_XX_LXKF_LXYWJL_C");
                        // vipAdviserBean is read when the option is tapped, so a reload between
                        // opening and choosing changes which number is dialled.
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, vipAdviserBean.getPhone());
                    }
                }
            }
        });
        // The sheet dims the background, closes on selection or back press and can be dragged
        // down.
        new XPopup.Builder(getActivity()).setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated() {
            }
        })
                .hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(true)
                .asCustom(telPhotoView).show();
    }

    @Override
    public void updateData(boolean isStart, int percentUp) {
        // The first callback builds the overlay. Later ones only update its percentage text, which
        // assumes showLoading2 ran first.
        if (isStart) {
            showLoading2("开始下载...");
        } else {
            secondRtext.setText("已下载" + percentUp + "%...");
        }
    }

    private void showLoading2(String message) {
        // The overlay is added to the host's layout_root at full size. Its empty click listener
        // absorbs taps so views underneath do not receive them.
        root = (ViewGroup) getActivity().findViewById(R.id.layout_root);
        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.loading2, null);
        view.findViewById(R.id.recorder_ring).setVisibility(View.VISIBLE);
        secondRtext = (TextView) view.findViewById(R.id.secondR);
        secondRtext.setText(message);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        root.addView(view);
    }

    private TextView secondRtext;

    @Override
    protected void hideLoading() {
        try {
            // Removes the download overlay and ignores any exception from the removal.
            if (root != null && view != null) {
                root.removeView(view);
            }
        } catch (Exception igonre) {

        }
    }

    private void hideLoading2() {
        if (root != null && view != null) {
            root.removeView(view);
        }
    }

    @Override
    public void downLoadSuccess() {
        // Either outcome of the download removes the overlay.
        hideLoading2();
    }

    @Override
    public void downLoadFail() {
        hideLoading2();
    }

    @Override
    public void hideLoadView() {
        hideLoading();
    }

    UpdateApkUtil updateApkUtil;

    public void checkVersion() {
        // Debounced through Util.checkClick so repeated triggers do not start several checks. The
        // argument 1 is passed unchanged to UpdateApkUtil.
        if (!com.melrenia.wellevio.utils.Util.checkClick()) {
            return;
        }
        if (null != updateApkUtil) {
            updateApkUtil.checkVersion(1);
        }
    }
}
