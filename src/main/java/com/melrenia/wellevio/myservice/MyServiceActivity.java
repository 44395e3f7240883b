/*
 * Shows a grid of service shortcuts in two groups, the commonly used services and the others, lets
 * the user reorder them in an edit mode, and opens the service that is tapped. onCreate reads the
 * launch extras and builds the grid and adapter. getData then fetches both lists from the server
 * and marks each other-service that already appears in the common group. The title buttons drive a
 * mode cycle. edit snapshots both lists, cancel restores that snapshot when the adapter reports a
 * change, and complete uploads the new common order through reportData. Outside edit mode, the
 * common list ends with an extra item of view type 1 that acts as an entry tile, and it is removed
 * while editing; taps on real services go through toServiceItem, which routes by service code and
 * fromType.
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
import com.wellevio.android.sdk.sellcarassistantlib.business.entry.EntryHelper;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40DiscoveryNewsActivity;
import com.melrenia.wellevio.V40WebActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.myservice.adapter.ServiceAdapter;
import com.melrenia.wellevio.myservice.bean.MySeviceBean;
import com.melrenia.wellevio.myservice.utils.ItemMoveAnimationUtils;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.Util;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyServiceActivity extends V40ObvaVo168Activity {

    private RecyclerView mRecyclerView;
    private ServiceAdapter mServiceAdapter;
    /**
     * These are the initial lists handed to the adapter. getData and cancel later swap in other
     * lists through the adapter's setters, so the current data must be read from mServiceAdapter,
     * not from these fields.
     */
    private ArrayList<MySeviceBean.LBean.ServiceBean> mCommonlyUsedServices = new ArrayList<>();
    private ArrayList<MySeviceBean.LBean.ServiceBean> mOtherServices = new ArrayList<>();
    /**
     * Built in setData from ItemDragHelperCallback. initTitle attaches it to the grid on entering
     * edit mode and detaches it on leaving, so dragging works only while editing.
     */
    ItemTouchHelper itemTouchHelper;
    /**
     * Static, so every instance shares it. The fragment starters set it, and it is passed to
     * setResult after a completed edit or a recorded click. The Context starter leaves whatever
     * value was stored before.
     */
    private static int mResultCode;

    private GridLayoutManager gridLayoutManager;
    private int fromType;//1表示车行、2表示零售

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initView ends in getData, whose request
        // parameter depends on fromType.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Used only by the "mcgj" tile in the non-retail branch of toServiceItem.
            mSellerCarUrl = intent.getStringExtra("seller_car_url");
        }
        jcdUrl = intent.getStringExtra("jcdUrl");
        plcg_url = intent.getStringExtra("plcg_url");
        // A missing extra falls back to 1, so only an explicit 2 selects the retail menus and
        // codes.
        fromType = intent.getIntExtra("fromType", 1);

    }

    private void initView() {
        showTitle("我的服务");
        leftButton = (Button) findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        leftButton.setTextColor(getResources().getColor(R.color.real_car_text_import_mcgj));

        // The current edit mode decides the back button's job: outside edit mode it closes the
        // page, and inside it the button discards edits through cancel, passing true as the mode
        // being left.
        leftButton.setOnClickListener(v -> {
            boolean pattern = mServiceAdapter.isEditMode();
            if (!pattern) {
                finish();
            } else {
                cancel(pattern);
            }
        });

        rightText = (TextView) findViewById(R.id.rightText);
        rightText.setText("编辑");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(v -> {
            // isEditMode() returns the current mode, which is passed on as pattern; each handler
            // then switches to the opposite mode.
            boolean pattern = mServiceAdapter.isEditMode();
            if (pattern) {
                CheEventTracker.onEvent("CH168_APP_CY_GD_WC");
                complete(pattern);
            } else {
                CheEventTracker.onEvent("CH168_APP_CY_GD_BJ");
                edit(pattern);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // The default animations are zeroed so notifyDataSetChanged redraws the grid at once; the
        // removal motion instead comes from ItemMoveAnimationUtils through the remove listener set
        // below.
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        setData();
    }

    private void setData() {
        //创建并设置Callback
        ItemDragHelperCallback callback = new ItemDragHelperCallback();

        itemTouchHelper = new ItemTouchHelper(callback);
        // count is 5, so the grid has five columns, and the span lookup below relies on the same
        // value for full-width rows.
        gridLayoutManager = new GridLayoutManager(this, count);
        // The adapter gets the recycler and the touch helper along with the two lists, so its own
        // code can work with dragging and removal.
        mServiceAdapter = new ServiceAdapter(this, mRecyclerView, itemTouchHelper, mCommonlyUsedServices, mOtherServices);
        mRecyclerView.setAdapter(mServiceAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title and bottom rows fill a whole row of count (5) columns. Every other type
                // takes one column, so five services share a row.
                int viewType = mServiceAdapter.getItemViewType(position);
                switch (viewType) {
                    case ServiceAdapter.TYPE_COMMONLY_USED_SERVICE_TITLE:
                    case ServiceAdapter.TYPE_OTHER_SERVICE_TITLE:
                    case ServiceAdapter.TYPE_COMMONLY_USED_SERVICE_BOTTOM:
                        return count;
                    default:
                        break;
                }
                return 1;
            }
        });

        mServiceAdapter.setOnItemClickListener(onItemClickListener);

        // The adapter reports the container, the target and the view being removed, and these are
        // forwarded unchanged to the animation helper.
        mServiceAdapter.setOnItemRemoveListener((conainer, target, removeView) -> {
            ItemMoveAnimationUtils.startAnimation(mRecyclerView, conainer, target, removeView);
        });
        // The fetch runs last, so the adapter and layout manager exist before the callback fills
        // them.
        getData();
    }

    /**
     * Entering edit mode with pattern false: initTitle switches the title bar, addEditItem drops
     * the trailing tile, and only then are the lists cloned, so the snapshot holds real services
     * only. ArrayList.clone copies the list but shares the bean objects. setChange(false) resets
     * the flag that cancel checks.
     */
    public void edit(boolean pattern) {     // 编辑
        if (null == mServiceAdapter) {
            return;
        }
        initTitle(pattern);
        addEditItem(pattern);
        mTempCommonlyUsedServices = (ArrayList<MySeviceBean.LBean.ServiceBean>) mServiceAdapter.getCommonlyUsedServices().clone();
        mTempOtherServices = (ArrayList<MySeviceBean.LBean.ServiceBean>) mServiceAdapter.getOtherServices().clone();
        mServiceAdapter.setChange(false);
        mServiceAdapter.setEditMode(!pattern);
        mServiceAdapter.notifyDataSetChanged();
    }

    /**
     * 若size（初始加载数据）> 0，则 如果mode为编辑模式，add item; 为添加模式，remove item;
     */
    private void addEditItem(boolean pattern) {
        // pattern is the mode being left. false (entering edit) removes the last common item,
        // which getData and earlier calls made the type 1 tile, and true (leaving edit) appends a
        // fresh tile. An empty common list is left alone both ways, so leaving edit mode with no
        // common services adds no tile.
        if (null != mServiceAdapter.getCommonlyUsedServices() && mServiceAdapter.getCommonlyUsedServices().size() > 0) {
            if (!pattern) {
                mServiceAdapter.getCommonlyUsedServices().remove(mServiceAdapter.getCommonlyUsedServices().size() - 1);
            } else {
                MySeviceBean.LBean.ServiceBean bean = new MySeviceBean.LBean.ServiceBean();
                bean.setViewType(1);
                mServiceAdapter.getCommonlyUsedServices().add(bean);
            }
        }
    }

    /*  判断当前数据源的数据是否改变过，如果是，
     *  将进入到编辑模式前复制的数据源（即mTempCommonlyUsedServices和mTempOtherServices）设置到RecyclerView中显示
     */
    public void cancel(boolean pattern) {   // 取消编辑
        if (null == mServiceAdapter) {
            return;
        }
        // pattern is true here, so the title returns to the browse state and drag is detached.
        initTitle(pattern);
        // Without a change the adapter keeps its current lists and the snapshot is simply dropped.
        if (mServiceAdapter.isChange()) {
            // The delete flags live on beans shared with the snapshot, so they are recomputed
            // here. An other-service is flagged when its name matches any snapshot common service,
            // ignoring case. Every flag is cleared first, so an empty common snapshot clears all.
            for (int i = 0; i < mTempOtherServices.size(); i++) {
                MySeviceBean.LBean.ServiceBean otherbean = mTempOtherServices.get(i);
                otherbean.setDelete(false);
                for (int j = 0; j < mTempCommonlyUsedServices.size(); j++) {
                    if (mTempCommonlyUsedServices.get(j).getName().equalsIgnoreCase(otherbean.getName())) {
                        otherbean.setDelete(true);
                        break;
                    } else {
                        otherbean.setDelete(false);
                    }
                }
            }
            // The snapshot lists themselves become the adapter's data; the next edit clones them
            // again, so they are not shared with a later snapshot.
            mServiceAdapter.setCommonlyUsedServices(mTempCommonlyUsedServices);
            mServiceAdapter.setOtherServices(mTempOtherServices);
        }
        // The snapshot was taken after the tile was removed, so passing true appends the tile
        // back.
        addEditItem(pattern);
        mServiceAdapter.setEditMode(!pattern);
        mServiceAdapter.notifyDataSetChanged();
    }

    /**
     * Leaving edit mode with pattern true: the new common order is uploaded, the caller is given a
     * result, and the tile is restored.
     */
    public void complete(boolean pattern) { // 完成
        initTitle(pattern);
        mTempOtherServices = mServiceAdapter.getCommonlyUsedServices();
        mTempOtherServices = mServiceAdapter.getOtherServices();

        StringBuffer sb = new StringBuffer();
        // The codes of the common services are joined in their current order with "|", and empty
        // codes are skipped; codes x, empty, y give "x|y". In edit mode the tile is already gone,
        // and an empty list sends an empty string.
        ArrayList<MySeviceBean.LBean.ServiceBean> arrayListCopy = (ArrayList<MySeviceBean.LBean.ServiceBean>) mServiceAdapter.getCommonlyUsedServices().clone();
        int size = arrayListCopy.size();
        for (int i = 0; i < size; i++) {
            MySeviceBean.LBean.ServiceBean serviceBean = arrayListCopy.get(i);
            if (!TextUtils.isEmpty(serviceBean.getCode())) {
                if (sb.length() > 0) {
                    sb.append("|");
                }
                sb.append(serviceBean.getCode());
            }
        }
        LogUtil.d("report info........." + sb.toString());
        reportData(sb.toString());
        // The result is set before reportData's reply arrives, so the caller receives mResultCode
        // even if the upload later fails.
        setResult(mResultCode);
        // The tile is re-added only after the codes were collected, so it never appears in the
        // uploaded string.
        addEditItem(pattern);
        // Clearing the change flag here means a later cancel without new edits keeps this saved
        // order.
        mServiceAdapter.setChange(false);
        mServiceAdapter.setEditMode(!pattern);
        mServiceAdapter.notifyDataSetChanged();
    }

    /**
     * pattern is the mode being left. true restores the back icon and the "编辑" label and detaches
     * drag; false shows the "取消" and "完成" labels and attaches drag. Both branches install the same
     * click listener, which itself ignores taps in edit mode.
     */
    public void initTitle(boolean pattern) {
        if (pattern) {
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
            itemTouchHelper.attachToRecyclerView(mRecyclerView);
        }
    }

    private ArrayList<MySeviceBean.LBean.ServiceBean> mTempCommonlyUsedServices; // 用于取消编辑
    private ArrayList<MySeviceBean.LBean.ServiceBean> mTempOtherServices; // 用于取消编辑

    int count = 5;
    private Button leftButton;
    private TextView rightText;

    ServiceAdapter.OnItemClickListener onItemClickListener = new ServiceAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, MySeviceBean.LBean.ServiceBean service, int position) {
            // Taps are ignored in edit mode and whenever Util.checkClick() returns false.
            if (mServiceAdapter != null && !mServiceAdapter.isEditMode()) {
                if (!Util.checkClick()) {
                    return;
                }
                // View type 0 is a real service. Any other type, such as the trailing tile,
                // switches into edit mode instead.
                if (service.getViewType() == 0) {
                    // A service with reddot "1" first records the click on the server. It opens
                    // only after that post succeeds, and a failure shows a toast and opens
                    // nothing.
                    if (service.getReddot().equals("1")) {

                        Map<String, Object> map = new HashMap<>();
                        map.put("c", fromType == 2 ? "retailServiceMenu" : "serviceMenu");
                        map.put("m", "AddClickRecord");
                        map.put("code", service.getCode());
                        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(MyServiceActivity.this) {
                            @Override
                            public void success(String str) {
                                // After the click is recorded, both lists are reloaded from the
                                // server and the caller is given a result before the service
                                // opens.
                                MyServiceActivity.this.getData();
                                MyServiceActivity.this.setResult(mResultCode);
                                toServiceItem(service);
                            }

                            @Override
                            public void hitLoading() {
                            }

                            @Override
                            public void onFailure(Throwable throwable, int i, String s) {
                                MyServiceActivity.this.showToast("网络连接失败");
                            }
                        });
                    } else {
                        toServiceItem(service);
                    }

                } else {
                    CheEventTracker.onEvent("CH168_SY_JGQ_GD_BJ_C");
                    // isEditMode() is false here, because edit-mode taps returned earlier, so edit
                    // enters edit mode.
                    boolean pattern = mServiceAdapter.isEditMode();
                    edit(pattern);
                }
            }
        }
    };
    private String mSellerCarUrl;
    private String jcdUrl;
    private String plcg_url;

    /**
     * Only the seller URL is sent, so fromType falls back to 1 and mResultCode keeps its earlier
     * value. context is cast to Activity, so it must be one.
     */
    public static void startActivityForResult(Context context, int requestCode, String url) {
        Intent intent = new Intent(context, MyServiceActivity.class);
        intent.putExtra("seller_car_url", url);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The fragment always starts the page with request code 1. result is stored in the static
     * mResultCode for later setResult calls. fromType is not sent, so it falls back to 1.
     */
    public static void fragmentStartActivityForResult(Fragment fragment, String url, int result, String jcdUrl, String plcg_url) {
        Intent intent = new Intent(fragment.getActivity(), MyServiceActivity.class);
        intent.putExtra("seller_car_url", url);
        intent.putExtra("jcdUrl", jcdUrl);
        intent.putExtra("plcg_url", plcg_url);
        fragment.startActivityForResult(intent, 1);
        mResultCode = result;
    }

    /**
     * Same as the overload above, but it also passes fromType, which selects the retail menus when
     * it is 2.
     */
    public static void fragmentStartActivityForResult(Fragment fragment, String url, int result, String jcdUrl, String plcg_url, int fromType) {
        Intent intent = new Intent(fragment.getActivity(), MyServiceActivity.class);
        intent.putExtra("seller_car_url", url);
        intent.putExtra("jcdUrl", jcdUrl);
        intent.putExtra("plcg_url", plcg_url);
        intent.putExtra("fromType", fromType);
        fragment.startActivityForResult(intent, 1);
        mResultCode = result;
    }

    public static int addCount = 2;

    /**
     * Loads both lists with method setPageMenus, using the retail or the dealer menu group by
     * fromType. The loading dialog shown here is hidden in hitLoading and in onFailure.
     */
    private void getData() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("c", fromType == 2 ? "retailServiceMenu" : "serviceMenu");
        map.put("m", "setPageMenus");
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String str) {
                try {
                    MySeviceBean myseviceBean = new Gson().fromJson(str, MySeviceBean.class);
                    MySeviceBean.LBean lBean = myseviceBean.getL();
                    final ArrayList<MySeviceBean.LBean.ServiceBean> scls = (ArrayList<MySeviceBean.LBean.ServiceBean>) lBean.getCommonMenus();
                    // The tile is appended only when the server sent at least one common service,
                    // matching the size check in addEditItem.
                    if (scls.size() > 0) {
                        MySeviceBean.LBean.ServiceBean item = new MySeviceBean.LBean.ServiceBean();
                        item.setViewType(1);
                        scls.add(item);
                    }

                    ArrayList<MySeviceBean.LBean.ServiceBean> objls = (ArrayList<MySeviceBean.LBean.ServiceBean>) lBean.getOtherMenus();
                    // Each other-service whose name equals a common name, ignoring case, is
                    // flagged for delete. The appended tile has no name, so the isEmpty check
                    // skips it. For example, common names A and B against others A, C, b flag A
                    // and b.
                    for (int i = 0; i < scls.size(); i++) {
                        String clsname = scls.get(i).getName();//拿到常用的
                        for (int j = 0; j < objls.size(); j++) {
                            MySeviceBean.LBean.ServiceBean objbean = objls.get(j);//内部全部的
                            if (!TextUtils.isEmpty(clsname) && clsname.equalsIgnoreCase(objbean.getName())) {
                                objbean.setDelete(true);
                            }
                        }
                    }
                    // The adapter gets the parsed lists themselves, replacing whatever it held
                    // before.
                    mServiceAdapter.setCommonlyUsedServices(scls);
                    mServiceAdapter.setOtherServices(objls);
                    mServiceAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                MyServiceActivity.this.hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s) {
                MyServiceActivity.this.hideLoadingDialog();
                MyServiceActivity.this.showToast("网络连接失败");
            }
        });
    }

    /**
     * 上传字符串到服务器
     */
    public void reportData(String info) {
        // Sends the "|"-joined code string as sortCode with method setCommonMenus, using the same
        // menu group choice as getData.
        Map<String, Object> map = new HashMap<>();
        map.put("c", fromType == 2 ? "retailServiceMenu" : "serviceMenu");
        map.put("m", "setCommonMenus");
        map.put("sortCode", info);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            // The reply is ignored on success, and a failure only shows a toast; the new local
            // order stays on screen either way.
            @Override
            public void success(String str) {
            }

            @Override
            public void hitLoading() {
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s) {
                MyServiceActivity.this.showToast("网络连接失败");
            }
        });
    }


    /**
     * Checks run in a fixed order: a pending update URL first, then the authentication gate, then
     * routing by code. Each of the first two returns before any routing happens.
     */
    private void toServiceItem(MySeviceBean.LBean.ServiceBean data) {
        String code = data.getCode();

        // A service carrying an update with a non-empty URL is handed to the update helper with
        // result 1 and does not open.
        if (data.getUpdateVersion() != null && !TextUtils.isEmpty(data.getUpdateVersion().getUrl())) {
            getUpdateApkUtil().responseResult(1, data.getUpdateVersion());
            return;
        }

        // The dialog appears only when the global auth flag is "0", the service needs auth ("1")
        // and it has a message. Confirming dismisses the dialog and opens authentication with
        // argument 2, and declining just leaves the dialog.
        if (Global.getInstance().getIsAuth().equals("0") && "1".equals(data.getNeedAuth()) && !TextUtils.isEmpty(data.getAuthMsg())) {

            /*
             *  进入的功能需要认证但未认证时，弹出提示；
             *  点击确定按钮跳转到认证页面
             */
            new CommonDialog(MyServiceActivity.this, R.style.dealsdk_dialog, data.getAuthMsg(), (dialog, confirm) -> {
                if (confirm) {
                    dialog.dismiss();
                    ChDealLibConfigure.newInstance().getCallBack().toAuthentication(MyServiceActivity.this,
                            2);
                }
            }).setTitle("提示").setPositiveButton("去认证").show();
            return;
        }
        // Retail services (fromType 2) use "ls_" codes in a switch. Other pages use the if chain
        // below, which compares its first codes ignoring case and its later ones exactly.
        if (fromType == 2) {
            switch (code) {
                case "ls_wybj":
                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_BAOJIA_C");

                    // With no URL on the service, the quote URL is fetched from the server first
                    // through getBjUrl.
                    if (TextUtils.isEmpty(data.getUrl())) {
                        getBjUrl();
                    } else {
                        Router.start(MyServiceActivity.this, data.getUrl());
                    }

                    break;

                case "ls_4sml":
                    CheEventTracker.onEvent("CH168_SY_4S_C");
                    RealCarWebViewActivity.start(MyServiceActivity.this, data.getUrl());
                    break;
                case "ls_rwzx":
                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_TASK_C");
                    try {
                        // The router string yields an array of calls; the first gets the service
                        // URL as "url" and is run. Any exception while building or running it is
                        // printed, and the tap does nothing more.
                        IntellijCall.create(data.getRouter())[0].put("url", data.getUrl()).call(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "ls_wddd":
                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_MYORDER_C");
                    DealSdkActivityService.getInstance().startMyOrderList(MyServiceActivity.this);
                    break;
                case "ls_168kb":
                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_168MES_C");
                    startActivity(new Intent(MyServiceActivity.this, V40DiscoveryNewsActivity.class));
                    break;
                case "ls_3cfw":
                    Router.start(MyServiceActivity.this, data.getUrl());
                    CheEventTracker.onEvent("CH168_SY_GD_3C_C");
                    break;
                case "ls_ylxd":
                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_XD_C");
                    try {
                        IntellijCall.create(data.getRouter())[0].put("url", data.getUrl()).call(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "ls_qyzx":
                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_RIGHTS_C");
                    RealCarWebViewActivity.start(MyServiceActivity.this, data.getUrl());
                    break;
                case "ls_zxjy":
                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_DEAL_C");
                    CheEventTracker.onEvent("CH168_ZXJY_LS");
                    DealSdkActivityService.getInstance().startDealActivity(MyServiceActivity.this, 1);
                    break;
                case "ls_zbmc":
                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_BROADCAST_C");
                    try {
                        IntellijCall.create(data.getRouter())[0].put("url", data.getUrl()).call(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "ls_jksq":
                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_GETCUSTOMER_C");
                    try {
                        IntellijCall.create(data.getRouter())[0].put("url", data.getUrl()).call(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case "ls_cxzl":
                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_INFO_C");
                    // This code ignores the service's own URL and always opens the fixed
                    // model-data route, as the non-retail "cxzl" branch also does.
                    Router.start(this, "mcgj://open/modeldata");
                    break;

                case "ls_qmhx":
                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_VER_C");
                    try {
                        IntellijCall.create(data.getRouter())[0].put("url", data.getUrl()).call(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "ls_tqhd":
                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_ACTIVITY_C");
                    try {
                        IntellijCall.create(data.getRouter())[0].put("url", data.getUrl()).call(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "ls_yhq":
                    CheEventTracker.onEvent("");
                    try {
                        IntellijCall.create(data.getRouter())[0].put("url", data.getUrl()).call(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "ls_hbtg":
                    CheEventTracker.onEvent("CH168_LINGSHOU_MAIN_HAIBAO_C");
                    // An empty URL ends the tap with only the tracking event sent.
                    if (TextUtils.isEmpty(data.getUrl())) {
                        return;
                    }
                    Router.start(MyServiceActivity.this, data.getUrl());
                    break;

                case "ls_dsphk":
                    CheEventTracker.onEvent("CH168_LS_VEDIO");
                    if (TextUtils.isEmpty(data.getUrl())) {
                        return;
                    }
                    Router.start(this, data.getUrl());
                    break;

                /* 认证通过后跳转到发布寻车页 */
                case "ls_fbxc":
                    // scene 2 and an empty targetId are sent to the auth-alert route, and the
                    // reply decides whether the publish page opens.
                    Map<String, Object> data1 = new HashMap<>();
                    data1.put("scene", 2);
                    data1.put("targetId", "");
                    Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", data1))
                            .call(this, new Callback() {
                                @Override
                                public void onResult(Map<String, Object> data2) {
                                    // Only an authType of "10000" opens the publish page; any
                                    // other reply does nothing.
                                    if (data2.get("authType").equals("10000")) {
                                        Intent intent = new Intent(MyServiceActivity.this, PublishFindCarActivity.class);
                                        MyServiceActivity.this.startActivity(intent);
                                    }
                                }
                            });
                    break;
                default:
                    // Unknown codes prefer the service's router over its URL, and do nothing when
                    // both are empty.
                    if (!TextUtils.isEmpty(data.getRouter())) {
                        Router.start(MyServiceActivity.this, data.getRouter());
                    } else if (!TextUtils.isEmpty(data.getUrl())) {
                        Router.start(MyServiceActivity.this, data.getUrl());
                    }
                    break;
            }
        } else {
            if ("mcgj".equalsIgnoreCase(code)) {
                CheEventTracker.onEvent("CH168_APP_GD_MCGJ_NEW");
                Intent intent = new Intent(this, V40WebActivity.class);
                intent.putExtra("title", "车行168");
                // This tile opens the seller URL from the launch extras, not the service's own
                // URL.
                intent.putExtra("url", mSellerCarUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if ("djdb".equalsIgnoreCase(code)) {
                CheEventTracker.onEvent("CH168_ZXJY_BZ");
                DealSdkActivityService.getInstance().startDealActivity(MyServiceActivity.this, 0);
            } else if ("wlfw".equalsIgnoreCase(code)) {
                CheEventTracker.onEvent("CH168_APP_WLFW");
                Intent intent = new Intent(this, LogisticsForCheckPriceActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            } else if ("wddd".equalsIgnoreCase(code)) {
                CheEventTracker.onEvent("CH168_APP_MY_ORDER");
                DealSdkActivityService.getInstance().startMyOrderList(MyServiceActivity.this);
            } else if ("cxzl".equalsIgnoreCase(code)) {
                CheEventTracker.onEvent("CH168_APP_MY_MODELDATA");
                Router.start(this, "mcgj://open/modeldata");
            } else if ("scgl".equalsIgnoreCase(code)) {
                EntryHelper.entryRealCar(this);
                CheEventTracker.onEvent("CH168_APP_CY_SCGL");
            } else if ("168kb".equalsIgnoreCase(code)) {
                CheEventTracker.onEvent("CH168_APP_MY_NEWS");
                startActivity(new Intent(this, V40DiscoveryNewsActivity.class));
            } else if (TextUtils.equals("ddd", code)) {
                CheEventTracker.onEvent("CH168_APP_CY_GD_DDD");
                RealCarWebViewActivity.startPickCarCreate(this);
            } else if (TextUtils.equals("tqc", code)) {
                RealCarWebViewActivity.start(this, data.getUrl());
            } else if (TextUtils.equals("qyzx", code)) {
                RealCarWebViewActivity.start(this, data.getUrl());
            } else if (TextUtils.equals("4sml", code)) {
                CheEventTracker.onEvent("CH168_SY_4S_C");
                RealCarWebViewActivity.start(this, data.getUrl());
            } else if (TextUtils.equals("3cfw", code)) {
                Router.start(MyServiceActivity.this, data.getUrl());
                CheEventTracker.onEvent("CH168_SY_GD_3C_C");
            } else if (TextUtils.equals("rsc", code)) {
                // An empty URL ends the tap without routing.
                if (TextUtils.isEmpty(data.getUrl()))
                    return;
                Router.start(MyServiceActivity.this, data.getUrl());
            } else {
                // As in the retail default, the router wins over the URL, and with neither nothing
                // opens.
                if (!TextUtils.isEmpty(data.getRouter())) {
                    Router.start(MyServiceActivity.this, data.getRouter());
                } else if (!TextUtils.isEmpty(data.getUrl())) {
                    Router.start(MyServiceActivity.this, data.getUrl());
                }
            }
        }
    }

    /**
     * 获取UrL
     */
    private void getBjUrl() {
        // Always asks the retail menu group, since only the retail "ls_wybj" branch calls this.
        showProgressLoading("");
        Map<String, Object> map = new HashMap<>();
        map.put("c", "retailServiceMenu");
        map.put("m", "getWybjUrl");
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(getContext()) {
            @Override
            public void success(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // The URL is read from the "l" object. If "l" is absent, the resulting
                    // exception is caught and printed, and nothing opens.
                    JSONObject obj = jsonObject.optJSONObject("l");
                    String url = obj.optString("url");
                    Router.start(MyServiceActivity.this.getContext(), url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // The progress indicator shown above is cleared here and in onFailure.
                MyServiceActivity.this.disProgressLoading();
            }

            @Override
            public void onFailure(Throwable throwable, int i, String s) {
                MyServiceActivity.this.disProgressLoading();
                MyServiceActivity.this.showToast("网络连接失败");
            }
        });
    }
}
