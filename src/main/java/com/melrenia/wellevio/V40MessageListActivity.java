/*
 * Shows a paged list of notification messages fetched from the server, with a fixed first row
 * built from top-level counts, and opens a different screen for each tapped message based on its
 * msgType and type. initView posts the request for the current page, and its callback either
 * rebuilds dataList and the adapter when init is set or appends rows and notifies the existing
 * adapter. Pull-to-refresh, onResume and the "order message" broadcast all reset page to 1 and set
 * init before calling initView, while reaching or tapping the footer loads the next page when
 * pageAble is set. The fields page, init, pageAble and isLoading are shared between these UI paths
 * and the network callback. Tapping an unread row marks it read locally and on the server, and
 * rows that need authorization go through isRengZheng and isOrderRengZheng, which may show a
 * dialog first.
 */
package com.melrenia.wellevio;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.HostUtils;
import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.SellerOrderDetailActivity;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyActivityNew;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.adapter.V40MessageListAdapter;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.authsdk.admin.AuthApplyManagerActivity;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;
import com.melrenia.wellevio.business.carsource.V40PublishCarActivity;
import com.melrenia.wellevio.business.popularize.CarPopularizeActivity;
import com.melrenia.wellevio.business.smartcontacts.SmartContatsHomeActivity;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40MessageListActivity extends V40ObvaVo168Activity {
    /**
     * Later pages are appended to this same list, so notifyDataSetChanged on the existing adapter
     * picks up the new rows; a fresh load assigns a new list, which is why the adapter is rebuilt
     * in that case.
     */
    private List<Map<String, String>> dataList = new ArrayList<>();
    private ListView list1;
    /**
     * Sent with each request and then overwritten by the "page" value from the response, so the
     * next request sends whatever the server returned last.
     */
    private int page = 1;
    /**
     * init means the next response starts a new list, pageAble means the load-more footer is shown
     * and active, and isLoading lets only one request run; all three are boxed but always assigned
     * literals, so unboxing them in conditions never meets null.
     */
    private Boolean init = true, pageAble = false, isLoading = false;
    private V40MessageListAdapter adapter;
    private View loadMoreView;
    private TextView loadTextView;
    private BaseRefreshLayout swipeLayout;
    /**
     * One past the index of the last visible item, kept current by onScroll and compared with the
     * footer position when scrolling stops.
     */
    private int lastItem = 0;
    /**
     * Created once and reused; it is registered in every onResume and unregistered in every
     * onPause, so broadcasts only reach it while the screen is in the foreground.
     */
    private MessageListReceiver receiverList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actviity_message_list_layout);

        // Stays 0 when the intent has no extras, and Bundle.getInt also gives 0 when the "message"
        // key is absent.
        int unreadMessage = 0;
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            unreadMessage = bundle.getInt("message");
        }

        // Tells the caller whether the screen was opened with unread messages: message=3 gives
        // RESULT_OK, while message=0 or no extra gives RESULT_CANCELED. It is set before any
        // loading, so it holds even if the user leaves at once.
        if (unreadMessage > 0) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }

        initHeader();
        // The dialog stays up until the first request's hitLoading or onFailure hides it.
        showLoadingDialog();
        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);

        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running request only stops the spinner and leaves page and init
                // alone, so the running request is not turned into a fresh load and no second
                // request is queued.
                if (isLoading) {
                    swipeLayout.setRefreshing(false);
                    return;
                }
                swipeLayout.setRefreshing(true);
                // Page 1 plus init makes the response replace the whole list, including the first
                // summary row.
                page = 1;
                init = true;
                initView();
            }
        });
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With the footer attached the list holds adapter.getCount() rows plus one footer,
                // so this matches only when the footer is the last visible item. Example: 20 rows,
                // firstVisibleItem 12 and 9 visible give lastItem 21, which equals 20 + 1 and
                // loads the next page once scrolling stops.
                if (lastItem == adapter.getCount() + 1 && scrollState == SCROLL_STATE_IDLE) {
                    if (pageAble) {
                        loadTextView.setText("加载中...");
                        initView();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Recomputed on every scroll callback, so onScrollStateChanged always compares
                // against the latest visible range.
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });
        list1.setDividerHeight(0);
        // Inflated once and reused; success removes it and adds it again depending on whether the
        // server reports more pages.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);

        // Tapping the footer starts the same page load as scrolling to it; repeated taps during a
        // load are dropped by the isLoading check in initView.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (pageAble) {
                    loadTextView.setText("加载中...");
                    initView();
                }
            }
        });

        // init is still true from its initializer, so this first response builds the adapter and
        // attaches the item click listener.
        initView();
    }

    private void initHeader() {
        showTitle("消息通知");
        showBackButton();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listens only for the "order message" action; any such broadcast makes the list reload
        // from page 1.
        IntentFilter intentFilterList = new IntentFilter();
        intentFilterList.addAction("order message");
        if (receiverList == null) {
            receiverList = new MessageListReceiver();
        }
        registerReceiver(receiverList, intentFilterList);

        // init is set before the call even when the call is dropped: a page load already running
        // then discards its result, and a fresh load is started once it finishes.
        page = 1;
        init = true;
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiverList);
    }

    //内部类
    class MessageListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Same reset as pull-to-refresh, so an incoming order broadcast rebuilds the list from
            // its first page.
            page = 1;
            init = true;
            initView();
        }
    }

    /**
     * Only one request runs at a time, and extra calls are dropped, not queued, except that a fresh
     * load asked for during a page load runs once that page load ends. For example,
     * onCreate and the first onResume both call this, and the second call returns here while the
     * first is still loading. The flag is cleared in hitLoading and onFailure.
     */
    private void initView() {
        if (!isLoading) {
            isLoading = true;
        } else {
            return;
        }
        // Captures whether this particular request was sent as a fresh load, so the callbacks can
        // still tell after init has been changed by a refresh, resume or broadcast while the
        // request was in flight.
        final boolean fresh = init;
        Map<String, Object> myparams = new HashMap<String, Object>();
        myparams.put("c", "newMessage");
        myparams.put("m", "messageList");
        myparams.put("page", page);

        // c and m name the server action for the message list, and page picks which page is
        // returned.
        NetWorkUtils.post("", myparams, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String arg0) {
                // A page load whose response arrives after a fresh load was requested is thrown
                // away, so its rows never join a list that is about to be replaced. Example: page
                // 2 is in flight, onResume sets init, and this response is skipped; hitLoading
                // then starts the fresh load.
                if (init && !fresh) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(arg0);
                    // The response nests an "l" object that holds the message array under its own
                    // "l" key, the evaluation counts and the page value. A missing array makes
                    // getJSONArray throw, which the catch below logs, leaving the list as it was.
                    JSONObject jsonObjectlist = jsonObject.optJSONObject("l");
                    JSONArray arr = jsonObjectlist.getJSONArray("l");

                    // A fresh load starts a new list whose position 0 is always the "pingjia"
                    // summary row built from the three counts, so message rows begin at index 1.
                    if (init) {
                        dataList = new ArrayList<>();
                        //口碑评价
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tag", "pingjia");
                        map.put("commentmy", jsonObjectlist.optString("commentmy"));
                        map.put("mycomment", jsonObjectlist.optString("mycomment"));
                        map.put("unreadcommentmy", jsonObjectlist.optString("unreadcommentmy"));
                        dataList.add(map);
                    }

                    if (arr.length() > 0) {
                        for (int i = 0, len = arr.length(); i < len; i++) {
                            JSONObject json1 = arr.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();

                            // Only type "56" rows get the "yaoqing" tag and keep statusMsg; every
                            // other type is tagged "info".
                            if (json1.optString("type").equals("56")) {
                                map.put("tag", "yaoqing");
                                map.put("statusMsg", json1.optString("statusMsg"));
                            } else {
                                map.put("tag", "info");
                            }

                            // optString keeps a missing key from throwing. The server's own "tag"
                            // value is stored under "tags" because "tag" already holds the row
                            // kind set above.
                            map.put("id", json1.optString("id"));
                            map.put("orderId", json1.optString("orderId"));
                            map.put("msgType", json1.optString("msgType"));
                            map.put("type", json1.optString("type"));
                            map.put("title", json1.optString("title"));
                            map.put("content", json1.optString("content"));
                            map.put("time", json1.optString("time"));
                            map.put("isRead", json1.optString("isRead"));
                            map.put("isAuth", json1.optString("isAuth"));
                            map.put("authMsg", json1.optString("authMsg"));
                            map.put("url", json1.optString("url"));
                            map.put("routerUrl", json1.optString("routerUrl"));
                            map.put("syst", json1.optString("syst"));
                            map.put("tags", json1.optString("tag"));
                            dataList.add(map);
                        }
                    }

                    // The page value read here drives the next request. Example: the server
                    // returns 3, so the footer is shown, paging is enabled and the next load sends
                    // page=3; a returned 1 removes the footer and turns paging off.
                    page = jsonObject.getJSONObject("l").getInt("page");

                    if (page > 1) {
                        // Removing the footer before adding it again keeps it from being attached
                        // twice. Passing false as isSelectable keeps item clicks away from it, so
                        // only its own click listener reacts.
                        list1.removeFooterView(loadMoreView);
                        list1.addFooterView(loadMoreView, null, false);
                        loadTextView.setText("加载更多");
                        pageAble = true;
                    } else {
                        list1.removeFooterView(loadMoreView);
                        pageAble = false;
                    }

                    // Only a fresh response clears init and installs a new adapter and click
                    // listener over the new list; page loads just notify the existing adapter.
                    if (init) {
                        init = false;
                        adapter = new V40MessageListAdapter(V40MessageListActivity.this, dataList);
                        list1.setAdapter(adapter);
                        list1.setOnItemClickListener(new List1OnItemClickListener());
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                isLoading = false;
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                if (!fresh && init) {
                    initView();
                }
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                // Puts the footer text back so the user can tap again; page and init are
                // unchanged, so a retry asks for the same page.
                isLoading = false;
                loadTextView.setText("加载更多");
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
                if (!fresh && init) {
                    initView();
                }
            }
        });
    }

    /**
     * Reads the tapped row's data from the view tag, marks it read if needed, logs an event, then
     * opens a screen chosen first by msgType and then by type; unknown combinations do nothing.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row data comes from the view's tag rather than from dataList.get(position), so
            // the adapter has to set each row view's tag to its map.
            final Map<String, String> map = (Map<String, String>) view.getTag();

            final String type = map.get("type");
            String isAuth = map.get("isAuth");
            String authMsg = map.get("authMsg");
            // Only rows whose isRead is "0" are changed. The map is set to "1" and the list is
            // redrawn before the server post, so the row shows as read at once; the post passes a
            // null callback, so its result is not handled.
            if (TextUtils.equals(map.get("isRead"), "0")) {
                map.put("isRead", "1");
                adapter.notifyDataSetChanged();

                Map<String, Object> myparams = new HashMap<String, Object>();
                myparams.put("c", "newMessage");
                myparams.put("m", "updateIsRead");
                myparams.put("id", map.get("id"));
                myparams.put("msgType", map.get("msgType"));
                NetWorkUtils.post("", myparams, null);
            }

            // The tracking event is logged for every tap, before any branch and whatever the type.
            CheEventTracker.onEvent("CH168_BZ_XXZX_XZTZ_TZ");

            if ("1".equals(map.get("msgType"))) {
                // Types "3" and "4" share one gate. If isRengZheng fails, its prompt is shown and
                // nothing opens. isAuth "2" shows authMsg and opens the detail only after confirm.
                // isAuth "1" opens the detail at once.
                if ("3".equals(type)) {//采购  详情 类型 3
                    if (isRengZheng(isAuth, authMsg)) {
                        if (isOrderRengZheng(isAuth)) {
                            // Errors while building or showing the dialog are swallowed, and the
                            // return still stops the detail from opening directly.
                            try {
                                new CommonDialog(V40MessageListActivity.this, R.style.dialog, authMsg, new CommonDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            dialog.dismiss();
                                            DealSdkActivityService.getInstance().startMyBuyOrderDetail(V40MessageListActivity.this, map.get("orderId"), 1);
                                        }
                                    }
                                }).setTitle("提示").setPositiveButton("确定").show();
                            } catch (Exception e) {
                            }
                            return;
                        }
                        DealSdkActivityService.getInstance().startMyBuyOrderDetail(V40MessageListActivity.this, map.get("orderId"), 1);
                    } else {
                        return;
                    }
                } else if ("4".equals(type)) {//订单  详情 类型 4
                    // Same gate as type "3", but it leads to the sell order detail instead of the
                    // buy order detail.
                    if (isRengZheng(isAuth, authMsg)) {
                        if (isOrderRengZheng(isAuth)) {
                            try {
                                new CommonDialog(V40MessageListActivity.this, R.style.dialog, authMsg, new CommonDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            dialog.dismiss();
                                            DealSdkActivityService.getInstance().startMySellOrderDetail(V40MessageListActivity.this, map.get("orderId"), 1);
                                        }
                                    }
                                }).setTitle("提示").setPositiveButton("确定").show();
                            } catch (Exception e) {
                            }
                            return;

                        }
                        DealSdkActivityService.getInstance().startMySellOrderDetail(V40MessageListActivity.this, map.get("orderId"), 1);
                    } else {
                        return;
                    }
                } else if ("5".equals(type)) {
                    // Opens the row's url in the web view with FLAG_ACTIVITY_NEW_TASK.
                    RealCarWebViewActivity.startAddBaseWithFlags(V40MessageListActivity.this, map.get("url"), Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if ("7".equals(type)) {
                    // Types 7 to 10 check that position is inside dataList. Type 7 reads orderId
                    // from dataList at that position, not from the tagged map, and passes it to
                    // startFindCarDetail.
                    if (dataList.size() > position) {
                        String url = dataList.get(position).get("orderId");
                        RealCarWebViewActivity.startFindCarDetail(V40MessageListActivity.this, url);
                    }
                } else if ("8".equals(type)) {//企业认证详情
                    if (dataList.size() > position) {
                        Intent intent = new Intent(V40MessageListActivity.this, AuthCompanyCertificationActivity.class);
                        startActivity(intent);
                    }
                } else if ("9".equals(type)) {
                    if (dataList.size() > position) {
                        Intent intent = new Intent(V40MessageListActivity.this, AuthApplyManagerActivity.class);
                        startActivity(intent);
                    }
                } else if ("10".equals(type)) {
                    if (dataList.size() > position) {
                        Intent intent = new Intent(V40MessageListActivity.this, MyYuanGongGuanLiActivity.class);
                        startActivity(intent);
                    }
                } else if (TextUtils.equals(map.get("type"), "11")) {
                    String url = map.get("url");
                    RealCarWebViewActivity.startAddBaseWithFlags(V40MessageListActivity.this, url, Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (TextUtils.equals(map.get("type"), "12")) {
                    String url = map.get("url");
                    RealCarWebViewActivity.startAddBaseWithFlags(V40MessageListActivity.this, url, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                else if (TextUtils.equals(map.get("type"), "14")) {
                    String url = map.get("url");
                    RealCarWebViewActivity.startAddBaseWithFlags(V40MessageListActivity.this, url, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                else if (TextUtils.equals(map.get("type"), "15")) {
                    String orderId = map.get("orderId");
                    // Opens a pick-up order detail by orderId rather than by url.
                    RealCarWebViewActivity.startPickCarOrderDetailWithFlags(V40MessageListActivity.this, orderId, Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                else if (TextUtils.equals(map.get("type"), "16")) {
                    // The value 17 is a fixed tag passed straight to startWithTag and does not
                    // depend on the row.
                    RealCarWebViewActivity.startWithTag(V40MessageListActivity.this, 17);
                } else if (TextUtils.equals(map.get("type"), "17")) {
                    DealSdkActivityService.getInstance().startCarManagerActivity(V40MessageListActivity.this);
                } else if (TextUtils.equals(map.get("type"), "18") || TextUtils.equals(map.get("type"), "27")) {//人脸验证

                    // Types 18 and 27, and 35 below, open the same authorization route with scene
                    // 7 and an empty targetId; only an authType of "10000" in the result opens the
                    // money screen.
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("scene", 7);
                    params.put("targetId", "");
                    Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params)).call(V40MessageListActivity.this, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> response) {
                            if (response.get("authType").equals("10000")) {
                                startActivity(new Intent(V40MessageListActivity.this, V40MyMoneyActivityNew.class));
                            }
                        }
                    });
                } else if (TextUtils.equals(map.get("type"), "19")) {
                    String orderId = map.get("orderId");
                    // Builds a relative path from orderId with psid and pbid fixed at 0; orderId
                    // "12" gives "/OtherWholesaleCarList?pcid=12&psid=0&pbid=0".
                    RealCarWebViewActivity.start(V40MessageListActivity.this, "/OtherWholesaleCarList?pcid=" + orderId + "&psid=" + 0 + "&pbid=" + 0);
                } else if (TextUtils.equals(map.get("type"), "20")) {
                    String orderId = map.get("orderId");
                    String url = map.get("url");
                    // Types 20, 22 and 23 open the row's url with plain start and no extra intent
                    // flags.
                    RealCarWebViewActivity.start(V40MessageListActivity.this, url);
                } else if (TextUtils.equals(map.get("type"), "21")) {
                    String orderId = map.get("orderId");
                    // Type 21 builds its intent by hand, and the page address comes from
                    // HostUtils.getUrlbyTag with tag 6 and the orderId.
                    Intent detailintent = new Intent(V40MessageListActivity.this, RealCarWebViewActivity.class);
                    detailintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    detailintent.putExtra("url", HostUtils.getUrlbyTag(6, orderId, ""));

                    startActivity(detailintent);
                } else if (TextUtils.equals(map.get("type"), "22")) {
                    String url = map.get("url");
                    RealCarWebViewActivity.start(V40MessageListActivity.this, url);
                } else if (TextUtils.equals(map.get("type"), "23")) {
                    String url = map.get("url");
                    RealCarWebViewActivity.start(V40MessageListActivity.this, url);
                } else if (TextUtils.equals(map.get("type"), "24")) {//智能加联系人
                    SmartContatsHomeActivity.start(V40MessageListActivity.this);
                } else if (TextUtils.equals(map.get("type"), "26")) {//我的订单
                    Intent intent = new Intent(V40MessageListActivity.this, V40MainActivity.class);
                    // Types 26 and 28 both open the main screen with index 2.
                    intent.putExtra("index", 2);
                    startActivity(intent);
                } else if (TextUtils.equals(map.get("type"), "28")) {//我的订单
                    Intent intent = new Intent(V40MessageListActivity.this, V40MainActivity.class);
                    intent.putExtra("index", 2);
                    startActivity(intent);
                } else if (TextUtils.equals(map.get("type"), "29")) {//上架车辆详情
                    Intent intent = new Intent(V40MessageListActivity.this, V40CarDetailActivity.class);
                    // The row's orderId is passed as the car id, and reffer is fixed at 0.
                    intent.putExtra("carID", map.get("orderId"));
                    intent.putExtra("reffer", 0);

                    startActivity(intent);
                } else if (TextUtils.equals(map.get("type"), "30")) {//草稿箱
                    Intent intent = new Intent(V40MessageListActivity.this, V40PublishCarActivity.class);
                    // Reopens the publish screen in "edit" mode for the car whose id is carried in
                    // orderId.
                    intent.putExtra("action", "edit");//edit编辑,draft草稿箱
                    intent.putExtra("carID", map.get("orderId"));//id
                    startActivity(intent);
                } else if (TextUtils.equals(map.get("type"), "31")) {//车源推广
                    CarPopularizeActivity.start(getContext());
                } else if (TextUtils.equals(map.get("type"), "35")) {
                    //实名认证升级版
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("scene", 7);
                    params.put("targetId", "");
                    Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params)).call(V40MessageListActivity.this, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> response) {
                            if (response.get("authType").equals("10000")) {
                                startActivity(new Intent(V40MessageListActivity.this, V40MyMoneyActivityNew.class));
                            }
                        }
                    });
                } else if (TextUtils.equals(map.get("type"), "36")) {
                    //电子合同列表
                    DealSdkActivityService.getInstance().startEContractList(getContext());
                } else if (TextUtils.equals(map.get("type"), "37") || TextUtils.equals(map.get("type"), "34")) {
                    try {
                        // Types 37 and 34 build a call from routerUrl, take the first element, add
                        // the row's url and run it; any exception, such as a bad routerUrl, is
                        // only printed, so the tap does nothing.
                        IntellijCall.create(map.get("routerUrl"))[0].put("url", map.get("url")).call(V40MessageListActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(map.get("type"), "38") ) {//邀人注册认证 跳转到未认证列表
                    // Same screen as type 10, but with index "1" passed as a String.
                    Intent intent = new Intent(V40MessageListActivity.this, MyYuanGongGuanLiActivity.class);
                    intent.putExtra("index","1");
                    startActivity(intent);
                }else if( TextUtils.equals(map.get("type"),"888")) {
                    String url = map.get("routerUrl");
                    // Type 888 starts the router only when routerUrl is non-empty.
                    if (!TextUtils.isEmpty(url)) {
                        Router.start(V40MessageListActivity.this, url);
                    }
                }
            } else if ("2".equals(map.get("msgType"))) {
                // Type "0" uses the same isRengZheng and isOrderRengZheng gate as above, but
                // toNext picks the destination from syst instead of type.
                if ("0".equals(type)) {//订单状态发生变化需要认证 0
                    if (isRengZheng(isAuth, authMsg)) {
                        if (isOrderRengZheng(isAuth)) {
                            try {
                                new CommonDialog(V40MessageListActivity.this, R.style.dialog, authMsg, new CommonDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            dialog.dismiss();
                                            toNext(map);
                                        }
                                    }
                                }).setTitle("提示").setPositiveButton("确定").show();
                            } catch (Exception e) {
                            }
                            return;

                        }
                        toNext(map);
                    } else {
                        return;
                    }
                } else if ("2".equals(type)) {
                    //填写报价 详情
                    SellerOrderDetailActivity.start(V40MessageListActivity.this, map.get("orderId"), 1);
                } else if ("3".equals(type)) {
                    SellerOrderDetailActivity.start(V40MessageListActivity.this, map.get("orderId"), 1);
                } else if ("4".equals(type)) {
                    // Type "4" opens the url with both FLAG_ACTIVITY_NEW_TASK and
                    // FLAG_ACTIVITY_SINGLE_TOP.
                    RealCarWebViewActivity.startAddBaseWithFlags(V40MessageListActivity.this, map.get("url"), Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }
        }
    }

    // 判断是否认证
    public Boolean isRengZheng(String isAuth, String msg) {
        // Only "1" and "2" pass. Null or any other value shows the toRenZheng prompt with msg and
        // returns false, so calling this method can open a dialog as a side effect.
        if (!"1".equals(isAuth) && !"2".equals(isAuth)) {
            toRenZheng(msg);
            return false;
        }
        return true;
    }

    public Boolean isOrderRengZheng(String isAuth) {
        // Callers only reach this after isRengZheng passed, so true here means isAuth "2", where
        // authMsg must be confirmed before the detail opens.
        if ("2".equals(isAuth)) {
            return true;
        }
        return false;
    }

    // 去认证
    private void toRenZheng(String msg) {
        // The dialog shows the server-supplied msg, and confirming opens AuthForCHActivity; an
        // error while building or showing it is swallowed and nothing appears.
        try {
            new CommonDialog(V40MessageListActivity.this, R.style.dialog, msg, new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        //去认证
                        Intent intent = new Intent(V40MessageListActivity.this, AuthForCHActivity.class);
                        startActivity(intent);
                    }
                }
            }).setTitle("提示").setPositiveButton("去认证").show();
        } catch (Exception e) {
        }
    }


    private void toNext(Map<String, String> map) {
        // syst "1" opens the sell order detail, "2" the buy order detail and "3" the row's url;
        // any other value opens nothing.
        String orderId = map.get("orderId");
        if ("1".equals(map.get("syst"))) {
            DealSdkActivityService.getInstance().startMySellOrderDetail(V40MessageListActivity.this, orderId, 1);
        } else if ("2".equals(map.get("syst"))) {
            DealSdkActivityService.getInstance().startMyBuyOrderDetail(V40MessageListActivity.this, orderId, 1);
        } else if ("3".equals(map.get("syst"))) {
            RealCarWebViewActivity.start(V40MessageListActivity.this, map.get("url"));
        }
    }
}
