/*
 * Shows the user's own quotes as a paged, pull-to-refresh list that can be filtered by
 * brand/series and by request status, and lets the user cancel a quote. onCreate wires up the
 * header filters, the swipe layout, the footer and the scroll listener. Each of these either
 * starts over through pullRefreshList or appends a page through initData. initData posts the
 * filters and the page number, then its callbacks turn the JSON reply into row maps for the
 * adapter and filter options for the header view. dataList, page, pageAble and isLoading are
 * shared by these paths. A refresh swaps in a new dataList object, so replies to older requests
 * are dropped.
 */
package com.melrenia.wellevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.melrenia.wellevio.adapter.V40MyBiddingAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ViewUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.MyFindCarHeaderView;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选车_我的报价
 */

public class V40MyBiddingActivity extends V40ObvaVo168Activity {

    private BaseRefreshLayout swipeRefreshLayout;
    private ListView list1;
    private RelativeLayout rootLayout;
    private View loadMoreView;
    private TextView loadTextView;
    /**
     * Rows handed to the adapter, each a string map whose "tag" picks the row kind ("jingjia",
     * "none", "phone" or "footer"). pullRefreshList replaces the list object, and the object's
     * identity marks which request is current.
     */
    private List<Map<String, String>> dataList = new ArrayList<>();
    private V40MyBiddingAdapter adapter;
    private String pbid = "";
    private String psid = "";
    /**
     * Status filter sent with every request. It starts from fromArea ("0" when fromArea is "1",
     * otherwise "2") and is then replaced by the status chosen in the header.
     */
    private String requestType = "0";
    private String fromArea = "1";
    /**
     * Page sent with the next request. A refresh resets it to 1, and each reply then overwrites it
     * with its own "page" value, or 0 if the reply has none.
     */
    private int page = 1;
    /**
     * True when the last reply's page was above 1. It gates both the footer tap and the
     * scroll-to-bottom load.
     */
    private Boolean pageAble = false;
    /**
     * Guards initData so only one list request is in flight at a time; it is cleared in hitLoading
     * and onFailure, and a refresh clears it so the new filters are always requested.
     */
    private Boolean isLoading = false;
    /**
     * Position just past the last visible row (first visible index plus visible count), updated on
     * every scroll.
     */
    private int lastItem = 0;
    private MyFindCarHeaderView findCarHeaderView;

    /**
     * A RESULT_OK coming back with this request code triggers a full refresh in onActivityResult.
     */
    public static final int TO_CREATE_NEW_QUOTE_PRICE_ACTIVITY_REQUEST_CODE = 10001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_my_bidding);
        rootLayout = findViewById(R.id.layout_root);
        // The intent must carry extras, because getExtras() is dereferenced directly.
        fromArea = getIntent().getExtras().getString("fromArea", "1");
        if (fromArea.equals("1")) {
            requestType = "0";
        } else {
            requestType = "2";
        }
        showTitle("我的报价");
        showBackButton();
        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setVisibility(View.GONE);
        ImageView rightImg = (ImageView) findViewById(R.id.rightImg);
        rightImg.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = rightImg.getLayoutParams();
        layoutParams.width = ViewUtils.dip2px(this, 25);
        layoutParams.height = ViewUtils.dip2px(this, 25);

        // The dialog is hidden by hitLoading or onFailure of the first list request.
        showLoadingDialog();

        swipeRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefreshList();
            }
        });

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        // The list stays hidden until the first reply or failure makes it visible.
        list1.setVisibility(View.GONE);
        addEmptyView();
        // Footer row that doubles as the load-more button. It is inflated once and re-attached
        // after every reply.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load2, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageAble) {
                    loadTextView.setText("加载中...");
                    initData();
                }
            }
        });
        list1.setVisibility(View.GONE);
        CheEventTracker.onEvent("CH168_APP_WD_WDJJ_PTXCBJ");
        findCarHeaderView = (MyFindCarHeaderView) findViewById(R.id.header_view);
        findCarHeaderView.setOnChooseCallBack(new MyFindCarHeaderView.OnChooseFindCarCallBack() {
            @Override
            public void chooseType(String pbid, String psid) {
                V40MyBiddingActivity.this.pbid = pbid;
                V40MyBiddingActivity.this.psid = psid;
                pullRefreshList();
            }

            @Override
            public void chooseStatus(String status) {
                CheEventTracker.onEvent("CH168_WDBJ_SX_XQLX_C");
                V40MyBiddingActivity.this.requestType = status;
                pullRefreshList();
            }
        });
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                // The footer counts as one extra item, so the condition only holds when the footer
                // itself is reached. For example, with 10 rows plus the footer, first visible 4
                // and 7 visible give 11 = 10 + 1, so the next page loads once scrolling stops.
                if (lastItem == adapter.getCount() + 1 && state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pageAble) {
                    loadTextView.setText("加载中...");
                    initData();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                lastItem = i + i1;
            }
        });

        // Initial load with page 1 and the default filters.
        pullRefreshList();
    }

    /**
     * Attaches the layout's empty view with the no-quotes text only once, starting hidden. An
     * empty reply still adds a "none" row, so the adapter then holds that placeholder instead.
     */
    private void addEmptyView() {

        if (list1 != null) {

            if (list1.getEmptyView() == null) {

                View emptyView = findViewById(R.id.emptyView);

                TextView emptyviewImgTxt =  (TextView) emptyView.findViewById(R.id.tv_dealsdk_empty_view_content);

                emptyviewImgTxt.setText(getString(R.string.dealsdk_empty_my_car_report));

                list1.setEmptyView(emptyView);

                emptyView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Starts over from page 1. With a new list object, callbacks of any request still in flight
     * see requestList != dataList and return. Clearing isLoading lets the new request go out even
     * while an old one is pending.
     */
    private void pullRefreshList() {
        page = 1;
        dataList = new ArrayList<>();
        isLoading = false;
        initData();
        // The spinner is shown for every refresh, including those triggered by filters, a new
        // quote or a cancel.
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * 初始化报价列表
     **/
    public void initData() {
        // Only one list request runs at a time, so repeated scroll or footer triggers while
        // loading are ignored.
        if (!isLoading) {
            isLoading = true;
            // Captured reference that each callback compares with the current dataList to detect a
            // superseded request.
            final List<Map<String, String>> requestList = dataList;
            Map<String, Object> params = new HashMap<>();
            params.put("c", "buy");
            params.put("m", "myBuyPennyPrice");
            params.put("infotype", "0");
            params.put("pbid", pbid);
            params.put("psid", psid);
            params.put("requestType", requestType);
            params.put("page", page);
            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void success(String content) {
                    // A refresh since this request was sent means this reply belongs to an old
                    // filter or page, so it is discarded.
                    if (requestList != dataList) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        JSONObject list = jsonObject.getJSONObject("l");
                        JSONArray jsonArray = list.getJSONArray("list");
                        // An empty page adds a single placeholder row of type "2" and turns the
                        // root background white.
                        if (jsonArray.length() == 0) {
                            Map<String, String> map = new HashMap<>();
                            map.put("tag", "none");
                            map.put("type", "2");
                            dataList.add(map);
                            rootLayout.setBackgroundColor(getResources().getColor(R.color.base_list_item_white));
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getString throws when id, processtype, processcontent, processcolor,
                            // title, adate or is_sticky is missing. The catch below then stops
                            // parsing with earlier rows already added and without updating the
                            // adapter or header. The other fields use optString and become "" when
                            // absent.
                            JSONObject newCar = (JSONObject) jsonArray.get(i);
                            Map<String, String> map = new HashMap<>();
                            map.put("id", newCar.getString("id"));
                            map.put("tag", "jingjia");
                            map.put("processtype", newCar.getString("processtype"));
                            map.put("processcontent", newCar.getString("processcontent"));
                            map.put("processcolor", newCar.getString("processcolor"));
                            map.put("title", newCar.getString("title"));
                            map.put("adate", newCar.getString("adate"));
                            map.put("is_sticky", newCar.getString("is_sticky"));
                            map.put("my_price_num", newCar.optString("my_price_num"));
                            map.put("my_price_info", newCar.optString("my_price_info"));
                            map.put("car_color", newCar.optString("car_color"));
                            map.put("buyId", newCar.optString("buyId"));
                            map.put("priceId", newCar.optString("priceId"));
                            map.put("price_type", newCar.optString("price_type"));
                            map.put("price_input", newCar.optString("price_input"));
                            map.put("config_price", newCar.optString("config_price"));
                            map.put("price_infos", newCar.optString("price_infos"));
                            map.put("requestTags", newCar.optString("requestTags"));
                            dataList.add(map);
                        }
                        JSONObject pageObj = jsonObject.optJSONObject("l");
                        if (pageObj != null) {
                            // The server's page value becomes the page sent by the next initData
                            // call.
                            page = jsonObject.getJSONObject("l").optInt("page");
                        }
                        // A value above 1 enables paging, while 1 or 0 ends it. For example, a
                        // reply with page 3 shows the load-more text, and the next load sends page
                        // 3.
                        if (page > 1) {
                            loadTextView.setText("加载更多");
                            pageAble = true;
                        } else {
                            loadTextView.setText("");
                            pageAble = false;
                        }
                        // With page 0, a "phone" row and a "footer" row are appended, both marked
                        // white when this reply had no items.
                        if (page == 0) {
                            Map<String, String> map = new HashMap<>();
                            map.put("tag", "phone");
                            if (jsonArray.length() == 0) {
                                map.put("color", "white");
                            }
                            dataList.add(map);
                            Map<String, String> map2 = new HashMap<>();
                            map2.put("tag", "footer");
                            if (jsonArray.length() == 0) {
                                map2.put("color", "white");
                            }
                            dataList.add(map2);
                        }
                        // Removing before adding keeps exactly one footer across replies. It is
                        // added unselectable, so item clicks skip it and only its own click
                        // listener reacts.
                        list1.removeFooterView(loadMoreView);
                        list1.addFooterView(loadMoreView, null, false);
                        // The adapter is created once. Later replies, including the new list after
                        // a refresh, go through setData.
                        if (adapter == null) {
                            adapter = new V40MyBiddingAdapter(V40MyBiddingActivity.this, dataList);
                            list1.setAdapter(adapter);
                        } else {
                            adapter.setData(V40MyBiddingActivity.this, dataList);
                        }
                        list1.setOnItemClickListener(new List1OnItemClickListener());

                        // Flattens l.pbid, a list of brands each holding an "l" array of series,
                        // into one list of series entries with k as pbid and v as name. For
                        // example, two brands with 3 and 2 series give 5 entries.
                        List<Map<String, String>> brandList = new ArrayList<>();
                        JSONArray MybuyPriceGetCarBrandMode = list.getJSONArray("pbid");
                        if (MybuyPriceGetCarBrandMode != null && MybuyPriceGetCarBrandMode.length() > 0) {
                            for (int i = 0; i < MybuyPriceGetCarBrandMode.length(); i++) {
                                JSONObject brand = MybuyPriceGetCarBrandMode.getJSONObject(i);
                                JSONArray MybuyPriceGetCarSeriesModes = brand.getJSONArray("l");
                                for (int j = 0; j < MybuyPriceGetCarSeriesModes.length(); j++) {
                                    JSONObject series = MybuyPriceGetCarSeriesModes.getJSONObject(j);
                                    Map<String, String> brandMap = new HashMap<>();
                                    brandMap.put("pbid", series.optString("k"));
                                    brandMap.put("name", series.optString("v"));
                                    brandMap.put("count", series.optString("count"));
                                    brandList.add(brandMap);
                                }
                            }
                        }
                        List<Map<String, String>> statusType = new ArrayList<>();
                        // getJSONArray throws when "pbid" or "requestType" is missing, which
                        // leaves the header showing its previous options. Each status entry takes
                        // its display name from k and its value from v.
                        JSONArray requestTypes = list.getJSONArray("requestType");
                        if (requestTypes != null && requestTypes.length() > 0) {
                            for (int i = 0; i < requestTypes.length(); i++) {
                                JSONObject series = requestTypes.getJSONObject(i);
                                Map<String, String> statusmap = new HashMap<>();
                                statusmap.put("name", series.optString("k"));
                                statusmap.put("status", series.optString("v"));
                                statusType.add(statusmap);
                            }
                        }
                        // Status options are offered only when the screen was opened with fromArea
                        // "1".
                        if (fromArea.equals("1")) {
                            findCarHeaderView.setData("MybuyPriceGetCarMode", brandList, statusType);
                        } else  {
                            findCarHeaderView.setData("MybuyPriceGetCarMode", brandList, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void hitLoading() {
                    // Skipped for a superseded request, so it neither hides the newer request's
                    // spinner nor frees isLoading while that request runs.
                    if (requestList != dataList) {
                        return;
                    }
                    hideLoadingDialog();
                    list1.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    // Cleared only here and in onFailure (or by a refresh), which unblocks the
                    // next initData call.
                    isLoading = false;
                }

                @Override
                public void onFailure(Throwable ex, int code, String msg) {
                    if (requestList != dataList) {
                        return;
                    }
                    hideLoadingDialog();
                    list1.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    showToast("网络连接失败");
                    isLoading = false;
                    // Restores the footer text that a load-more attempt had switched to the
                    // loading message.
                    if (pageAble) loadTextView.setText("加载更多");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A newly created quote is picked up by reloading from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == TO_CREATE_NEW_QUOTE_PRICE_ACTIVITY_REQUEST_CODE) {
            pullRefreshList();
        }
    }

    /**
     * 报价详情ListView监听
     **/
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row's map is read from the row view's tag. Only "jingjia" rows open the quote
            // detail by their "id"; other row kinds do nothing.
            Map<String, String> tag = (Map<String, String>) view.getTag();
            if (tag.get("tag").equals("jingjia")) {
                RealCarWebViewActivity.startWithTagAndId(V40MyBiddingActivity.this, 19, tag.get("id"), 5);
            }
        }
    }

    /**
     * 取消报价
     **/
    public void toCel(final String priceId) {

        // Asks for confirmation, then posts the cancel for priceId. Any exception while building
        // or showing the dialog is swallowed.
        try {
            new V40CommonDialog(V40MyBiddingActivity.this, R.style.dialog, "确定要取消报价？", new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    // which 2 is the second button, labelled 确定. Any other value only closes the
                    // dialog.
                    if (which == 2) {
                        dialog.dismiss();
                        showProgressLoading("正在取消...");
                        Map<String, Object> params = new HashMap<>();
                        params.put("c", "buy");
                        params.put("m", "buyDetailPriceCancel2");
                        params.put("priceId", priceId);
                        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(V40MyBiddingActivity.this) {
                            @Override
                            public void success(String content) {
                                try {
                                    // The reply is parsed only to check that it is JSON. A
                                    // non-JSON reply skips the success dialog and the refresh.
                                    new JSONObject(content);
                                    showDialog("取消报价成功");
                                    CheEventTracker.onEvent("CH168_APP_XC_XCXQ_QXBJ");
                                    // Reloads from page 1 so the cancelled quote shows its new
                                    // state.
                                    pullRefreshList();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void hitLoading() {
                                disProgressLoading();
                            }

                            @Override
                            public void onFailure(Throwable ex, int code, String msg) {
                                disProgressLoading();
                                showToast("网络连接失败");
                            }
                        });
                    } else {
                        dialog.dismiss();
                    }
                }
            }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("确定").show();
        } catch (Exception ignored) {
        }

    }
}
