/*
 * Shows a paged list of trade messages fetched from the server and opens the matching order or web
 * page when a row is tapped. Pull-to-refresh, scrolling to the footer, tapping the footer and a
 * "jiaoyi message" broadcast all go through initView, which posts one page request and merges the
 * JSON rows into dataList. The fields page, init, pageAble, isLoading and requestSeq are shared
 * between these triggers and the response callbacks and decide whether a response replaces or
 * extends the list. Row taps check the row's type and isAuth values, may show a confirmation or
 * authentication dialog, and then start another activity.
 */
package com.melrenia.wellevio;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.SellerOrderDetailActivity;
import com.melrenia.wellevio.adapter.V40MessageJiaoyiAdapter;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版消息列表---交易消息
 */

public class V40MessageJiaoyiActivity extends V40ObvaVo168Activity {

    private ListView list1;
    private List<Map<String,String>> dataList = new ArrayList<>();
    private V40MessageJiaoyiAdapter adapter;
    /**
     * Page number sent with the next request; each successful response overwrites it with the
     * server's "page" value.
     */
    private int page = 1;
    /**
     * When true, the next successful response replaces dataList and builds a new adapter instead
     * of appending.
     */
    private Boolean init = true;
    /**
     * True only while the footer is shown, which lets scrolling or a footer tap fetch the next
     * page.
     */
    private Boolean pageAble = false;
    private Boolean isLoading = false;
    /**
     * Incremented per request; callbacks compare their captured value with it to detect a newer
     * request.
     */
    private int requestSeq = 0;
    /**
     * One past the last visible list position, kept up to date by onScroll.
     */
    private int lastItem = 0;
    private MessageJiaoyiReceiver receiverJiaoyi;
    private TextView loadTextView;
    private ProgressBar progressBar2;
    private View loadMoreView;
    private BaseRefreshLayout swipeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list_refresh);
        // The result is fixed at creation from the "jiaoyi" extra: any count above 0 gives
        // RESULT_OK to the caller, otherwise RESULT_CANCELED.
        if(getIntent().getExtras().getInt("jiaoyi",0) > 0){
            setResult(RESULT_OK);
        }else{
            setResult(RESULT_CANCELED);
        }
        initHeader();
        showLoadingDialog();
        swipeLayout = findViewById(R.id.swipeLayout);
        list1 = findViewById(R.id.list1);
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running request only stops the spinner; the pull itself is
                // dropped.
                if (isLoading) {
                    swipeLayout.setRefreshing(false);
                    return;
                }
                swipeLayout.setRefreshing(true);
                // Restart from page 1 with init set so the response replaces the whole list rather
                // than appending to it.
                page = 1;
                init = true;
                initView();
            }
        });
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The footer is one position past the last adapter row, so with 20 messages
                // lastItem becomes 21 when the footer is visible; loading starts only once
                // scrolling stops there.
                if (lastItem == adapter.getCount()+1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if(pageAble){
                        loadTextView.setText("加载中...");
                        progressBar2.setVisibility(View.VISIBLE);
                        initView();
                    }
                }
            }
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }});
        list1.setDividerHeight(0);
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load,null);
        loadTextView = loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = loadMoreView.findViewById(R.id.progressBar2);
        // Footer taps give a second way to load the next page besides scrolling.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pageAble){
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });
        initView();
    }


    private void initHeader(){
        showTitle(" 交易提醒");
        showBackButton();
    }


    @Override
    public void onResume(){
        super.onResume();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("jiaoyi message");
        if(receiverJiaoyi == null){
            receiverJiaoyi=new MessageJiaoyiReceiver();
        }
        // The same receiver instance is reused on each resume so the unregister call in onPause
        // matches it; broadcasts therefore reload the list only while the screen is in the
        // foreground.
        registerReceiver(receiverJiaoyi, intentFilter);
    }

    @Override
    public void onPause(){
        super.onPause();
        unregisterReceiver(receiverJiaoyi);
    }


    //请求接口和返回处理数据
    private void initView(){
        // One request at a time. Pull-to-refresh, scrolling, footer clicks and broadcasts can all
        // land here. Pulls, scrolling and footer clicks during a request are dropped; a broadcast
        // clears the flag first and supersedes it, and callbacks of a superseded request are
        // ignored. The flag is cleared again in hitLoading and onFailure.
        if(!isLoading){
            isLoading = true;
            // The sequence is captured per request: if request 3 is running and a broadcast starts
            // request 4, every callback of request 3 finds 3 != 4 and returns.
            final int seq = ++requestSeq;
            Map<String, Object> p = new HashMap<>();
            p.put("c","message");
            p.put("m","sysMes");
            // Uses the page value from the previous response, or 1 after a refresh or broadcast.
            p.put("page",page);
            NetWorkUtils.post("", p, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void success(String responseString) {
                    if(seq != requestSeq){
                        return;
                    }
                    try {
                        JSONObject jSONObject = new JSONObject(responseString);
                        // Rows are read from the array "l" inside the object "l"; a missing t,
                        // oid, title, content or pdate makes getString throw, which ends parsing
                        // before page and the footer are updated.
                        JSONArray list = jSONObject.getJSONObject("l").getJSONArray("l");
                        if(init){
                            // A fresh list is needed because a new adapter is built from it below;
                            // rows from earlier pages are dropped.
                            dataList = new ArrayList<Map<String,String>>();
                        }
                        if(list.length() > 0){
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject info = list.getJSONObject(i);
                                Map<String,String> tm = new HashMap<>();
                                tm.put("tag", "info");
                                tm.put("t",info.getString("t"));
                                tm.put("oid",info.getString("oid"));
                                tm.put("title",info.getString("title"));
                                tm.put("content",info.getString("content"));
                                // Optional fields use optString, so absent ones become empty
                                // strings and then match none of the click branches.
                                tm.put("isread",info.optString("isread"));
                                tm.put("pdate",info.getString("pdate"));
                                tm.put("type",info.optString("type"));
                                tm.put("url",info.optString("url"));
                                tm.put("isAuth",info.optString("isAuth"));
                                tm.put("authMsg",info.optString("authMsg"));
                                dataList.add(tm);
                            }
                        }
                        // The returned page becomes the page sent next: for example a first load
                        // returning 2 shows the footer and the next scroll requests page 2, while
                        // a value of 1 or less removes the footer and stops paging.
                        page = jSONObject.getJSONObject("l").getInt("page");
                        if(page > 1){
                            // Removing before adding keeps the footer from being attached twice
                            // across pages; passing false makes it unselectable so item clicks
                            // never fire for it.
                            list1.removeFooterView(loadMoreView);
                            list1.addFooterView(loadMoreView,null,false);
                            loadTextView.setText("加载更多");
                            progressBar2.setVisibility(View.GONE);
                            pageAble = true;
                        }else{
                            list1.removeFooterView(loadMoreView);
                            pageAble = false;
                        }
                        if(init){
                            init = false;
                            // The adapter and click listener are set up only on the first or
                            // replacing load; later pages just notify the existing adapter, which
                            // already holds dataList.
                            adapter = new V40MessageJiaoyiAdapter(V40MessageJiaoyiActivity.this, dataList);
                            list1.setAdapter(adapter);
                            list1.setOnItemClickListener(new List1OnItemClickListener());
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void hitLoading() {
                    if(seq != requestSeq){
                        return;
                    }
                    // Clears the busy state and both loading indicators for the current request
                    // only.
                    isLoading = false;
                    hideLoadingDialog();
                    swipeLayout.setRefreshing(false);
                }
                @Override
                public void onFailure(Throwable arg0, int arg1, String arg2) {
                    if(seq != requestSeq){
                        return;
                    }
                    isLoading = false;
                    // The footer text is reset so the user can tap it to retry the same page.
                    loadTextView.setText("加载更多");
                    progressBar2.setVisibility(View.GONE);
                    hideLoadingDialog();
                    swipeLayout.setRefreshing(false);
                    showToast("网络连接失败");
                }
            });
        }
    }



    class MessageJiaoyiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast reloads from page 1 and replaces the list; clearing isLoading lets it
            // start even while another request runs.
            page = 1;
            init = true;
            isLoading = false;
            initView();
        }

    }





    /**
     * Chooses the target by the row's "t" value: "1" opens a sell order detail, "2" a buy order
     * detail, "3" the row's url in a web view, and any other value does nothing.
     */
    private void toNext(Map<String,String> m){
        final String oid = m.get("oid");
        if(m.get("t").equals("1")){
            DealSdkActivityService.getInstance().startMySellOrderDetail(V40MessageJiaoyiActivity.this, oid, 1);
        }else if(m.get("t").equals("2")){
            DealSdkActivityService.getInstance().startMyBuyOrderDetail(V40MessageJiaoyiActivity.this, oid, 1);
        }else if(m.get("t").equals("3")){
            RealCarWebViewActivity.start(V40MessageJiaoyiActivity.this,m.get("url"));
        }

    }


    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
            // The row's data map is read from the tapped view's tag rather than from dataList by
            // position.
            final Map<String,String> m = (Map<String,String>)v.getTag();
            // Rows tagged "sep" ignore taps.
            if(!m.get("tag").equals("sep")){
                if(m.get("isread").equals("0")){
                    // Marks the row read only in the in-memory map and redraws the list.
                    m.put("isread","1");
                    adapter.notifyDataSetChanged();
                }
                if(m.get("type").equals("0")){
                    // For type "0" the user must pass isRengZheng first; if not, that call has
                    // already shown the authentication dialog and the tap ends here.
                    if(isRengZheng(dataList.get(position).get("isAuth"),dataList.get(position).get("authMsg"))){
                        // An isAuth of "2" shows authMsg in a dialog and continues to toNext only
                        // after confirmation; an isAuth of "1" goes straight to toNext.
                        if(isOrderRengZheng(dataList.get(position).get("isAuth"))) {
                            try {
                                CommonDialog.OnCloseListener onCloseListener = new CommonDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            dialog.dismiss();
                                            toNext(m);
                                        }
                                    }
                                };
                                new CommonDialog(V40MessageJiaoyiActivity.this, R.style.dialog, dataList.get(position).get("authMsg"), onCloseListener).setTitle("提示").setPositiveButton("确定").show();
                            } catch (Exception e) {
                            }

                        }else{
                            toNext(m);
                        }
                    }else{
                        return;
                    }
                }else if(m.get("type").equals("2") || m.get("type").equals("3")){
                    // Types "2" and "3" both open the seller order detail with the row's oid.
                    SellerOrderDetailActivity.start(V40MessageJiaoyiActivity.this,m.get("oid"), 1);
                }else if(m.get("type").equals("4")){
                    RealCarWebViewActivity.startAddBaseWithFlags(V40MessageJiaoyiActivity.this,m.get("url"),Intent.FLAG_ACTIVITY_NEW_TASK,Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }

            }
        }
    }

    /**
     * 判断用户是否是认证用户
     */
    public Boolean isRengZheng(String isAuthUser,String authMsg){
        // Values "1" and "2" count as authenticated; any other value, including an empty string,
        // shows the authentication prompt as a side effect and returns false.
        if(isAuthUser.equals("1") || isAuthUser.equals("2")) {
            return true;
        }else{
            toRenZheng(authMsg);
            return false;
        }
    }

    /**
     * Only "2" needs the extra confirmation dialog before opening the order.
     */
    public Boolean isOrderRengZheng(String isAuth){
        if(isAuth.equals("2")) {
            return true;
        }else{
            return false;
        }
    }


    private void toRenZheng(String authMsg){
        try {
            CommonDialog.OnCloseListener onCloseListener = new CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        // Confirming the dialog opens the authentication screen; dismissing it
                        // leaves the user on the list.
                        Intent intent4 = new Intent(V40MessageJiaoyiActivity.this, AuthForCHActivity.class);
                        startActivity(intent4);
                    }
                }
            };
            new CommonDialog(V40MessageJiaoyiActivity.this, R.style.dialog, authMsg, onCloseListener).setTitle("提示").setPositiveButton("去认证").show();
        } catch (Exception e) {
        }
    }

}
