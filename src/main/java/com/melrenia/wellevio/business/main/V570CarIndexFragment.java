/*
 * Shows a home screen built around a car brand index and the popups that come with it.
 * onCreateView binds the views and shows a loading indicator. onActivityCreated wires the
 * listeners and raises the global refresh flag, so the following onResume calls initList. initList
 * posts one request, parses its "l" field into a CarIndexBean, queues several popups in
 * DialogManager and rebuilds dataList, which V570CarIndexAdapter renders. Each row is a map of
 * "viewType", "data" and often a slide-bar letter, which keeps the side letter bar and the scroll
 * position in step; the class also receives APK download progress as an UpdateApkUtil listener.
 */
package com.melrenia.wellevio.business.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogManager;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogParam;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.flyco.roundview.RoundLinearLayout;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarSearchActivity;
import com.melrenia.wellevio.V40DiscoveryNewsActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40MessageChattingActivity;
import com.melrenia.wellevio.V40WebActivity;
import com.melrenia.wellevio.WebNewCarAlertActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.main.adapter.V570CarIndexAdapter;
import com.melrenia.wellevio.business.main.home.bean.HomeUserBean;
import com.melrenia.wellevio.business.main.home.uitls.HomeVipIconUtil;
import com.melrenia.wellevio.business.main.home.uitls.RotationHelper;
import com.melrenia.wellevio.business.main.home.view.HomeResaleInvitationDialog;
import com.melrenia.wellevio.business.main.model.CarIndexBean;
import com.melrenia.wellevio.business.main.model.CarIndexBrandCell;
import com.melrenia.wellevio.business.main.model.CarIndexBrandShow;
import com.melrenia.wellevio.business.main.view.CarIndexBannerView;
import com.melrenia.wellevio.business.main.view.CarIndexSlideBar;
import com.melrenia.wellevio.common.ObvaVo168Fragment;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.myservice.MyServiceActivity;
import com.melrenia.wellevio.utils.Constant;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ScreenUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.SysUtils;
import com.melrenia.wellevio.utils.UpdateApkUtil;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.MGRelativeLayout;
import com.melrenia.wellevio.view.PageErrorLayoutFactory;
import com.melrenia.wellevio.view.dialog.CommonTipsOnLineDialog;
import com.melrenia.wellevio.view.dialog.FoursInAppDialog;
import com.melrenia.wellevio.view.dialog.HomeImageDialog;
import com.melrenia.wellevio.view.dialog.HomeResaleBpResport;
import com.melrenia.wellevio.view.dialog.RealCarMemberTipsDialog;
import com.melrenia.wellevio.view.dialog.UserVipDialog;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;
import com.melrenia.wellevio.view.dialog.V610ZnLDialog;
import com.melrenia.wellevio.view.dialog.V630CouponDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The host activity is expected to be a V40MainActivity in several places, because click handlers
 * and dialog callbacks cast activity or getActivity() to it.
 */
public class V570CarIndexFragment extends ObvaVo168Fragment implements UpdateApkUtil.UpdateDataListener {

    private MGRelativeLayout mRootView;
    private ImageView ivLogo;
    private TextView tvVersion;
    private LinearLayout llSearch;
    private LinearLayout llKefu;
    private BaseRefreshLayout refreshLayout;
    private RecyclerView listView;
    private TextView tvLetter;
    private CarIndexSlideBar slideBar;
    private RelativeLayout rlTips;
    private TextView tvTips;
    private TextView tvCloseTips;
    private LinearLayoutManager linearLayoutManager;
    private PageErrorLayoutFactory pageErrorLayoutFactory;
    private TextView tvStatusBar;

    private static final String TAG = "V570CarIndexFragment";
    private View viewParent;
    UpdateApkUtil updateApkUtil;

    /**
     * The adapter is built on this same list object, so refreshes must clear and refill it in
     * place and then notify the adapter. Replacing the reference would leave the adapter showing
     * stale rows.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Maps a pbid to its brand cell. It is filled from every brand group while initList rebuilds
     * the list, and addCommon uses it to turn stored pbids back into cells. initList never clears
     * it, so cells from earlier responses stay resolvable.
     */
    private Map<String, CarIndexBrandCell> allCarType = new HashMap<>();
    private V570CarIndexAdapter adapter;
    /**
     * This URL and the next two are copied from the last successful response and handed to toMore
     * and getIsOpenSaaS. Before the first load they are empty strings.
     */
    private String saas_ad_url = "";
    private String plcg_url = "";
    private String jcdUrl = "";
    /**
     * Becomes true after the first response that parses. From then on onResume can refresh the
     * common-car row locally with addCommon(null) instead of calling the server again.
     */
    private Boolean isLoaded = false;
    /**
     * Holds the id of the top tip, which the close button persists so showTopTip can hide a tip
     * that was already dismissed. If a later response has no tip, this value and tipContent keep
     * their previous values.
     */
    public String tipId;
    public String tipContent;

    /**
     * root, view and secondRtext belong to the download-progress overlay. They are only assigned
     * inside showLoading2.
     */
    protected ViewGroup root;
    protected View view;
    private TextView secondRtext;

    /**
     * Map key whose value is the slide-bar letter of a row. Every row above the brand groups uses
     * "*", and brand rows use their group title.
     */
    private static final String SLIDEBAR_TAG = "slideBar";
    Gson gson;
    /**
     * True while a finger is on the slide bar. The scroll listener checks it so that programmatic
     * scrolls do not move the bar's selection away from the letter being touched.
     */
    boolean isSlideTouched;
    /**
     * Position of the first visible row the last time the slide-bar selection was updated. It
     * avoids repeated setChoose calls while the same row stays on top.
     */
    int lastFirstVisibleItem = 0;
    /**
     * Non-null once an invitation dialog has been queued. The all-dismissed listener in initList
     * then returns early and skips the publish-menu logic.
     */
    private HomeResaleInvitationDialog homeResaleInvitationDialog;
    private View mResaleTitleRoot;
    private RoundLinearLayout mResaleSearchLl;
    private View mResaleHeadIv;
    private View mResaleTitleBgIv;
    private View mReturnTopIv;
    private View mCommonTitleRoot;

    public V570CarIndexFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every findViewById below searches this inflated tree. initScrollToTop also reads this
        // field, so it has to be assigned first.
        viewParent = inflater.inflate(R.layout.main_fragment_car_index, container, false);
        pageErrorLayoutFactory = new PageErrorLayoutFactory(viewParent);
        // Registers this fragment as the download listener, which routes progress to updateData,
        // downLoadSuccess and downLoadFail.
        updateApkUtil = new UpdateApkUtil(getActivity(), this);
        // Binds the alternate title bar views that showRoleTitle later shows or configures, so
        // this must run before any response arrives.
        initResaleTitle(viewParent);
        tvStatusBar = viewParent.findViewById(R.id.tv_main_car_index_statusbar);
        tvStatusBar.setVisibility(View.VISIBLE);
        onFullScreenAndStatusBar();
        View ivStatusBg = viewParent.findViewById(R.id.ivStatusBg);
        int statusColor = getResources().getColor(R.color.color_f7f8fa);
        ivStatusBg.setBackgroundColor(statusColor);
        // Needs viewParent set, because the method looks up the return-to-top button through the
        // field rather than a parameter.
        initScrollToTop();
        mRootView = viewParent.findViewById(R.id.mRootView);
        ivLogo = viewParent.findViewById(R.id.iv_main_car_index_logo);
        tvVersion = viewParent.findViewById(R.id.tv_main_car_index_version);
        tvVersion.setText("V" + Sdk.getHostInfo().getVersionName());
        llSearch = viewParent.findViewById(R.id.ll_main_car_index_search);
        llKefu = viewParent.findViewById(R.id.ll_main_car_index_kefu);
        rlTips = viewParent.findViewById(R.id.rl_main_car_index_tips);
        tvTips = viewParent.findViewById(R.id.tv_main_car_index_tips);
        tvCloseTips = viewParent.findViewById(R.id.tv_main_car_index_close_tips);

        refreshLayout = viewParent.findViewById(R.id.refreshlayout_main_car_index);
        refreshLayout.disableWhenHorizontalMove(true);
        listView = viewParent.findViewById(R.id.listview_main_car_index);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        // The adapter receives the shared dataList reference (see the field comment).
        adapter = new V570CarIndexAdapter(activity, dataList);
        listView.setAdapter(adapter);

        tvLetter = viewParent.findViewById(R.id.tv_main_car_index_letter);
        slideBar = viewParent.findViewById(R.id.slidebar_main_car_index);
        // Nothing is fetched here. The request starts from onResume, and the indicator is hidden
        // again by hitLoading or onFailure in initList.
        showLoadingDialog("1");

        return viewParent;
    }

    private void initScrollToTop() {
        mReturnTopIv = viewParent.findViewById(R.id.main_fragment_return_top_iv);
        // Hides the button straight away. As the list scrolls back, the scroll listener's
        // accumulated height drops, so it keeps the button hidden.
        mReturnTopIv.setOnClickListener(v -> {
            CheEventTracker.onEvent("CH168_SY_HDDB_C");
            listView.smoothScrollToPosition(0);
            mReturnTopIv.setVisibility(View.GONE);
        });
    }

    private void initResaleTitle(View viewParent) {
        mResaleTitleRoot = viewParent.findViewById(R.id.layout_home_common_title_root);
        mResaleHeadIv = viewParent.findViewById(R.id.layout_home_common_title_head_iv);
        mResaleTitleBgIv = viewParent.findViewById(R.id.layout_home_common_title_bg);
        mResaleSearchLl = viewParent.findViewById(R.id.layout_home_common_title_search_ll);
        // Gives the search box of the alternate title a grey outline 1 unit wide through the round
        // view's delegate.
        mResaleSearchLl.getDelegate().setStrokeColor(Color.parseColor("#DDDEE0"));
        mResaleSearchLl.getDelegate().setStrokeWidth(1);
        mCommonTitleRoot = viewParent.findViewById(R.id.rl_main_car_index_title_rl);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Util.checkClick returning false means the tap is ignored, so quick repeated taps do not
        // start several version checks.
        ivLogo.setOnClickListener(v -> {
            if (!Util.checkClick()) {
                return;
            }
            if (updateApkUtil != null) {
                updateApkUtil.checkVersion(1);
            }
        });
        llSearch.setOnClickListener(v -> {
            CheEventTracker.onEvent("CH168_APP_CY_SS");
            Intent carSearch = new Intent(activity, V40CarSearchActivity.class);
            activity.startActivity(carSearch);
        });
        llKefu.setOnClickListener(v -> {
            toKeFu();
        });
        // Writes the current tipId to the "tip" preferences under "tip_id" and hides the banner.
        // showTopTip compares against this value, so the same tip stays hidden on later loads.
        // commit writes synchronously. Without a tip id the tap does nothing.
        tvCloseTips.setOnClickListener(v -> {
            if (TextUtils.isEmpty(tipId)) {
                return;
            }
            SharedPreferences sp = getActivity().getSharedPreferences("tip",
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("tip_id", tipId);
            editor.commit();

            rlTips.setVisibility(View.GONE);
        });
        // Clears the refresh flag after reloading, so the next onResume does not start a second
        // request for the same data.
        refreshLayout.setOnRefreshListener(() -> {
            initList();
            global.setRefreshCar(false);
        });

        // Shows the touched letter in the overlay; once the finger lifts, it hides the overlay 100
        // ms later. It then scrolls to the first row tagged with that letter. Brand header rows
        // are added before their cells, so touching "B" lands on the "B" header, and "*" lands on
        // the first top row. scrollToPositionWithOffset(i, 0) pins that row to the top edge.
        slideBar.setOnTouchLetterChangeListenner((isTouched, s) -> {
            tvLetter.setText(s);
            isSlideTouched = isTouched;
            if (isTouched) {
                tvLetter.setVisibility(View.VISIBLE);
            } else {
                tvLetter.postDelayed(() -> tvLetter.setVisibility(View.GONE), 100);
            }
            for (int i = 0; i < dataList.size(); i++) {
                Map<String, Object> data = dataList.get(i);
                if (data.containsKey(SLIDEBAR_TAG) && s.equals((String) data.get(SLIDEBAR_TAG))) {
                    listView.scrollToPosition(i);
                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        });
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of vertical scroll deltas, which approximates the distance from the
            // top of the list.
            int scrollHeight;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The total is updated even while the slide bar is touched, so it stays accurate
                // after a jump. Only the visibility and letter updates below are skipped.
                scrollHeight += dy;
                if (isSlideTouched) {
                    return;
                }
                // The return-to-top button appears once the list has scrolled more than one screen
                // height. For example, with a 2000 px screen it shows after 2100 px and hides
                // again below 2000 px.
                if (scrollHeight > ScreenUtils.getScreenHeight(activity)) {
                    mReturnTopIv.setVisibility(View.VISIBLE);
                } else {
                    mReturnTopIv.setVisibility(View.GONE);
                }
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // The bounds checks guard against positions from a list that was just rebuilt. The
                // footer row has no letter, so when it is on top the bar keeps its previous
                // choice.
                if (dataList.size() > 0 && firstVisibleItem < dataList.size() && firstVisibleItem >= 0 && lastFirstVisibleItem != firstVisibleItem) {
                    Map<String, Object> data = dataList.get(firstVisibleItem);
                    if (data.containsKey(SLIDEBAR_TAG)) {
                        String slideBarS = (String) data.get(SLIDEBAR_TAG);
                        slideBar.setChoose(slideBarS);
                        lastFirstVisibleItem = firstVisibleItem;
                    }
                }
            }
        });

        // Makes the onResume that follows fetch the list, since onResume only calls initList when
        // this flag or refreshHome is set. The Gson instance created next must exist before
        // initList's success callback runs.
        global.setRefreshCar(true);
        gson = new Gson();
    }


    /**
     * Used for agency users: swaps the common title for the avatar-and-name title, hides its
     * background image and binds clicks on the avatar and search box.
     */
    private void showRoleTitle(HomeUserBean user) {
        mResaleTitleRoot.setVisibility(View.VISIBLE);
        mResaleTitleBgIv.setVisibility(View.GONE);
        mCommonTitleRoot.setVisibility(View.GONE);
        // The avatar opens tab index 4 of the main activity, again guarded by Util.checkClick
        // against rapid taps.
        mResaleHeadIv.setOnClickListener(v -> {
            if (!Util.checkClick()) return;
            CheEventTracker.onEvent("CH168_SY_QHLSB_C");
            ((V40MainActivity) getActivity()).jumpFromTabIndex(4);
        });
        mResaleSearchLl.setOnClickListener(v -> {
            CheEventTracker.onEvent("CH168_APP_CY_SS");
            Intent carSearch = new Intent(activity, V40CarSearchActivity.class);
            activity.startActivity(carSearch);
        });
        // Loads the avatar cropped to a circle and falls back to the default person icon when
        // loading fails.
        Glide.with(activity).load(user.avatar).circleCrop()
                .error(R.drawable.person_manager_icon)
                .into((ImageView) mResaleTitleRoot.findViewById(R.id.layout_home_common_title_head_iv));
        ((TextView) mResaleTitleRoot.findViewById(R.id.layout_home_common_title_name_tv)).setText(user.name);
        ((RecyclerView) mResaleTitleRoot.findViewById(R.id.vipRecycler)).setAdapter(new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_home_viptag, user.getVipTag()) {
            // Each integer in user.getVipTag() becomes one icon row, with the image picked by
            // HomeVipIconUtil.
            @Override
            protected void convert(@NonNull BaseViewHolder holder, @Nullable Integer integer) {
                ((ImageView) holder.getView(R.id.layout_home_common_title_vip_iv)).setImageDrawable(getResources().getDrawable(HomeVipIconUtil.getVipIcon(integer)));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // There are three cases. After a logout nothing happens here. When a refresh was
        // requested, the list is reloaded. Otherwise, once loaded, only the common-car row is
        // rebuilt from stored ids.
        if (global.isLogoutIndex()) {

        } else if (global.isRefreshCar() || global.refreshHome) {
            try {
                // When the first tab button is checked, a pending refreshCar triggers a reload.
                // When it is not checked, only refreshHome does. If the view is missing or not a
                // RadioButton, nothing is fetched, but both flags are still cleared below.
                if (activity.findViewById(R.id.radio_button0) instanceof RadioButton) {
                    RadioButton rb = activity.findViewById(R.id.radio_button0);

                    if (rb != null && rb.isChecked()) {
                        initList();
                    } else {
                        if (global.refreshHome) {
                            initList();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            global.setRefreshCar(false);
            global.refreshHome = false;
        } else {
            if (isLoaded) {
                // Passing null means only the pbids stored in preferences are used, so picks saved
                // elsewhere appear without a network call.
                addCommon(null);
            }
        }
    }

    public void initList() {
        // Request parameters: "cheap" is the last value saved under "cheap_last" (empty if none).
        // "agencyShow" is true only when the per-user "homeNewTip" preference equals "1".
        SharedPreferences sharedPreferences = activity.getSharedPreferences("cheap", Context.MODE_PRIVATE);
        String cheap = sharedPreferences.getString("cheap_last", "");
        Map<String, Object> map = new HashMap<>();
        map.put("c", "info");
        map.put("m", "index");
        map.put("type", "1");
        map.put("cheap", cheap);
        map.put("agencyShow", "1".equals(SharedPreferenceUtils.getValue(activity, Global.getInstance().getUid(), "homeNewTip")));
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(activity) {

            @Override
            public void onFailure(Throwable e, int errorNo, String strMsg) {
                hideLoadingDialog();
                refreshLayout.setRefreshing(false);
                // Replaces the page with an error view whose button shows the loading indicator
                // again and retries the same request.
                pageErrorLayoutFactory.setTextAndClickListener("网络出现问题啦，请点击加载～", R.drawable.dealsdk_icon_empty_type8, "点击加载", v -> {
                    showLoadingDialog("1");
                    initList();
                });
            }

            @Override
            public void success(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // The payload is a JSON string nested under "l", so it is read as a string and
                    // parsed a second time by Gson. Any exception in this block is caught and
                    // printed, and the previous list stays on screen.
                    CarIndexBean carIndexBean = gson.fromJson(result.getString("l"), CarIndexBean.class);
                    if (carIndexBean != null) {
                        if(global!=null){
                            global.setIsAuth(carIndexBean.getIsAuth());
                            global.setAuthMsg(carIndexBean.getAuthMsg());
                        }
                        // Popups are queued in this order, and each queued dialog receives the
                        // next value of priority. The coupon popup is queued every time coupons
                        // are present; the others have their own show-once checks.
                        if (carIndexBean.getCoupons() != null) {
                            show4znlDialog(getActivity(), carIndexBean.getCoupons());
                        }
                        showBpReportDialog(carIndexBean);
                        showAdImageDialog(carIndexBean);
                        if (carIndexBean.getComAlert() != null
                                && !TextUtils.isEmpty(carIndexBean.getComAlert().getContent())) {
                            showV630CouponDialog(getActivity(), carIndexBean.getComAlert());
                        }
                        // When "ishui" is "1", the root layout is switched to black and white; any
                        // other value resets it.
                        if ("1".equals(carIndexBean.getIshui())) {
                            mRootView.setBlackAndWhite();
                        } else {
                            mRootView.setReset();
                        }
                        showResaleInvitationDialog(carIndexBean);
                        showAlert(carIndexBean);
                        showGlobalAuthDialog(carIndexBean);
                        showUserTryMsg(carIndexBean);
                        showUserVipOverTimeDialog(carIndexBean);

                        // When no popup was queued, the publish-menu check runs at once. The
                        // stored value defaults to "1". showMenu runs only if the stored value is
                        // not "1" and isAuth is now "1", and the current isAuth is then stored.
                        // For example, stored "0" with isAuth "1" shows the menu and stores "1",
                        // while the next load with isAuth "1" does not show it again.
                        if (DialogManager.getInstance().getSize() == 0) {
                            if (activity instanceof V40MainActivity) {
                                if (TextUtils.equals(SharedPreferenceUtils.getValue(activity, Global.getInstance().getUid(), "PUBLISH_CAR_ANIMATION_DIALOG", "1"), "1")) {

                                } else {
                                    if (TextUtils.equals(carIndexBean.getIsAuth(), "1")) {
                                        ((V40MainActivity) activity).showMenu();
                                    }
                                }
                                SharedPreferenceUtils.saveValue(activity, Global.getInstance().getUid(), "PUBLISH_CAR_ANIMATION_DIALOG", carIndexBean.getIsAuth());
                            }
                        }

                        // The same publish-menu rule runs after every queued popup has been
                        // dismissed. It is skipped while an invitation dialog exists. show() then
                        // starts presenting the queue.
                        DialogManager.getInstance().setOnAllDialogDismissListener(() -> {
                            if (activity instanceof V40MainActivity) {
                                if (homeResaleInvitationDialog != null) {
                                    return;
                                }
                                if (TextUtils.equals(SharedPreferenceUtils.getValue(activity, Global.getInstance().getUid(), "PUBLISH_CAR_ANIMATION_DIALOG", "1"), "1")) {

                                } else {
                                    if (TextUtils.equals(carIndexBean.getIsAuth(), "1")) {
                                        ((V40MainActivity) activity).showMenu();
                                    }
                                }
                                SharedPreferenceUtils.saveValue(activity, Global.getInstance().getUid(), "PUBLISH_CAR_ANIMATION_DIALOG", carIndexBean.getIsAuth());

                            }
                        }).show();

                        showUpdateH5View(carIndexBean);
                        saas_ad_url = carIndexBean.getSaas_ad_url();
                        jcdUrl = carIndexBean.getJcdUrl();
                        plcg_url = carIndexBean.getPlcg_url();
                        showTopTip(carIndexBean);
                        // Saves the payment app id and partner id from the response into the
                        // "wxPay" preferences, overwriting earlier values.
                        SharedPreferences sharedPreferences1 = activity.getSharedPreferences("wxPay", Context.MODE_PRIVATE);
                        SharedPreferences.Editor wxPayEditor = sharedPreferences1.edit();
                        wxPayEditor.putString("wxpay_appid", carIndexBean.getWxpay_appid());
                        wxPayEditor.putString("wxpay_partnerid", carIndexBean.getWxpay_partnerid());
                        wxPayEditor.commit();
                        // The agency title needs both a user object and isAgency equal to 1.
                        // Otherwise the plain title is made visible.
                        if (carIndexBean.getUser() != null && carIndexBean.isAgency == 1) {
                            showRoleTitle(carIndexBean.getUser());
                        } else {
                            mCommonTitleRoot.setVisibility(View.VISIBLE);
                        }
                        // Rows are rebuilt top-down in this order: banner (3), ads (1), action
                        // (0), rank (11), carShow_ck (12), carShow (4), batch (8), common-car
                        // header (5), then one header (2) plus its cells (7) per brand, and a
                        // footer (6). Sections that are null or empty add no row.
                        dataList.clear();

                        if (carIndexBean.getBanners() != null && carIndexBean.getBanners().size() > 0) {
                            Map<String, Object> dataBanner = new HashMap<>();
                            dataBanner.put("viewType", 3);
                            dataBanner.put(SLIDEBAR_TAG, "*");
                            dataBanner.put("data", carIndexBean.getBanners());
                            dataList.add(dataBanner);
                        }


                        // Becomes the top margin of the action row: 6 dp when an ads row sits
                        // above it, 12 dp otherwise.
                        int actionMargin = 0;
                        if (carIndexBean.getAds() != null && carIndexBean.getAds().size() > 0) {
                            Map<String, Object> dataAds = new HashMap<>();
                            dataAds.put("viewType", 1);
                            dataAds.put(SLIDEBAR_TAG, "*");
                            // Tells the ads row whether a banner row precedes it.
                            dataAds.put("isHaveBanner", ((carIndexBean.getBanners() != null && carIndexBean.getBanners().size() > 0) ? true : false));
                            dataAds.put("data", carIndexBean.getAds());
                            dataList.add(dataAds);
                            actionMargin = ScreenUtils.dp2px(getContext(), 6);
                        } else {
                            actionMargin = ScreenUtils.dp2px(getContext(), 12);
                        }

                        if (carIndexBean.getAction() != null && carIndexBean.getAction().size() > 0) {
                            Map<String, Object> dataActionData = new HashMap<>();
                            dataActionData.put("viewType", 0);
                            dataActionData.put(SLIDEBAR_TAG, "*");
                            dataActionData.put("data", carIndexBean.getAction());
                            dataList.add(dataActionData);
                        }

                        if (carIndexBean.getHqRankShow() != null && carIndexBean.getHqRankShow().size() > 0) {
                            Map<String, Object> itemData = new HashMap<>();
                            itemData.put("viewType", 11);
                            itemData.put(SLIDEBAR_TAG, "*");
                            itemData.put("data", carIndexBean.getHqRankShow());
                            dataList.add(itemData);
                        }

                        if (carIndexBean.getCarShow_ck() != null) {
                            Map<String, Object> itemData = new HashMap<>();
                            itemData.put("viewType", 12);
                            itemData.put(SLIDEBAR_TAG, "*");
                            itemData.put("data", carIndexBean.getCarShow_ck());
                            dataList.add(itemData);
                        }

                        if (carIndexBean.getCarShow() != null && carIndexBean.getCarShow().size() > 0) {
                            Map<String, Object> dataData = new HashMap<>();
                            dataData.put("viewType", 4);
                            dataData.put(SLIDEBAR_TAG, "*");
                            dataData.put("data", carIndexBean.getCarShow());
                            dataList.add(dataData);
                        }

                        if (carIndexBean.getBatchShow() != null && carIndexBean.getBatchShow().size() > 0) {
                            Map<String, Object> dataData = new HashMap<>();
                            dataData.put("viewType", 8);
                            dataData.put(SLIDEBAR_TAG, "*");
                            dataData.put("data", carIndexBean.getBatchShow());
                            dataList.add(dataData);
                        }
                        // This row gets only its title here. Its car list is attached later by
                        // addCommon, which looks the row up by viewType 5.
                        if (carIndexBean.getBrandCommon() != null) {
                            Map<String, Object> dataCommonData = new HashMap<>();
                            dataCommonData.put("viewType", 5);
                            dataCommonData.put(SLIDEBAR_TAG, "*");
                            dataCommonData.put("title", carIndexBean.getBrandCommon().getT());
                            dataList.add(dataCommonData);
                        }
                        // Letters for the slide bar start with "*", followed by each brand title
                        // in response order. If two brands share a title, the letter appears twice
                        // and a touch scrolls to the first matching group.
                        List<String> tags = new ArrayList<>();
                        tags.add("*");
                        if (carIndexBean.getBrandShow() != null && carIndexBean.getBrandShow().size() > 0) {

                            for (CarIndexBrandShow brand : carIndexBean.getBrandShow()) {
                                tags.add(brand.getT());
                                Map<String, Object> map1 = new HashMap<>();
                                map1.put("viewType", 2);
                                map1.put(SLIDEBAR_TAG, brand.getT());
                                map1.put("data", brand.getT());
                                dataList.add(map1);
                                // Example: banners and ads, a common header, brand A with two
                                // cells and brand B with one cell give nine rows (banner, ads,
                                // common, A, a1, a2, B, b1, footer) and the letters "*", "A", "B".
                                for (CarIndexBrandCell brandCell : brand.getL()) {
                                    Map<String, Object> map2 = new HashMap<>();
                                    map2.put("viewType", 7);
                                    map2.put(SLIDEBAR_TAG, brand.getT());
                                    map2.put("data", brandCell);
                                    dataList.add(map2);
                                    allCarType.put(brandCell.getPbid(), brandCell);
                                }
                            }

                        }
                        String[] tagsArray = tags.toArray(new String[]{});
                        // tags always contains "*", so the array has at least one entry and the
                        // bar is shown and reset to "*" whenever slideBar is set.
                        if (slideBar == null || tagsArray == null || tagsArray.length == 0) {
                            slideBar.setVisibility(View.GONE);

                        } else {
                            slideBar.setVisibility(View.VISIBLE);
                            slideBar.setLetters(tagsArray);
                            slideBar.setChoose("*");
                        }
                        // Must run after the viewType 5 row has been added and allCarType has been
                        // filled, or the common cars would have no row to land in and no cells to
                        // resolve. It also notifies the adapter before the footer is appended.
                        addCommon(carIndexBean.getBrandCommon() != null ? carIndexBean.getBrandCommon().getL() : null);
                        Map<String, Object> dataE = new HashMap<>();
                        dataE.put("viewType", 6);
                        dataList.add(dataE);
                        adapter.setActionTopMargin(actionMargin);
                        adapter.notifyDataSetChanged();
                        if (!isLoaded) {
                            isLoaded = true;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                refreshLayout.setRefreshing(false);
                pageErrorLayoutFactory.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Counter shared by every popup queued in this class. It is incremented before each queue, and
     * it is never reset between loads.
     */
    private int priority = 0;

    /**
     * Shown once per ad id for a given date string: the per-user key is dateStr + "homeAid". When
     * the stored value equals the aid, nothing is queued. The dialog's callback stores the aid
     * whatever its isChecked value.
     */
    private void showBpReportDialog(CarIndexBean carIndexBean) {
        if (carIndexBean.getRetailAdInfo() != null && !TextUtils.isEmpty(carIndexBean.getRetailAdInfo().getAid())) {
            final String aid = carIndexBean.getRetailAdInfo().getAid();
            boolean isCheck = SharedPreferenceUtils.getValue(activity, Global.getInstance().getUid(), carIndexBean.getRetailAdInfo().getDateStr() + "homeAid", "").equals(aid);
            if (isCheck) {
                return;
            }
            priority++;
            HomeResaleBpResport dialog = new HomeResaleBpResport(activity, carIndexBean.getRetailAdInfo()
                    , isChecked -> SharedPreferenceUtils.saveValue(activity, Global.getInstance().getUid(), carIndexBean.getRetailAdInfo().getDateStr() + "homeAid", aid));
            // Only configures the popup, without showing it. DialogManager presents it in turn
            // later.
            new XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(dialog);
            DialogManager.getInstance().add(new DialogParam.Builder().dialog(dialog).priority(priority).build());
        }
    }

    /**
     * Same once-per-aid rule as the report dialog, but the key suffix is "homeAidT", so the two
     * ads are recorded separately.
     */
    private void showAdImageDialog(CarIndexBean carIndexBean) {
        if (carIndexBean.getImgAdInfo() != null && !TextUtils.isEmpty(carIndexBean.getImgAdInfo().getAid())) {
            final String aid = carIndexBean.getImgAdInfo().getAid();
            boolean isCheck = SharedPreferenceUtils.getValue(activity, Global.getInstance().getUid(), carIndexBean.getImgAdInfo().getDateStr() + "homeAidT", "").equals(aid);
            if (isCheck) {
                return;
            }
            priority++;
            HomeImageDialog dialog = new HomeImageDialog(activity, carIndexBean.getImgAdInfo(), isChecked -> {
                SharedPreferenceUtils.saveValue(activity, Global.getInstance().getUid(), carIndexBean.getImgAdInfo().getDateStr() + "homeAidT", aid);
            });
            new XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(dialog);
            DialogManager.getInstance().add(new DialogParam.Builder().dialog(dialog).priority(priority).build());
        }
    }

    /**
     * With a non-empty dateStr, the alert is skipped when that date string was already stored
     * under "comAlert". With an empty one, the check is skipped and the alert is queued on every
     * load.
     */
    private void showV630CouponDialog(final Context context, CarIndexBean.ComAlert comAlert) {
        String dataStr = comAlert.getDateStr();
        if (!TextUtils.isEmpty(dataStr)) {
            boolean isCheck = SharedPreferenceUtils.getValue(activity, Global.getInstance().getUid(), "comAlert", "").equals(dataStr);
            if (isCheck) {
                return;
            }
        }
        priority++;
        V630CouponDialog couponDialog = new V630CouponDialog(context, comAlert);
        new XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(couponDialog);
        // The date string is saved as soon as the dialog is queued, not when it is seen. A later
        // load skips it even if the queue was cleared before it appeared.
        SharedPreferenceUtils.saveValue(activity, Global.getInstance().getUid(), "comAlert", dataStr);
        DialogManager.getInstance().add(new DialogParam.Builder().dialog(couponDialog).priority(priority).build());
    }

    private void show4znlDialog(final Context context, CarIndexBean.Coupons comAlert) {
        priority++;
        V610ZnLDialog coupons = new V610ZnLDialog(context, comAlert);
        new XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(coupons);
        DialogManager.getInstance().add(new DialogParam.Builder().dialog(coupons).priority(priority).build());
    }

    private void showResaleInvitationDialog(CarIndexBean carIndexBean) {
        // needAlertAgency must equal 1, as the existing note says.
        if (1 != carIndexBean.needAlertAgency) {//1显示，其它不显示
            return;
        }
        priority++;
        // Accepting the invitation empties the DialogManager queue, so no remaining popup appears,
        // and rotates the main activity's root layout from 0 to 90 degrees through RotationHelper.
        homeResaleInvitationDialog = new HomeResaleInvitationDialog(activity, carIndexBean.applyAgency, () -> {
            DialogManager.getInstance().clear();
            new RotationHelper(getActivity(), 1).applyFirstRotation(((V40MainActivity) activity).layout_root, 0, 90F);
        });
        new XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(homeResaleInvitationDialog);
        DialogManager.getInstance().add(new DialogParam.Builder().dialog(homeResaleInvitationDialog).priority(priority).build());
    }

    private void showUserVipOverTimeDialog(CarIndexBean carIndexBean) {
        // An expired-VIP message takes precedence and uses dialog type "3". Only when it is
        // missing or empty is the 7-day warning considered.
        CarIndexBean.BrandVipExpiredMsg vipExpiredMsg = carIndexBean.getBrandVipExpiredMsg();
        if (vipExpiredMsg != null && !TextUtils.isEmpty(vipExpiredMsg.content)) {
            priority++;
            UserVipDialog userVipDialog = new UserVipDialog(activity, "3", vipExpiredMsg);
            new XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(userVipDialog);
            DialogManager.getInstance().add(new DialogParam.Builder().dialog(userVipDialog).priority(priority).build());
            userVipDialog.setmOnCloseDialogListener(new UserVipDialog.OnCloseDialogListener() {
                @Override
                public void onDismiss() {
                    // The 4S prompt is chained to the close of the VIP dialog, so it follows it
                    // instead of competing with it.
                    show4SInDialog(carIndexBean);
                }
            });
        } else {
            CarIndexBean.BrandVip7daysMsg vip7daysMsg = carIndexBean.getBrandVip7daysMsg();
            // The stored day is compared with "year-month-day" built without zero padding, adding
            // 1 because Calendar months start at 0. The warning is therefore skipped only when the
            // stored text matches today in exactly this format.
            String todayTime = SPUtils.getInstance("USERVIPMESSAGE").getString("TODAYDATA", "");
            Calendar rightNow = Calendar.getInstance();
            Integer year = rightNow.get(Calendar.YEAR);
            Integer month = rightNow.get(Calendar.MONTH) + 1;
            Integer day = rightNow.get(Calendar.DAY_OF_MONTH);
            String cellTime = year + "-" + month + "-" + day;
            if (vip7daysMsg != null && !TextUtils.isEmpty(vip7daysMsg.content) && !todayTime.equals(cellTime)) {
                priority++;
                UserVipDialog vip7dayDialog = new UserVipDialog(activity, "2", vip7daysMsg);
                new XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(vip7dayDialog);
                DialogManager.getInstance().add(new DialogParam.Builder().dialog(vip7dayDialog).priority(priority).build());
                vip7dayDialog.setmOnCloseDialogListener(new UserVipDialog.OnCloseDialogListener() {
                    @Override
                    public void onDismiss() {
                        show4SInDialog(carIndexBean);
                    }
                });
            } else {
                // With no VIP dialog to wait for, the 4S check runs immediately.
                show4SInDialog(carIndexBean);
            }
        }
    }

    private void show4SInDialog(CarIndexBean carIndexBean) {
        CarIndexBean.FoursAlert foursAlert = carIndexBean.getFoursAlert();
        // "ISINAPP" is set to "1" when the 4S dialog is clicked. After that, this method returns
        // without showing anything again.
        String url = SPUtils.getInstance("4SINAPP").getString("ISINAPP", "");
        if (foursAlert != null && !TextUtils.isEmpty(foursAlert.type)) {
            if (TextUtils.isEmpty(url)) { //没有App内打开过4S

            } else {
                return;
            }
            FoursInAppDialog dialog = new FoursInAppDialog(activity, foursAlert, new FoursInAppDialog.FourSDialogClickListener() {
                @Override
                public void onClick() {
                    SPUtils.getInstance("4SINAPP").put("ISINAPP", "1");
                }
            });
            // This dialog is shown directly instead of through DialogManager, so it is outside the
            // priority queue.
            new XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(dialog).show();
        }
    }

    private void showUpdateH5View(CarIndexBean carIndexBean) {
        Activity context = getActivity();
        SharedPreferences sp = context.getSharedPreferences("alert",
                Activity.MODE_PRIVATE);
        // Version code stored at the previous call, or 0 if none. If the package lookup fails,
        // appCode stays 0.
        Long versionCode = sp.getLong("index_guider_alert_bz", 0);
        int appCode = 0;
        try {
            appCode = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The update page opens only when the feature is on and the stored code is greater than 0
        // but below the installed one. A fresh install stores 0 first and shows nothing. An
        // upgrade from code 57 to 58 then opens the page once, because 58 is stored straight
        // afterwards.
        if (carIndexBean.getUpdateViewOpen() == 1 && versionCode < appCode && versionCode > 0) {
            String url = carIndexBean.getUpdateViewH5Url();
            // isAdded guards startActivity, which would fail on a fragment that has detached while
            // the request was running.
            if (isAdded()) {
                Intent helpintent = new Intent(activity,
                        WebNewCarAlertActivity.class);
                helpintent.putExtra("title", "更新说明");
                helpintent.putExtra("url", url);
                startActivity(helpintent);
            }
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("index_guider_alert_bz", appCode);
        editor.commit();
    }

    private void showUserTryMsg(CarIndexBean carIndexBean) {
        if (!TextUtils.isEmpty(carIndexBean.getUserTryMsg())) {
            priority++;
            V40CommonDialog dialog = new V40CommonDialog(activity,
                    R.style.dialog,
                    carIndexBean.getUserTryMsg(),
                    (dialog1, which) -> {
                        // The second button (which == 2) opens the call confirmation instead of
                        // agreeing. Any other button posts the agreement request and dismisses at
                        // once, without waiting for the response.
                        if (which == 2) {
                            toTel(Constant.SERVICE_PHONE_ACTION_NUMBER);
                            dialog1.dismiss();
                            return;
                        }
                        showLoading("正在提交...");
                        Map<String, Object> maps = new HashMap<String, Object>();
                        maps.put("c", "info");
                        maps.put("m", "ClickTryUserAgree");
                        String url = "";
                        NetWorkUtils.post(url, maps, new MvcDefaultAnotherAjaxCallBackString(activity) {

                            @Override
                            public void hitLoading() {
                                hideLoading();
                            }

                            @Override
                            public void onFailure(Throwable e, int errorNo, String strMsg) {
                                super.onFailure(e, errorNo, strMsg);
                                hideLoading();
                            }

                            @Override
                            public void success(String response) {
                            }
                        });

                        dialog1.dismiss();
                    }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON)
                    .setTitle("提示").setButton1Text("我知道了")
                    .setButton2Text("拨打电话");
            DialogManager.getInstance().add(new DialogParam.Builder().dialog(dialog).priority(priority).build());
        }
    }

    /** 全局通用授权提示框 */
    private void showGlobalAuthDialog(CarIndexBean carIndexBean) {
        // An isAuth of "2" hands the URL and the next priority to the callback listener inherited
        // from the base class. Without a listener nothing is shown, and priority is not
        // incremented.
        if (TextUtils.equals("2", carIndexBean.getIsAuth())) {
            if (null != onCallBackListener) {
                priority++;
                onCallBackListener.onCallBack(carIndexBean.getYiluUrl(), priority); //showDialog
            }
        }
    }

    private void showLineCountDialog(CarIndexBean carIndexBean) {
        try {
            /**
             * 上次时间的日期
             */
            String todayTime = SPUtils.getInstance("LINEMESSAGE").getString("TODAYDATA", "");
            //获取和记录时间
            Calendar rightNow = Calendar.getInstance();
            Integer year = rightNow.get(Calendar.YEAR);
            Integer month = rightNow.get(Calendar.MONTH) + 1;
            Integer day = rightNow.get(Calendar.DAY_OF_MONTH);
            String cellTime = year + "-" + month + "-" + day;

            if (!TextUtils.isEmpty(carIndexBean.getClue_tip()) && !todayTime.equals(cellTime)) {


                // The dialog's callback does nothing, so closing the popup is the only effect a
                // user can have.
                CommonTipsOnLineDialog onLineDialog = new CommonTipsOnLineDialog(activity)
                        .setContent(carIndexBean.getClue_tip())
                        .setCallBackListener(new CommonTipsOnLineDialog.CallBackListener() {
                            @Override
                            public void callBack() {
                            }
                        });

                XPopup.Builder builder = new XPopup.Builder(activity)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {
                                Calendar rightNow = Calendar.getInstance();
                                Integer year = rightNow.get(Calendar.YEAR);
                                Integer month = rightNow.get(Calendar.MONTH) + 1;
                                Integer day = rightNow.get(Calendar.DAY_OF_MONTH);
                                String cellTime = year + "-" + month + "-" + day;
                                SPUtils.getInstance("LINEMESSAGE").put("TODAYDATA", cellTime);

                            }

                            @Override
                            public boolean onBackPressed() {
                                return false;
                            }

                            @Override
                            public void beforeShow() {

                            }

                            @Override
                            public void onCreated() {

                            }
                        })
                        .popupType(PopupType.AttachView)
                        .offsetX(0)
                        .hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .dismissOnTouchOutside(true);

                // Shown immediately instead of queued, as an attached popup without shadows that
                // closes on an outside touch. Any exception in the method is swallowed.
                builder.asCustom(onLineDialog).show();
            }
        } catch (Exception e) {

        }
    }

    private void showAlert(CarIndexBean carIndexBean) {
        // Requires the show flag "1" and non-empty content. The second button's text comes from
        // the response.
        if (carIndexBean.getAlert() != null && "1".equals(carIndexBean.getAlert().getShow())) {
            if (!TextUtils.isEmpty(carIndexBean.getAlert().getContent())) {
                priority++;
                V40CommonDialog dialog = null;
                try {
                    dialog = new V40CommonDialog(activity,
                            R.style.dialog,
                            carIndexBean.getAlert().getContent(),
                            (dialog1, which) -> {
                                // The dialog is dismissed first. The second button records
                                // ensureKey if it is set and opens the alert's router target,
                                // while the other button only records cancelKey if it is set.
                                dialog1.dismiss();
                                if (which == 2) {
                                    if (!TextUtils.isEmpty(carIndexBean.getAlert().getEnsureKey())) {
                                        CheEventTracker.onEvent(carIndexBean.getAlert().getEnsureKey());
                                    }
                                    Router.start(getContext(), carIndexBean.getAlert().getRouter());
                                } else {
                                    if (!TextUtils.isEmpty(carIndexBean.getAlert().getCancelKey())) {
                                        CheEventTracker.onEvent(carIndexBean.getAlert().getCancelKey());
                                    }
                                }
                            }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON)
                            .setTitle("提示").setButton1Text("取消")
                            .setButton2Text(carIndexBean.getAlert().getButtom());
                    // If building the dialog throws, the catch below swallows it and nothing is
                    // queued, although priority was already incremented.
                    DialogManager.getInstance().add(new DialogParam.Builder().dialog(dialog).priority(priority).build());
                } catch (Exception e) {

                }
            }
        }
    }

    private void showTopTip(CarIndexBean carIndexBean) {
        if (carIndexBean.getTip() != null) {
            tipId = carIndexBean.getTip().getId();
            tipContent = carIndexBean.getTip().getContent();
        }
        SharedPreferences sp = activity.getSharedPreferences("tip",
                Activity.MODE_PRIVATE);
        String tipid_last = sp.getString("tip_id", "");
        // The banner is hidden when there is no tip text or id, or when this id matches the one
        // saved by the close button.
        if (TextUtils.isEmpty(tipContent) || TextUtils.isEmpty(tipId) || tipId.equals(tipid_last)) {
            rlTips.setVisibility(View.GONE);
        } else {
            rlTips.setVisibility(View.VISIBLE);
            tvTips.setText(tipContent);
        }
    }

    private void showRealCarMemberDialog(CarIndexBean carIndexBean) {
        // The same string acts both as the condition for queueing and as the URL opened by the
        // confirming button.
        if (!TextUtils.isEmpty(carIndexBean.getUserSctVipOpenMsg())) {
            priority++;
            RealCarMemberTipsDialog dialog = new RealCarMemberTipsDialog(activity)
                    .setListener((dialog1, isOpen) -> {
                        dialog1.dismiss();
                        if (isOpen) {
                            String url = carIndexBean.getUserSctVipOpenMsg();
                            if (!TextUtils.isEmpty(url)) {
                                CheEventTracker.onEvent("CH168_SY_SCTHYTC_LJCK_C");
                                RealCarWebViewActivity.start(activity, url);
                            }
                        } else {
                            CheEventTracker.onEvent("CH168_SY_SCTHYTC_GB_C");
                        }
                    });

            DialogManager.getInstance().add(new DialogParam.Builder().dialog(dialog).priority(priority).build());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result code 4 reloads the whole list from the server.
        if (requestCode == 1 && resultCode == 4) {
            initList();
        }
    }

    private void toTel(final String tel) {
        // Non-cancelable confirmation dialog. Only the positive button continues to
        // PermissionCheckUtil, which checks the call permission before starting the call.
        AlertDialog.Builder conversionNote = new AlertDialog.Builder(
                activity);
        conversionNote.setTitle("拨打电话");
        conversionNote.setMessage(tel);
        conversionNote.setCancelable(false);
        conversionNote.setPositiveButton("呼叫",
                (dialog, which) -> PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, tel));
        conversionNote.setNegativeButton("取消",
                (dialog, which) -> {
                });
        conversionNote.create().show();
    }

    /**
     * 添加常用车
     */
    private void addCommon(List<CarIndexBrandCell> carList) {
        if (allCarType == null) {
            return;
        }
        SharedPreferences sharedPreferences = activity.getSharedPreferences("common", Context.MODE_PRIVATE);
        // Saved common cars are a comma-separated list of pbids. Once stored, they take priority
        // over the list sent by the server.
        String idArray = sharedPreferences.getString("common_pbid", "");
        if (!TextUtils.isEmpty(idArray)) {
            List<CarIndexBrandCell> list = new ArrayList<CarIndexBrandCell>();
            // Ids are resolved in stored order and unknown ids are skipped. For example, "12,40,7"
            // with only 12 and 7 in allCarType gives the cells for 12 and 7. If none resolve, the
            // row keeps whatever data it had.
            String[] pbidList = idArray.split(",");
            for (int i = 0; i < pbidList.length; i++) {
                String pbid = pbidList[i];
                CarIndexBrandCell carCommmon = allCarType.get(pbid);
                if (carCommmon != null) {
                    list.add(carCommmon);
                }
            }
            if (list.size() > 0) {
                // Only the first row with viewType 5 is updated. When the response had no common
                // section, there is no such row and nothing changes.
                for (Map<String, Object> map : dataList) {
                    if (map.containsKey("viewType") && 5 == (int) map.get("viewType")) {
                        map.put("data", list);
                        break;
                    }
                }
            }
        } else if (carList != null && carList.size() > 0) {
            // The server's pbids are joined with commas and the trailing comma is removed, so
            // cells 3 and 9 are stored as "3,9".
            StringBuilder sb = new StringBuilder();
            for (CarIndexBrandCell b : carList) {
                sb.append(b.getPbid());
                sb.append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("common_pbid", sb.toString());
            editor.commit();
            for (Map<String, Object> map : dataList) {
                if (map.containsKey("viewType") && 5 == (int) map.get("viewType")) {
                    map.put("data", carList);
                    break;
                }
            }
        }
        // This notify runs on every path, including when no row changed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onPause() {
        super.onPause();
        // Stops the banner's auto-scrolling when the fragment pauses. The call is static, so it
        // applies to the banner view class as a whole, not to one instance.
        CarIndexBannerView.removeAllMessageAndCallBack();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing and hiding between tabs does not go through onPause and onResume, so the banner
        // loop is stopped and restarted here instead.
        if (hidden) {
            CarIndexBannerView.removeAllMessageAndCallBack();
        } else {
            CarIndexBannerView.startLoop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void updateData(boolean isStart, int progress) {
        // The first event builds the overlay. Later events only rewrite its text, which requires
        // showLoading2 to have run first. Progress 45 shows as the download label followed by
        // "45%...".
        if (isStart) {
            showLoading2("开始下载...");
        } else {
            secondRtext.setText("已下载" + progress + "%...");
        }
    }

    @Override
    public void downLoadSuccess() {
        // Success and failure both only remove the overlay.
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

    private void showLoading2(String str) {
        // The overlay fills the activity's layout_root with MATCH_PARENT. Each call inflates and
        // adds a new view and overwrites the fields, so hideLoading2 removes only the latest one.
        root = (ViewGroup) getActivity().findViewById(R.id.layout_root);
        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.loading2, null);
        View loading_update = view
                .findViewById(R.id.recorder_ring);
        loading_update.setVisibility(View.VISIBLE);
        secondRtext = (TextView) view.findViewById(R.id.secondR);
        secondRtext.setText(str);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // swallow clicks so the content below the overlay is not reachable
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        root.addView(view);
    }

    private void hideLoading2() {
        // Does nothing if the overlay was never shown.
        if (root == null || view == null) {
            return;
        }
        root.removeView(view);
    }

    public void onFullScreenAndStatusBar() {
        super.onFullScreenAndStatusBar();
        // The single bar is a non-short-circuit OR, so fullScreenAndTransparentStatusBar is called
        // even when isFullScreen is already true.
        if (SysUtils.isFullScreen | SysUtils.fullScreenAndTransparentStatusBar(activity)) {
            View decorView = activity.getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0
                // setSystemUiVisibility replaces the whole flag set, so any other system UI flags
                // set earlier on the decor view are cleared.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// 实现状态栏图标和文字颜色为暗色
            }
        }
    }

    public void toDdd() {
        RealCarWebViewActivity.startPickCarCreate(activity);
    }

    public void toMore() {
        // Passes the three URLs from the last successful load; before any load they are empty.
        MyServiceActivity.fragmentStartActivityForResult(this, saas_ad_url, 4, jcdUrl, plcg_url);
    }

    public void toMyOrder() {
        DealSdkActivityService.getInstance().startMyOrderList(activity);
    }

    public void toNews() {
        startActivity(new Intent(activity, V40DiscoveryNewsActivity.class));
    }

    public void toKeFu() {
        CheEventTracker.onEvent("CH168_SY_LXKF_C");
        // The two menu entries come from one comma-split string. Index 0 opens a chat with uid
        // "1", and index 1 asks for confirmation before calling the service number.
        String[] items = "发消息/图片,拨打客服电话".split(",");
        AlertDialog.Builder chatType = new AlertDialog.Builder(activity);
        chatType.setTitle("请选择");
        chatType.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent i = new Intent(activity, V40MessageChattingActivity.class);
                    i.putExtra("uid", "1");
                    startActivity(i);
                } else if (which == 1) {
                    AlertDialog.Builder conversionNote = new AlertDialog.Builder(
                            activity);
                    conversionNote.setTitle("拨打电话");
                    conversionNote.setMessage(Constant.SERVICE_PHONE_ACTION_NUMBER);
                    conversionNote.setCancelable(false);
                    conversionNote.setPositiveButton("呼叫",
                            (dialog1, which1) -> PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, Constant.SERVICE_PHONE_ACTION_NUMBER));
                    conversionNote.setNegativeButton("取消",
                            (dialog12, which12) -> {
                            });
                    conversionNote.create().show();
                }
            }
        });
        chatType.setNegativeButton("取消",
                (dialog, which) -> {

                });
        chatType.create().show();
    }

    public void toCarBase() {
        // Opens the model-data screen through the router.
        Router.start(activity, "mcgj://open/modeldata");
    }

    public void getIsOpenSaaS() {
        Intent intent = new Intent(activity,
                V40WebActivity.class);
        // Opens the SaaS URL from the last response in a web page, with FLAG_ACTIVITY_NEW_TASK
        // added to the intent.
        intent.putExtra("title", "车行168");
        intent.putExtra("url", saas_ad_url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
