/*
 * Shows the resale home screen: it posts an index request, parses the "l" payload into
 * CarIndexBean2, then fills the user header, queues popups and rebuilds the section list for
 * NewHomeResaleAdapter. initList is the single reload path, triggered by pull-to-refresh, the
 * adapter callback, onResume, onActivityResult, onHiddenChanged and the RxBus event. The response
 * handler must call setHeaderView before the list is rebuilt, because it updates vipStatus and
 * isRefreshAdapter, which decide whether a new adapter is built. Popups are not shown on creation;
 * each is added to DialogManager with the next value of the shared priority counter and displayed
 * when DialogManager.show() runs.
 */
package com.melrenia.wellevio.business.main.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogManager;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogParam;
import com.wellevio.mcgj.android.sdk.arch.rx.RxBus;
import com.wellevio.mcgj.android.sdk.arch.rx.Subscribe;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.event.CustomerRefreshLsbMain;
import com.wellevio.paybag.utils.ScreenUtils;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MessageChattingActivity;
import com.melrenia.wellevio.WebNewCarAlertActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.business.main.home.adapter.NewHomeResaleAdapter;
import com.melrenia.wellevio.business.main.home.bean.HomeUserBean;
import com.melrenia.wellevio.business.main.home.uitls.RotationHelper;
import com.melrenia.wellevio.business.main.model.CarIndexBean;
import com.melrenia.wellevio.business.main.model.CarIndexBean2;
import com.melrenia.wellevio.business.main.view.CarIndexBannerView;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.DpUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.SPUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BottomListPhotoView;
import com.melrenia.wellevio.view.HorizontalRecyclerView;
import com.melrenia.wellevio.view.MGRelativeLayout;
import com.melrenia.wellevio.view.PageErrorLayoutFactory;
import com.melrenia.wellevio.view.dialog.HomeImageDialog;
import com.melrenia.wellevio.view.dialog.HomeResaleBpResport;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;
import com.melrenia.wellevio.view.dialog.V610ZnLDialog;
import com.melrenia.wellevio.view.dialog.V630CouponDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewHomeResaleFragment extends ObvaVo168Fragment {

    private View rootView;
    private View ivTitleBg;
    private QMUIRadiusImageView ivUserAv;
    private ImageView ivVip;
    private TextView tvName;
    private FrameLayout titleRoomView;
    private LinearLayout layout_home_common_title_rl;
    private NewHomeResaleAdapter adapter;
    /**
     * Shared by reference with the adapter, so initList clears and refills this same list instead
     * of replacing it, and notifyDataSetChanged sees the new sections.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    private HorizontalRecyclerView listView;
    private LinearLayoutManager linearLayoutManager;
    private SmartRefreshLayout refreshLayout;
    private MGRelativeLayout rl_foot;
    private PageErrorLayoutFactory pageErrorLayoutFactory;
    /**
     * Filled by setHeaderView from the latest response and read by toKeFu; an empty adviserPhone
     * removes the third menu option.
     */
    private String kefu_phone = "";
    private String adviserPhone = "";
    /**
     * Public flag consumed once by onResume: a true value triggers one reload with a spinner, and
     * it is reset to false afterwards either way.
     */
    public boolean isRefreshFragment = false;
    /**
     * Last seen retailShowType: above 2, exactly 2 and anything else pick three different header
     * and page backgrounds. It starts at 0, so a first response of type 0 counts as unchanged.
     */
    private int vipStatus = 0;
    /**
     * Set in setHeaderView when retailShowType differs from the previous vipStatus; initList then
     * builds a fresh adapter instead of notifying the old one.
     */
    private boolean isRefreshAdapter;
    private CarIndexBean2 indexBean;
    private V40CommonDialog commonDialog;
    private NewHomeResaleFragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and sets up the header before returning; the first data load waits
        // for onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_resale_main_layout, container, false);
        pageErrorLayoutFactory = new PageErrorLayoutFactory(rootView);
        // Must be assigned before initView, because the adapter constructor there receives this
        // reference.
        fragment = this;
        initView();
        // Subscribes onRefreshMain to RxBus; onDestroy unregisters it.
        RxBus.getDefault().register(this);

        titleRoomView = rootView.findViewById(R.id.layout_home_common_title_root);
        layout_home_common_title_rl = rootView.findViewById(R.id.layout_home_common_title_rl);
        ivTitleBg = rootView.findViewById(R.id.layout_home_common_title_bg);
        LogUtils.v("DaLong", SysUtils.getStateBarHeight(activity));
        // Title bar height is status bar height plus 50dp, e.g. a 72px status bar at density 3
        // gives 72 + 150 = 222px, and the inner row gets a top margin equal to the status bar so
        // its content sits below it.
        titleRoomView.getLayoutParams().height = SysUtils.getStateBarHeight(activity) + ViewUtils.dip2px(getContext(), 50);
        ((FrameLayout.LayoutParams) layout_home_common_title_rl.getLayoutParams()).topMargin = SysUtils.getStateBarHeight(activity);
        onFullScreenAndStatusBar(activity);
        setView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load runs here, after onCreateView has found refreshLayout and the other views
        // that the response callbacks touch.
        initList();
    }

    /**
     * Binds the list, the footer and the header views, and attaches the adapter with the
     * still-empty dataList.
     */
    private void initView() {
        rl_foot = rootView.findViewById(R.id.rl_foot);

        ivUserAv = rootView.findViewById(R.id.iv_user_av);
        ivVip = rootView.findViewById(R.id.ivVip);
        tvName = rootView.findViewById(R.id.tv_title);

        CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_V");
        listView = rootView.findViewById(R.id.listview_main_car_index);
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        adapter = new NewHomeResaleAdapter(activity, dataList, fragment);
        // Lets the adapter request a reload, shown with a loading spinner.
        adapter.setmOnReshDataListener(new NewHomeResaleAdapter.OnReshDataListener() {
            @Override
            public void onResh() {
                UILoadingDialog.showLoading(activity, "1", "", true);
                initList();
            }
        });
        listView.setAdapter(adapter);
    }


    private void setView() {

        // Placeholder avatar listener; setHeaderView replaces it once user data arrives.
        ivUserAv.setOnClickListener(view -> {
            if (!Util.checkClick()) {
                return;
            }

        });

        // Found here rather than in initView; initList callbacks call finishRefresh on it, so it
        // must exist before the first request completes.
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initList();
            }
        });

        rootView.findViewById(R.id.ll_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_APP_MAIN_TOP_WD");

                // Each link in the chain may be absent, so the shop page opens only when the whole
                // chain is present and the URL is non-empty.
                if (indexBean != null && indexBean.getYilu_shop() != null && !TextUtils.isEmpty(indexBean.getYilu_shop().getUrl())) {
                    Router.start(activity, indexBean.getYilu_shop().getUrl());
                }
            }
        });
        rootView.findViewById(R.id.ll_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheEventTracker.onEvent("CH168_APP_MAIN_TOP_KFDH");
                toKeFu();
            }
        });

    }

    /**
     * Builds a bottom sheet with send message, call support and, only when adviserPhone is set,
     * contact the account manager. The selected position maps directly to the list order, so
     * position 2 can only occur when the third entry was added.
     */
    private void toKeFu() {
        final List<String> telList = new ArrayList<>();
        telList.add("发消息/图片");
        telList.add("拨打客服电话");
        if (!TextUtils.isEmpty(adviserPhone)) {
            telList.add("联系业务经理");
        }
        BottomListPhotoView view = new BottomListPhotoView(getActivity(), "", telList).setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                if (telList.size() > 0) {
                    if (position == 0) {
                        CheEventTracker.onEvent("CH168_LSB_SY_KF_FXX_C");
                        Intent intent = new Intent(getActivity(), V40MessageChattingActivity.class);
                        // Opens the chat screen with the fixed uid extra "1".
                        intent.putExtra("uid", "1");
                        startActivity(intent);
                    } else if (position == 1) {
                        CheEventTracker.onEvent("CH168_LSB_SY_KF_BDDH_C");
                        // Both phone options go through PermissionCheckUtil, which is handed the
                        // number to dial.
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, kefu_phone);
                    } else if (position == 2) {
                        CheEventTracker.onEvent("CH168_LSB_SY_KF_YWJL_C");
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, adviserPhone);
                    }
                }
            }
        });
        new XPopup.Builder(getActivity())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                    }
                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(true)
                .asCustom(view)
                .show();
    }

    /**
     * Incremented before every queued dialog and never reset, so each dialog gets a larger
     * priority than all earlier ones, across reloads as well.
     */
    private int priority;

    /**
     * Wraps the coupon payload in an XPopup that cannot be dismissed by an outside touch and
     * queues it; nothing appears until DialogManager.show() in initList.
     */
    private void show4znlDialog(Context context, CarIndexBean.Coupons couponsBean) {
        V610ZnLDialog view = new V610ZnLDialog(context, couponsBean);
        priority++;
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(view)
        ;
        DialogManager.getInstance().add(new DialogParam.Builder()
                .dialog(view)
                .priority(priority)
                .build());
    }

    /**
     * Posts c=info, m=index, type=2 and handles the reply in three callbacks: success rebuilds
     * everything, hitLoading hides spinners, and onFailure shows a retry page.
     */
    public void initList() {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "info");
        map.put("m", "index");
        map.put("type", "2");
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String t) {
                try {
                    JSONObject tt = new JSONObject(t);
                    // The body is a JSON object whose "l" field holds the index payload as a
                    // string; a null result returns early and leaves the current list and header
                    // as they were.
                    indexBean = new Gson().fromJson(tt.getString("l"), CarIndexBean2.class);
                    if (indexBean == null) {
                        return;
                    }
                    // Stores the auth state on the shared global object before any auth popup is
                    // decided.
                    global.setIsAuth(indexBean.getIsAuth());
                    global.setAuthMsg(indexBean.getAuthMsg());
                    rl_foot.setVisibility(View.VISIBLE);
                    // An Ishui value of "1" switches the footer to black and white; any other
                    // value restores normal colours.
                    if ("1".equals(indexBean.getIshui())) {
                        rl_foot.setBlackAndWhite();
                    } else {
                        rl_foot.setReset();
                    }

                    // Must run before the list rebuild below, since it refreshes vipStatus and
                    // isRefreshAdapter.
                    setHeaderView(indexBean);
                    //全局认证弹窗
                    showGlobalAuthDialog(indexBean);
                    // Coupon, common alert, auth and ad popups are only queued in these calls; the
                    // single DialogManager.show() afterwards displays them.
                    if (indexBean.getCoupons() != null) {
                        show4znlDialog(getActivity(), indexBean.getCoupons());
                    }
                    if (indexBean.getComAlert() != null && !TextUtils.isEmpty(indexBean.getComAlert().getContent())) {
                        showV630CouponDialog(getActivity(), indexBean.getComAlert());
                    }
                    // May start the update page instead of queuing the force-auth and ad dialogs;
                    // in that case they are queued later from onActivityResult.
                    showUpdateH5View(indexBean);
                    DialogManager.getInstance().show();

                    // Saves the payment app id and partner id from the response into the private
                    // "wxPay" preferences.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("wxPay", Activity.MODE_PRIVATE);
                    sharedPreferences.edit()
                            .putString("wxpay_appid", indexBean.getWxpay_appid())
                            .putString("wxpay_partnerid", indexBean.getWxpay_partnerid())
                            .apply();

                    dataList.clear();
                    // 6dp when an action section exists and 12dp otherwise; it is passed to the
                    // adapter along with vipStatus.
                    int actionTopMargin = 0;
                    //排列顺序：top、banner、车商秀、action、hotShow、底部
                    if (indexBean.getTodayTasks() != null || indexBean.getTodayOverview() != null) {
                        Map<String, Object> m = new HashMap<>();
                        m.put("viewType", 0);
                        m.put("todayTasks", indexBean.getTodayTasks());
                        m.put("todayOverview", indexBean.getTodayOverview());
                        if (indexBean.getPublic_entry() != null && indexBean.getPublic_entry().getUrl() != null) {
                            m.put("publicEntry", indexBean.getPublic_entry());
                        }
                        dataList.add(m);
                    }

                    if (indexBean.getBanners() != null && indexBean.getBanners().size() > 0) {
                        Map<String, Object> m = new HashMap<>();
                        m.put("viewType", 1);
                        m.put("data", indexBean.getBanners());
                        dataList.add(m);
                    }
                    // The viewType numbers do not follow list order: this section is type 3 yet
                    // comes before the action section of type 2.
                    if (indexBean.getCarShow() != null && indexBean.getCarShow().size() > 0) {
                        Map<String, Object> m = new HashMap<>();
                        m.put("viewType", 3);
                        m.put("data", indexBean.getCarShow());
                        dataList.add(m);
                    }
                    if (indexBean.getAction() != null && indexBean.getAction().size() > 0) {
                        Map<String, Object> m = new HashMap<>();
                        m.put("viewType", 2);
                        m.put("data", indexBean.getAction());
                        dataList.add(m);
                        actionTopMargin = ScreenUtils.dp2px(activity, 6);
                    } else {
                        actionTopMargin = ScreenUtils.dp2px(activity, 12);
                    }

                    if (indexBean.getHotShow() != null && indexBean.getHotShow().size() > 0) {
                        Map<String, Object> m = new HashMap<>();
                        m.put("viewType", 4);
                        m.put("data", indexBean.getHotShow());
                        dataList.add(m);
                    }

                    // The footer of type 5 is always appended, so a successful parse never yields
                    // an empty list; a response with only banners gives types [1, 5].
                    Map<String, Object> m = new HashMap<>();
                    m.put("viewType", 5);
                    dataList.add(m);
                    // A changed VIP tier gets a brand-new adapter set on the list; otherwise the
                    // existing adapter gets the new margin and tier and is notified.
                    if (isRefreshAdapter) {
                        adapter = new NewHomeResaleAdapter(activity, dataList, fragment);
                        adapter.setActionTopMargin(actionTopMargin);
                        adapter.setVipStatus(vipStatus);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setActionTopMargin(actionTopMargin);
                        adapter.setVipStatus(vipStatus);
                        adapter.notifyDataSetChanged();
                    }
                    // Posted to the list's queue so the page background is applied after this
                    // pass; above 2, exactly 2 and anything else pick the three backgrounds.
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (vipStatus > 2) {
                                refreshLayout.setBackgroundResource(R.drawable.shape_resale_home_vip_bg1);
                            } else if (vipStatus == 2) {
                                refreshLayout.setBackgroundResource(R.drawable.shape_resale_home_vip_bg2);
                            } else {
                                refreshLayout.setBackgroundResource(R.drawable.shape_resale_home_vip_bg3);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Clears the error page, the spinner and the pull-to-refresh animation.
            @Override
            public void hitLoading() {
                pageErrorLayoutFactory.setVisibility(View.GONE);
                UILoadingDialog.hideLoading();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String msg) {
                refreshLayout.finishRefresh();
                UILoadingDialog.hideLoading();
                // Replaces the page with a network error view whose button hides it, shows a
                // loading dialog and retries initList.
                pageErrorLayoutFactory.setTextAndClickListener(
                        "网络出现问题啦，请点击加载～",
                        R.drawable.dealsdk_icon_empty_type8,
                        "点击加载",
                        view -> {
                            pageErrorLayoutFactory.setVisibility(View.GONE);
                            showLoadingDialog("1");
                            initList();
                        });
            }
        });
    }

    /**
     * Queues the report popup at most once per aid for each dateStr and user. The key is dateStr +
     * "homeAid" in uid-scoped preferences, and the aid is stored only when the popup's callback
     * fires, so a popup that never reports back is offered again on the next load.
     */
    private void showBpReportDialog(CarIndexBean2 indexBean2) {
        if (indexBean2.getRetailAdInfo() == null || TextUtils.isEmpty(indexBean2.getRetailAdInfo().getAid())) {
            return;
        }
        String aid = indexBean2.getRetailAdInfo().getAid();
        String homeAid = SharedPreferenceUtils.getValue(activity, Global.getInstance().getUid(), indexBean2.getRetailAdInfo().getDateStr() + "homeAid", "");
        if (homeAid.equals(aid)) {
            return;
        }
        priority++;
        HomeResaleBpResport homeResaleBpResport = new HomeResaleBpResport(activity, indexBean2.getRetailAdInfo(), isClickedClose -> {
            SharedPreferenceUtils.saveValue(activity, Global.getInstance().getUid(), indexBean2.getRetailAdInfo().getDateStr() + "homeAid", aid);
        });
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(homeResaleBpResport);
        DialogManager.getInstance().add(new DialogParam.Builder()
                .dialog(homeResaleBpResport)
                .priority(priority)
                .build());
    }

    /**
     * Same once-per-aid rule as the report popup, but with the "homeAidT" suffix, so the two
     * popups are tracked separately.
     */
    private void showAdImageDialog(CarIndexBean2 indexBean2) {
        if (indexBean2.getImgAdInfo() == null || TextUtils.isEmpty(indexBean2.getImgAdInfo().getAid())) {
            return;
        }
        String aid = indexBean2.getImgAdInfo().getAid();
        String homeAid = SharedPreferenceUtils.getValue(activity, Global.getInstance().getUid(), indexBean2.getImgAdInfo().getDateStr() + "homeAidT", "");
        if (homeAid.equals(aid)) {
            return;
        }

        priority++;
        HomeImageDialog homeImageDialog = new HomeImageDialog(activity, indexBean2.getImgAdInfo(), isCanClosed -> {
            SharedPreferenceUtils.saveValue(activity, Global.getInstance().getUid(), indexBean2.getImgAdInfo().getDateStr() + "homeAidT", aid);
        });
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .asCustom(homeImageDialog);
        DialogManager.getInstance().add(new DialogParam.Builder()
                .dialog(homeImageDialog)
                .priority(priority)
                .build());
    }

    /**
     * An isAuth of "2" with a registered listener hands the URL and a fresh priority to the
     * inherited callback; it does not queue anything in DialogManager itself.
     */
    private void showGlobalAuthDialog(CarIndexBean2 indexBean) {
        if (TextUtils.equals("2", indexBean.getIsAuth()) && onCallBackListener != null) {
            priority++;
            onCallBackListener.onCallBack(indexBean.getYiluUrl(), priority);
        }
    }


    //优惠券弹窗，同一 dateStr 只弹一次
    private void showV630CouponDialog(Context context, CarIndexBean.ComAlert comAlert) {
        // An empty dateStr skips the check, so the popup is queued on every load. Only one value
        // is stored under "comAlert2", so each new dateStr replaces the last one.
        String dateStr = comAlert.getDateStr();
        if (!TextUtils.isEmpty(dateStr)) {
            String dateStrkey = SharedPreferenceUtils
                    .getValue(activity, Global.getInstance().getUid(), "comAlert2", "");
            if (dateStrkey.equals(dateStr)) {
                return;
            }
        }
        V630CouponDialog couponDialog = new V630CouponDialog(context, comAlert);
        priority++;
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(couponDialog)
        ;
        // The date is saved as soon as the popup is queued, not when it is dismissed.
        SharedPreferenceUtils
                .saveValue(activity, Global.getInstance().getUid(), "comAlert2", dateStr);
        DialogManager.getInstance().add(new DialogParam.Builder()
                .dialog(couponDialog)
                .priority(priority)
                .build());
    }

    /**
     * Copies the phone numbers, fills avatar, name and company, then picks the VIP badge and title
     * background from retailShowType; all of this is skipped when the user object is null.
     */
    private void setHeaderView(CarIndexBean2 indexBean) {
        kefu_phone = indexBean.getKefu_phone();
        adviserPhone = indexBean.getAdviserPhone();
        HomeUserBean userBean = indexBean.getUser();
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.avatar)) {
                Picasso.with(activity).load(userBean.avatar).into(ivUserAv);
            }
            // Replaces the placeholder avatar listener from setView; a tap switches the host
            // activity to tab index 3.
            ivUserAv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ResaleMainActivity) getActivity()).jumpFromTabIndex(3);
                }
            });

            tvName.setText(StringNullUtils.getString(userBean.name));
            TextView tvCompanyName = rootView.findViewById(R.id.vip_company);
            tvCompanyName.setText(StringNullUtils.getString(userBean.getShopTitle()));

            // Compares against the previous tier before overwriting it, e.g. a previous 0 and a
            // new 3 give true, which refreshes the host tabs and later forces a new adapter.
            isRefreshAdapter = vipStatus != userBean.getRetailShowType();
            vipStatus = userBean.getRetailShowType();

            // Saves the tier as a string under RESALE_MAIN / VIP_TAB.
            SPUtils.saveValue(getActivity(), "RESALE_MAIN", "VIP_TAB", vipStatus + "");
            if (isRefreshAdapter) {
                ((ResaleMainActivity) getActivity()).refreshTab();
            }

            QMUIRoundButton viPTitle = rootView.findViewById(R.id.vip_v_title);
            QMUIRoundButton qPTitle = rootView.findViewById(R.id.vip_q_title);
            QMUIRoundButton qPYear = rootView.findViewById(R.id.vip_q_year);
            viPTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(userBean.getUser_router())) {
                        Router.start(getActivity(), userBean.getUser_router());
                    }
                }
            });
            qPTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(userBean.getUser_router())) {
                        Router.start(getActivity(), userBean.getUser_router());
                    }
                }
            });

            qPTitle.setText(StringNullUtils.getString(userBean.getVipTitle()));
            viPTitle.setText(StringNullUtils.getString(userBean.getVipTitle()));
            // Above 2: the premium title background, a 4px avatar border and the qPTitle badge;
            // the extra ivVip icon appears only for tiers above 3.
            if (vipStatus > 2) {
                ivTitleBg.setBackgroundResource(R.drawable.home_resale_title_vip_bg1);
                ivUserAv.setBorderWidth(4);
                qPTitle.setVisibility(View.VISIBLE);
                viPTitle.setVisibility(View.GONE);
                if (vipStatus == 3) {
                    ivVip.setVisibility(View.GONE);
                } else {
                    ivVip.setVisibility(View.VISIBLE);
                }

                float dp2 = DpUtil.dp2px(getActivity(), 2);
                if (!TextUtils.isEmpty(userBean.getVipYears())) {
                    qPYear.setVisibility(View.VISIBLE);
                    qPYear.setText(StringNullUtils.getString(userBean.getVipYears()));
                    QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) qPTitle.getBackground();
                    // The radii array holds x/y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the left corners get 2dp and the right edge stays
                    // square next to the years badge.
                    drawable.setCornerRadii(new float[]{dp2, dp2, 0, 0, 0, 0, dp2, dp2});

                } else {
                    qPYear.setVisibility(View.GONE);
                    QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) qPTitle.getBackground();
                    drawable.setCornerRadius(dp2);
                }

            } else if (vipStatus == 2) {
                ivUserAv.setBorderWidth(0);
                qPTitle.setVisibility(View.GONE);
                qPYear.setVisibility(View.GONE);
                ivVip.setVisibility(View.GONE);
                viPTitle.setVisibility(View.VISIBLE);
                Drawable background = viPTitle.getBackground();
                ivTitleBg.setBackgroundResource(R.drawable.home_resale_title_vip_bg2);
                if (background instanceof QMUIRoundButtonDrawable) {
                    ((QMUIRoundButtonDrawable) background).setColor(Color.parseColor("#5671F0"));
                }
            } else {
                ivUserAv.setBorderWidth(0);
                qPTitle.setVisibility(View.GONE);
                qPYear.setVisibility(View.GONE);
                ivVip.setVisibility(View.GONE);
                viPTitle.setVisibility(View.VISIBLE);
                Drawable background = viPTitle.getBackground();
                ivTitleBg.setBackgroundResource(R.drawable.home_resale_title_vip_bg3);
                if (background instanceof QMUIRoundButtonDrawable) {
                    ((QMUIRoundButtonDrawable) background).setColor(Color.parseColor("#C8C8CC"));
                }
            }

            // Runs after the tier branches, so an empty VIP title hides every badge whatever the
            // tier.
            if (TextUtils.isEmpty(userBean.getVipTitle())) {
                qPTitle.setVisibility(View.GONE);
                qPYear.setVisibility(View.GONE);
                viPTitle.setVisibility(View.GONE);
                ivVip.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefreshFragment) {
            UILoadingDialog.showLoading(activity, "1", "", true);
            initList();
        }
        isRefreshFragment = false;
    }

    /**
     * Compares the version code stored from the last run with the installed one. It opens the
     * update page only when the server flag is 1 and 0 < stored < current, e.g. stored 10 and
     * current 12; a stored 0 never opens it, and in every case the current code is then saved. If
     * the package lookup fails, versionCode stays 0, no page opens and 0 is stored.
     */
    private void showUpdateH5View(CarIndexBean2 indexBean) {
        int versionCode = 0;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("alert", Context.MODE_PRIVATE);
        long c = sharedPreferences.getLong("index_guider_alert", 0);
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (indexBean.getUpdateViewOpen() == 1 && (c < versionCode && c > 0)) {

            String url = indexBean.getUpdateViewH5Url();
            if (isAdded()) {
                Intent updateAlertIntent = new Intent(activity, WebNewCarAlertActivity.class);
                updateAlertIntent.putExtra("title", "更新说明");
                updateAlertIntent.putExtra("url", url);
                // Request code 1111 is matched in onActivityResult, where a RESULT_OK continues
                // with showAuthDilog.
                startActivityForResult(updateAlertIntent, 1111);
            }
        } else {
            showAuthDilog(indexBean);
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong("index_guider_alert", versionCode);
        edit.apply();
    }

    /**
     * Without a force-auth title, any open auth dialog is dismissed and the report and ad popups
     * are queued straight away. Otherwise a non-cancelable two-button dialog is built only while
     * commonDialog is null, and the popups are queued after either button is pressed.
     */
    private void showAuthDilog(CarIndexBean2 indexBean) {
        CarIndexBean2.AlertForceAuth alertForceAuth = indexBean.getAlert_force_auth();
        if (alertForceAuth == null || TextUtils.isEmpty(alertForceAuth.getTitle())) {
            if (commonDialog != null && commonDialog.isShowing()) {
                commonDialog.dismiss();
            }

            showBpReportDialog(indexBean);
            showAdImageDialog(indexBean);
            return;
        }
        try {
            if (commonDialog == null) {
                commonDialog = new V40CommonDialog(activity, R.style.dialog, alertForceAuth.getContent(), new V40CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int confirm) {

                        if (confirm == 1) {
                            // Checked only for button 1; when checkClick rejects the tap, the
                            // handler returns before the report and ad popups are queued.
                            if (!Util.checkClick()) {
                                return;
                            }
                            CheEventTracker.onEvent("CH168_SY_QHBZB_C");
                            // Button 1 starts a rotation animation on the activity root layout;
                            // button 2 hands off to the library's authentication callback with
                            // argument 2.
                            new RotationHelper(getActivity(), 1).applyFirstRotation(((ResaleMainActivity) activity).layout_root, 0, 90);
                        } else if (confirm == 2) {
                            ChDealLibConfigure.newInstance().getCallBack().toAuthentication(activity, 2);
                        }
                        //弹出报告和广告
                        showBpReportDialog(indexBean);
                        showAdImageDialog(indexBean);
                    }
                }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON)
                        .setTitle(alertForceAuth.getTitle())
                        .setButton1Text("使用标准版")
                        .setButton2Text("去认证");

                commonDialog.setCancelable(false);
                commonDialog.setCanceledOnTouchOutside(false);
                commonDialog.show();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from request 1 with result code 4 reloads with a spinner; a RESULT_OK from the
        // update page resumes the auth and ad popup chain with the current indexBean.
        if (requestCode == 1) {
            if (resultCode == 4) {
                UILoadingDialog.showLoading(activity, "1", "", true);
                initList();
            }
        } else if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            showAuthDilog(indexBean);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner's queued messages and callbacks while the fragment is not in front.
        CarIndexBannerView.removeAllMessageAndCallBack();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the banner loop; showing again reloads the data, restarts the loop and
        // reapplies the status bar setting.
        if (hidden) {
            CarIndexBannerView.removeAllMessageAndCallBack();
        } else {
            initList();
            CarIndexBannerView.startLoop();
            onFullScreenAndStatusBar(activity);
        }
    }

    private void onFullScreenAndStatusBar(Activity activity) {
        // The non-short-circuit | means fullScreenAndTransparentStatusBar is always called, even
        // when isFullScreen is already true.
        if (SysUtils.isFullScreen | SysUtils.fullScreenAndTransparentStatusBar(activity)) {
            SysUtils.transparentStatusBar(activity, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Any posted CustomerRefreshLsbMain event reloads the page with a loading spinner.
     */
    @Subscribe
    public void onRefreshMain(CustomerRefreshLsbMain customerRefreshLsbMain) {
        UILoadingDialog.showLoading(activity, "1", "", true);
        initList();
    }
}
