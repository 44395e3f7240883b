/*
 * Shows the user's service entries in a five-column grid, loaded from the server as a commonly
 * used section followed by other titled groups, and opens the matching screen when an entry is
 * tapped. getData flattens the server response into one row list that the adapter renders. Outside
 * edit mode a tap may first post a click record, then goes through toServiceItem, which checks for
 * an update, authentication and a member tip before switching on the entry code. The title buttons
 * move between edit, cancel and complete: edit snapshots the adapter lists, cancel restores them
 * if the adapter reports a change, and complete uploads the new order and finishes. The static
 * mResultCode is set by fragmentStartActivityForResult and later passed to setResult.
 */
package com.melrenia.wellevio.myservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.findcar.activity.PublishFindCarActivity;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceActivity;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonDialog;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.HtmlContainerActivity2;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40DiscoveryNewsActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.myservice.adapter.ServiceAdapter2;
import com.melrenia.wellevio.myservice.bean.MySeviceBean2;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.OpenVipDialogUtils;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的服务
 */
public class MyServiceActivity2 extends V40ObvaVo168Activity {

    private RecyclerView mRecyclerView;
    /**
     * Handed to the adapter when it is built; getData later gives the adapter the parsed list
     * through setCommonlyUsedServices, so this field keeps the initial empty list.
     */
    private ArrayList<MySeviceBean2.LBean.ServiceBean> mCommonlyUsedServices = new ArrayList<>();//常用服务
    /**
     * Flat row list: title rows are mixed with entry rows. getData assigns a new list here on each
     * load, so the adapter only sees it after setAllList.
     */
    private ArrayList<MySeviceBean2.LBean.ServiceBean> mAllList = new ArrayList<>();

    private ServiceAdapter2 mServiceAdapter;
    private Button leftButton;
    private TextView rightText;
    private GridLayoutManager gridLayoutManager;
    /**
     * Snapshot taken in edit() with ArrayList.clone, which is shallow, so the snapshot shares bean
     * objects with the live lists; cancel() restores from it.
     */
    private ArrayList<MySeviceBean2.LBean.ServiceBean> mTempCommonlyUsedServices;
    private ArrayList<MySeviceBean2.LBean.ServiceBean> mTempAllList;
    /**
     * Static, so it keeps the value from the last fragmentStartActivityForResult call (0 by
     * default) across instances; startActivityForResult does not set it.
     */
    private static int mResultCode;

    /**
     * Created in setData and attached to the recycler only by initTitle(false), then detached with
     * null by initTitle(true), so dragging works only in edit mode.
     */
    ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_my_service);
        initData();
        showTitle("我的服务");
        leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        leftButton.setTextColor(getResources().getColor(R.color.real_car_text_import_mcgj));
        // Outside edit mode this closes the screen; in edit mode cancel(true) restores the
        // snapshot if needed and leaves edit mode.
        leftButton.setOnClickListener(v -> {
            boolean editMode = mServiceAdapter.isEditMode();
            if (!editMode) {
                finish();
            } else {
                cancel(editMode);
            }

        });

        rightText = (TextView)findViewById(R.id.rightText);
        rightText.setText("编辑");
        rightText.setVisibility(View.VISIBLE);
        // In edit mode the right text acts as "done" and calls complete, which reports and
        // finishes; otherwise edit(false) enters edit mode.
        rightText.setOnClickListener(v -> {
            boolean editMode = mServiceAdapter.isEditMode();
            if (editMode) {
                //来扫-我的服务-完成
                CheEventTracker.onEvent("CH168_APP_CY_GD_WC");
                complete(editMode);
            } else {
                //来扫-我的服务-编辑
                CheEventTracker.onEvent("CH168_APP_CY_GD_BJ");
                edit(editMode);
            }
        });

        mRecyclerView = findViewById(R.id.recycleview);
        // Zero durations for add, change, move and remove make notifyDataSetChanged and drag moves
        // apply at once, with no animation.
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        // Must run after mRecyclerView is found, because setData attaches the adapter and layout
        // manager to it.
        setData();
    }

    private void initData() {
        getIntent();
    }

    private void setData() {


        // The helper is built here but left unattached until edit mode begins.
        ItemDragHelperCallback mItemDragHelperCallback = new ItemDragHelperCallback();
        itemTouchHelper = new ItemTouchHelper(mItemDragHelperCallback);

        gridLayoutManager = new GridLayoutManager(this, 5);
        // The adapter receives the activity's current list instances; later loads replace them
        // through the adapter's setters.
        mServiceAdapter = new ServiceAdapter2(this,mRecyclerView ,this.mCommonlyUsedServices,this.mAllList);
        mRecyclerView.setAdapter(mServiceAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The type is read from the adapter on each query, so spans follow the list after
                // every refresh without resetting the lookup.
                int itemViewType = mServiceAdapter.getItemViewType(position);
                // Title and bottom rows take all 5 spans. Every other type takes one cell.
                if(itemViewType==ServiceAdapter2.TYPE_COMMONLY_USED_SERVICE_TITLE||itemViewType==ServiceAdapter2.TYPE_OTHER_SERVICE_TITLE||itemViewType==ServiceAdapter2.TYPE_COMMONLY_USED_SERVICE_BOTTOM){
                    return 5;
                }else {
                    return 1;
                }
            }
        });

        // The same listener instance is set again by initTitle in both modes.
        mServiceAdapter.setOnItemClickListener(onItemClickListener);

        getData();
    }

    //编辑批量删除
    public void edit(boolean editMode) {
        // Nothing to snapshot before setData has created the adapter.
        if (mServiceAdapter == null) {
            return;
        }

        // Callers pass false here, so initTitle switches the title to its cancel/done look and
        // attaches the drag helper.
        initTitle(editMode);

        // Shallow copies: list order is preserved, but the beans are shared, so cancel must
        // recompute each bean's delete flag rather than trust it.
        mTempCommonlyUsedServices = (ArrayList<MySeviceBean2.LBean.ServiceBean>) mServiceAdapter.getCommonlyUsedServices().clone();
        mTempAllList = (ArrayList<MySeviceBean2.LBean.ServiceBean>) mServiceAdapter.getmAllList().clone();
        // Clears the adapter's change flag so that cancel restores the snapshot only if something
        // changed after this point.
        mServiceAdapter.setChange(false);
        mServiceAdapter.setEditMode(!editMode);
        mServiceAdapter.notifyDataSetChanged();
    }

    //取消编辑删除
    public void cancel(boolean editMode) {
        if (mServiceAdapter == null) {
            return;
        }

        // Called with true from the back button, so the title returns to its normal look and
        // dragging is turned off.
        initTitle(editMode);
        // With no change since edit() began, the live lists are kept as they are.
        if (mServiceAdapter.isChange()) {

            // For each snapshot row, the delete flag ends true only if some snapshot common entry
            // has the same name, ignoring case. For example, common "abc" and a row "ABC" give
            // true, and unmatched rows give false. With an empty common snapshot the inner loop
            // does not run, and the flag stays false from the line before.
            for (int i = 0; i < mTempAllList.size(); i++) {
                MySeviceBean2.LBean.ServiceBean serviceBean = mTempAllList.get(i);
                serviceBean.setDelete(false);
                for (int i1 = 0; i1 < mTempCommonlyUsedServices.size(); i1++) {
                    if (mTempCommonlyUsedServices.get(i1).getName().equalsIgnoreCase(serviceBean.getName())) {
                        serviceBean.setDelete(true);
                        break;
                    } else {
                        serviceBean.setDelete(false);
                    }
                }
            }
            // The snapshot lists replace the adapter's lists, which drops every reorder and add or
            // remove made while editing.
            mServiceAdapter.setCommonlyUsedServices(mTempCommonlyUsedServices);
            mServiceAdapter.setmAllList(mTempAllList);

        }


        // With editMode true this sets the adapter out of edit mode.
        mServiceAdapter.setEditMode(!editMode);
        mServiceAdapter.notifyDataSetChanged();
    }

    public void complete(boolean editMode) {
        mTempAllList = mServiceAdapter.getmAllList();
        StringBuffer stringBuffer = new StringBuffer();
        // Codes of the current common entries are joined with "|" in display order, and empty
        // codes are skipped. For example, codes "a", "" and "c" give "a|c".
        ArrayList<MySeviceBean2.LBean.ServiceBean> commonlyUsedServices = (ArrayList<MySeviceBean2.LBean.ServiceBean>) mServiceAdapter.getCommonlyUsedServices().clone();
        int size = commonlyUsedServices.size();
        for (int i = 0; i < size; i++) {
            MySeviceBean2.LBean.ServiceBean serviceBean = commonlyUsedServices.get(i);
            if(!TextUtils.isEmpty(serviceBean.getCode())){
                if(stringBuffer.length()>0){
                    stringBuffer.append("|");
                }
                stringBuffer.append(serviceBean.getCode());
            }
        }
        LogUtil.d("report info........."+stringBuffer.toString());
        // The upload is not awaited: the result is set and the screen finishes right after the
        // request is sent.
        reportData(stringBuffer.toString());
        // Returns the static mResultCode instead of a fixed constant, whatever the outcome of the
        // upload.
        setResult(mResultCode);
        finish();
    }

    /**
     * true means "leave edit mode" (back icon, edit label, drag off); false means "enter edit
     * mode" (cancel text, done label, drag on).
     */
    public void initTitle(boolean editMode) {
        if (editMode) {
            leftButton.setBackgroundResource(R.drawable.v40_selector_back);
            leftButton.setText("");
            rightText.setTextColor(ContextCompat.getColor(this, R.color.real_car_text_import_mcgj));
            rightText.setText("编辑");
            mServiceAdapter.setOnItemClickListener(onItemClickListener);
            itemTouchHelper.attachToRecyclerView(null);
        } else {
            leftButton.setBackgroundResource(0);
            leftButton.setText("取消");
            rightText.setTextColor(ContextCompat.getColor(this, R.color.dealsdk_blue_01));
            rightText.setText("完成");
            mServiceAdapter.setOnItemClickListener(onItemClickListener);
            itemTouchHelper.attachToRecyclerView(mRecyclerView);//开启生效拖
        }

    }

    /**
     * Taps are ignored while editing. Outside edit mode, a row whose view type is 0 is an entry to
     * open; any other view type starts edit mode.
     */
    ServiceAdapter2.OnItemClickListener onItemClickListener = new ServiceAdapter2.OnItemClickListener() {
        @Override
        public void onItemClick(View view, MySeviceBean2.LBean.ServiceBean bean, int mTitleType) {
            if (mServiceAdapter != null && !mServiceAdapter.isEditMode()) {
                // Returns early when Util.checkClick() reports false, so the tap does nothing.
                if(!Util.checkClick()){
                    return;
                }
                if (bean.getViewType()==0) {
                    // When the red-dot value is "1", the click record is posted first, and
                    // navigation waits for the server to succeed. On failure only a toast appears
                    // and nothing opens.
                    if (bean.getReddot().equals("1")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("c", "retailServiceMenu");
                        params.put("m", "AddClickRecord");
                        params.put("code", bean.getCode());
                        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(MyServiceActivity2.this) {
                            @Override
                            public void success(String response) {
                                // Reloads the grid so the red-dot state is fetched again.
                                getData();
                                // Sets the result before navigating, so the caller receives
                                // mResultCode even if the user later leaves with back.
                                setResult(mResultCode);
                                toServiceItem(bean);

                            }

                            @Override
                            public void hitLoading() {
                            }

                            @Override
                            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                                showToast("网络连接失败");

                            }
                        });
                    } else {
                        toServiceItem(bean);
                    }

                }else {
                    //来扫-首页-广东区-编辑
                    CheEventTracker.onEvent("CH168_SY_JGQ_GD_BJ_C");
                    boolean editMode = mServiceAdapter.isEditMode();
                    // editMode is false here because of the check above, so this enters edit mode.
                    edit(editMode);
                }

            }

        }
    };

    /**
     * context must be an Activity because of the cast; any other Context type throws
     * ClassCastException. This does not change mResultCode.
     */
    public static void startActivityForResult(Context context, int code, String urlData) {
        Intent intent = new Intent(context, MyServiceActivity2.class);
        intent.putExtra("seller_car_url", urlData);
        ((Activity) context).startActivityForResult(intent, code);
    }

    /**
     * The request code is always 1. The resultCode argument is kept in the static mResultCode,
     * which becomes this screen's result code later.
     */
    public static void fragmentStartActivityForResult(Fragment context, String urlData, int resultCode, String jcdUrl, String plcgUrl, int fromType) {
        Intent intent = new Intent(context.getActivity(), MyServiceActivity2.class);
        intent.putExtra("seller_car_url", urlData);
        intent.putExtra("jcdUrl", jcdUrl);
        intent.putExtra("plcg_url", plcgUrl);
        intent.putExtra("fromType", fromType);
        context.startActivityForResult(intent, 1);
        mResultCode = resultCode;
    }

    private void getData() {
        // The dialog is hidden in hitLoading or onFailure.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("c", "retailServiceMenu");
        params.put("m", "setPageMenus");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String response) {
                try {
                    // Rows are built in this order: a leading title, the common entries, a
                    // trailing title, then each other group as its title followed by its entries.
                    // For example, 2 common entries and one group of 3 give 1+2+1+1+3 = 8 rows.
                    mAllList = new ArrayList<>();
                    MySeviceBean2.LBean.ServiceBean  bean= new MySeviceBean2.LBean.ServiceBean();
                    bean.setTitle("常用服务");
                    // Title rows are plain beans with a title and layout type 2; they carry no
                    // code or name.
                    bean.setLayoutType(2);
                    mAllList.add(bean);
                    // Any parse or null error is caught below; setAllList is then never reached,
                    // and the adapter keeps its previous rows.
                    MySeviceBean2 mySeviceBean = new Gson().fromJson(response, MySeviceBean2.class);
                    MySeviceBean2.LBean l = mySeviceBean.getL();
                    ArrayList<MySeviceBean2.LBean.ServiceBean> commonMenus = (ArrayList<MySeviceBean2.LBean.ServiceBean>) l.getCommonMenus();
                    // Each common entry's name is matched, ignoring case, against every entry in
                    // every other group, and matches get their delete flag set. Entries with an
                    // empty name mark nothing.
                    for (int i = 0; i < commonMenus.size(); i++) {
                        MySeviceBean2.LBean.ServiceBean serviceBean = commonMenus.get(i);
                        String name = serviceBean.getName();
                        for (int i1 = 0; i1 < l.getOtherMenus().size(); i1++) {
                            MySeviceBean2.LBean.OtherServiceBean otherServiceBean = l.getOtherMenus().get(i1);
                            for (int i2 = 0; i2 < otherServiceBean.getList().size(); i2++) {
                                MySeviceBean2.LBean.ServiceBean innerServiceBean = otherServiceBean.getList().get(i2);

                                if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(innerServiceBean.getName())) {
                                    innerServiceBean.setDelete(true);
                                }


                            }
                        }
                        mAllList.add(serviceBean);
                    }
                    bean= new MySeviceBean2.LBean.ServiceBean();
                    bean.setTitle("以上工具将展示在首页");
                    bean.setLayoutType(2);
                    mAllList.add(bean);
                    for (int i = 0; i < l.getOtherMenus().size(); i++) {
                        MySeviceBean2.LBean.ServiceBean  tempServiceTitleBean = new MySeviceBean2.LBean.ServiceBean();
                        tempServiceTitleBean.setTitle(l.getOtherMenus().get(i).getTitle());
                        tempServiceTitleBean.setLayoutType(2);
                        mAllList.add(tempServiceTitleBean);
                        mAllList.addAll(l.getOtherMenus().get(i).getList());
                    }
                    // The parsed common list itself becomes the adapter's list, and edit() later
                    // snapshots it.
                    mServiceAdapter.setCommonlyUsedServices(commonMenus);
                    mServiceAdapter.setAllList(mAllList);
                    Gson gson1 = new Gson();
                    String json = gson1.toJson(mAllList);
                    mServiceAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");

            }
        });
    }

    /**
     * sortCode is the "|"-joined code string from complete. The success response is ignored, and
     * failure only shows a toast.
     */
    public void reportData(String sortCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "retailServiceMenu");
        params.put("m", "setCommonMenus");
        params.put("sortCode", sortCode);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String response) {

            }

            @Override
            public void hitLoading() {
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                showToast("网络连接失败");

            }
        });
    }

    /**
     * Checks run in a fixed order, and each one that fires returns before the next: an update
     * prompt, then the authentication dialog, then the member tip, then the switch on code.
     */
    private void toServiceItem(MySeviceBean2.LBean.ServiceBean bean) {
        String code = bean.getCode();

        // An entry that carries an update URL only triggers the update handler and does not open
        // its target.
        if ((bean.getUpdateVersion() != null && !TextUtils.isEmpty(bean.getUpdateVersion().getUrl()))) {
            getUpdateApkUtil().responseResult(1, bean.getUpdateVersion());
            return;
        }

        //如果没有认证
        if (Global.getInstance().getIsAuth().equals("0") && "1".equals(bean.getNeedAuth()) && !TextUtils.isEmpty(bean.getAuthMsg())) {

            new CommonDialog(this, R.style.dealsdk_dialog, bean.getAuthMsg(), (dialog, confirm) -> {
                if (confirm) {
                    dialog.dismiss();
                    // Starts authentication only on confirm; dismissing without confirm leaves the
                    // screen as it is.
                    ChDealLibConfigure.newInstance().getCallBack().toAuthentication(this, 2);
                }
            }).setTitle("提示").setPositiveButton("去认证").show();
            return;
        }

        //提示开通会员
        if (bean.getShowTip() != null && !TextUtils.isEmpty(bean.getShowTip().getTitle())) {
            OpenVipDialogUtils.openDialog(this, bean.getShowTip());
            return;
        }
        // code must be non-null: a switch on a null String throws NullPointerException.
        switch (code) {
            case "ls_rsc"://ls_rsc 认识车
                // Does nothing when the entry has no URL.
                if (TextUtils.isEmpty(bean.getUrl()))
                    return;
                Router.start(this, bean.getUrl());
                break;
            case "ls_kcgl":
                if (TextUtils.isEmpty(bean.getRouter()))
                    return;
                Router.start(this, bean.getRouter());
                break;
            // These cases fall through to one shared block: the inner switch only logs a per-code
            // event, and then the entry opens.
            case "ls_ddtz"://ls_ddtz 订单通知
            case "ls_dazx"://ls_dazx 档案中心
            case "ls_qmhx"://ls_qmhx 签名核销
            case "ls_ylxd"://ls_ylxd 意向车辆
            case "ls_yhq"://ls_yhq 优惠券
            case "ls_tqhd"://ls_tqhd 我的活动
            case "ls_zbmc"://ls_zbmc 直播名车

            case "ls_jksq"://ls_jksq 接客授权

            case "ls_bxhq"://保险会企

            case "ls_khgl"://ls_khgl 客户管理
            case "ls_rwgl"://ls_rwgl 任务管理

            case "ls_rwzx":

                switch (code) {
                    //接客授权
                    case "ls_jksq":
                        //来扫-首页-(广东区)-功能区-接客授权
                        CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_GETCUSTOMER_C");
                        break;
                    //任务中心
                    case "ls_rwzx":
                        //来扫-首页-(广东区)-功能区-任务中心
                        CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_TASK_C");
                        break;
                    //来扫-首页-(广东区)-功能区-签名核销
                    case "ls_qmhx":
                        CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_VER_C");
                        break;
                    //来扫-首页-(广东区)-功能区-我的活动
                    case "ls_tqhd":
                        CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_ACTIVITY_C");
                        break;
                    //来扫-首页-(广东区)-功能区-直播名车
                    case "ls_zbmc":
                        CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_BROADCAST_C");
                        break;
                    case "ls_ylxd":
                        //来扫-首页-(广东区)-功能区-预约选地
                        CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_XD_C");
                        break;
                    //来扫-首页-(广东区)-功能区-优惠券
                    case "ls_yhq":
                        CheEventTracker.onEvent("");
                        break;
                    case "ls_khgl":
                        //来扫-首页-客户管理
                        CheEventTracker.onEvent("CH168_LS_KHGL_C");
                        break;
                    case "ls_dazx":
                        //来扫-首页-档案中心
                        CheEventTracker.onEvent("CH168_LS_DAZX_C");
                        break;
                    case "ls_bxhq":
                        //来扫-首页-保险会企
                        CheEventTracker.onEvent("CH168_LS_BAOXIAN_C");
                        break;
                }
                // ls_bxhq opens its router string directly. The others build a call from the
                // router string and pass the entry URL as the "url" parameter. Any exception is
                // caught and printed, so a bad router string opens nothing.
                try {
                    if(TextUtils.equals("ls_bxhq",code)){
                        Router.start(this,bean.getRouter());
                    }else{
                        IntellijCall.create(bean.getRouter())[0].put("url", bean.getUrl()).call(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "ls_zxjy"://车闲交易
                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_DEAL_C");
                CheEventTracker.onEvent("CH168_ZXJY_LS");//车闲交易-来扫
                DealSdkActivityService.getInstance().startDealActivity(this, 1);
                break;
            case "ls_wddd"://我的订单
                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_MYORDER_C");
                DealSdkActivityService.getInstance().startMyOrderList(this);
                break;
            case "ls_cxzl"://车型资料
                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_INFO_C");
                Router.start(this, "mcgj://open/modeldata");
                break;
            case "ls_wybj"://我要报价
                //来扫-首页-(广东区)-功能区-我要报价
                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_BAOJIA_C");
                // Without a URL on the entry, getBjUrl asks the server for one and opens it when
                // the reply arrives.
                if (TextUtils.isEmpty(bean.getUrl())) {
                    getBjUrl();
                } else {
                    Router.start(this, bean.getUrl());
                }
                break;
            case "ls_4sml":
                CheEventTracker.onEvent("CH168_SY_4S_C");
                RealCarWebViewActivity.start(this, bean.getUrl());
                break;

            case "ls_168kb"://168快报

                //来扫-首页-(广东区)-功能区-汽车资讯
                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_168MES_C");
                Intent intent168Main = new Intent(this, V40DiscoveryNewsActivity.class);
                startActivity(intent168Main);
                break;

            case "ls_qyzx":
                //来扫-首页-(广东区)-功能区-权益中心
                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_RIGHTS_C");
                RealCarWebViewActivity.start(this, bean.getUrl());
                break;

            case "ls_dsphk":
                CheEventTracker.onEvent("CH168_LS_VEDIO");
                if (TextUtils.isEmpty(bean.getUrl())) {
                    return;
                }
                Router.start(this, bean.getUrl());
                break;
            case "ls_hbtg":
                CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_HAIBAO_C");
                if (TextUtils.isEmpty(bean.getUrl())) {
                    return;
                }
                Router.start(this, bean.getUrl());
                break;

            case "ls_cysc"://业务返回首页
                // Unlike the other paths, this returns RESULT_OK rather than mResultCode.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case "ls_3cfw":
                CheEventTracker.onEvent("CH168_LS_GD_3C_C");
                Router.start(this,bean.getUrl());
                break;

            case "ls_wlfw":
                CheEventTracker.onEvent("CH168_APP_CY_WLFW");//物流服务公用埋点
                Intent logisticsIntent = new Intent(this, LogisticsForCheckPriceActivity.class);
                logisticsIntent.putExtra("type",0);
                startActivity(logisticsIntent);
                break;
            case "ls_jgqs":
                CheEventTracker.onEvent("CH168_LSB_SY_JGQS_C");
                Router.start(this,bean.getUrl());
                break;
            case "ls_jkcs":
                CheEventTracker.onEvent("CH168_LSB_SY_JKCS_C");
                Router.start(this,bean.getUrl());
                break;
            case "ls_sjbb":
                CheEventTracker.onEvent("CH168_APP_MAIN_SJBB");
                Intent sjbbIntent = new Intent(this, HtmlContainerActivity2.class);
                sjbbIntent.putExtra("isWhite", "1");
                sjbbIntent.putExtra("url", bean.getUrl());
                startActivity(sjbbIntent);
                break;
            case "ls_rdph":
                CheEventTracker.onEvent("CH168_LSB_SY_RDPH_C");
                Router.start(this,bean.getUrl());
                break;

            case "ls_fbxc"://发布想车
                // Asks the auth route with scene 2 and an empty targetId. The publish screen opens
                // only when the callback output's authType equals the string "10000".
                Map<String, Object> inputMap = new HashMap<>();
                inputMap.put("scene", 2);
                inputMap.put("targetId", "");
                Router
                        .parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", inputMap))
                        .call(this, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> output) {
                                if (output.get("authType").equals("10000")) {
                                    startActivity(new Intent(MyServiceActivity2.this, PublishFindCarActivity.class));
                                }

                            }

                        });

                break;
            case "ls_gcjsq":
                CheEventTracker.onEvent("CH168_LS_SY_GDFW_GCJSQ_C");
                Router.start(this,bean.getUrl());
                break;
            case "ls_hqzx":
                CheEventTracker.onEvent("CH168_LS_HQZX_C");
                Router.start(this,bean.getRouter());
                break;
            // Unknown codes prefer the router string over the URL; with neither present, the tap
            // does nothing.
            default:
                if (!TextUtils.isEmpty(bean.getRouter())) {
                    Router.start(this, bean.getRouter());
                } else if (!TextUtils.isEmpty(bean.getUrl())) {
                    Router.start(this, bean.getUrl());
                }

        }
    }

    /**
     * Fetches the URL for ls_wybj and opens it through Router.
     */
    private void getBjUrl() {
        showProgressLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("c", "retailServiceMenu");
        params.put("m", "getWybjUrl");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(getContext()) {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // When "l" is missing, optJSONObject returns null and the call throws. The
                    // catch block prints it, and nothing opens.
                    String url = jsonObject.optJSONObject("l").optString("url");
                    Router.start(getContext(), url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // The progress dialog is closed here or in onFailure, the same way as in getData.
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");

            }
        });
    }


}
