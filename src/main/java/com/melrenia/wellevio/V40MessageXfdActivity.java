/*
 * Shows a paged list of messages fetched by POST, with pull-to-refresh and a footer row that loads
 * the next page when tapped or when scrolling stops at the end of the list. onCreate wires the
 * refresh layout, scroll listener and footer, then calls initView for the first page. initView
 * sends the lastId cursor, and its callback parses the response into dataList. The init flag
 * decides whether a response replaces the list and rebuilds the adapter or appends and notifies,
 * and the returned lastId decides whether more pages exist. isLoading and pageAble gate the footer
 * and scroll triggers so they do not start a page while one is pending or when no page is left.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.adapter.V40MessageXfdAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class V40MessageXfdActivity extends V40ObvaVo168Activity {

    private BaseRefreshLayout swipeLayout;
    private ListView list1;

    private V40MessageXfdAdapter adapter;
    private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

    /**
     * Position just past the last visible row, kept up to date by onScroll and compared against
     * the adapter count plus the footer row.
     */
    private int lastItem = 0;
    /**
     * Paging cursor: 0 means first page, which sends no lastId; after each page it holds the
     * server's value, and a value of 0 or less means no more pages.
     */
    private int lastId = 0;
    /**
     * True only while the last response reported a positive lastId.
     */
    private boolean pageAble;
    private boolean isLoading;

    private View loadMoreView;
    private TextView loadTextView;
    private ProgressBar progressBar1;

    /**
     * True for the first load and after a pull-to-refresh, so the next successful response
     * replaces the data and builds a new adapter; cleared once that is done.
     */
    private boolean  init=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list_refresh);

        // The result for the caller is chosen up front: RESULT_OK when the xfd_count extra is
        // positive, RESULT_CANCELED otherwise, so it is already set whenever the screen finishes.
        int xfd_count=getIntent().getExtras().getInt("xfd_count",0);
        if(xfd_count>0){
            setResult(RESULT_OK);
        }else{
            setResult(RESULT_CANCELED);
        }

        showTitle("秒贷消息");
        showBackButton();
        showLoadingDialog();

        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);

        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeLayout.setRefreshing(true);
                // Resetting the cursor and init makes the request fetch the first page and replace
                // the list instead of appending to it.
                lastId = 0;
                init=true;
                initView();
            }
        });

        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With 10 data rows the list shows 11 rows including the footer, so lastItem
                // reaches 11, which is getCount() + 1, only when the footer is the last visible
                // row; loading then starts once scrolling comes to rest.
                if (lastItem == (adapter.getCount() + 1) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (pageAble && !isLoading) {
                        isLoading = true;
                        loadTextView.setText("加载中...");
                        progressBar1.setVisibility(View.VISIBLE);
                        initView();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });
        list1.setDividerHeight(0);

        // The footer is inflated once and reused; it is attached to the list only in the success
        // callback.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = loadMoreView.findViewById(R.id.itemMsg);
        progressBar1 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (pageAble && !isLoading) {
                    isLoading = true;
                    loadTextView.setText("加载中...");
                    progressBar1.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });

        initView();
    }

    private void initView() {
        Map<String, Object> params = new HashMap<String, Object>();
        String url = "";
        params.put("c", "message");
        params.put("m", "loanCarList");
        if (lastId > 0) {
            params.put("lastId", lastId);
        }
        NetWorkUtils.post(url, params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String text) {
                try {
                    JSONObject jsonObj = new JSONObject(text);
                    JSONObject latestList = jsonObj.getJSONObject("l");

                    JSONArray list = latestList.getJSONArray("l");

                    // A fresh list is needed only when a new adapter is built below; otherwise
                    // rows are appended to the list the current adapter already holds.
                    if(init){
                        dataList = new ArrayList<>();
                    }
                    for (int i = 0; i < list.length(); i++) {
                        // Each item becomes a map with title, bodyLink, date taken from
                        // titleViceRight, and contentList, whose entries turn each name/value pair
                        // into title/content.
                        JSONObject jsonTmp = list.getJSONObject(i).getJSONObject("cardDef");
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("title", jsonTmp.optString("title"));
                        map.put("bodyLink", jsonTmp.optString("bodyLink"));
                        map.put("date", jsonTmp.optString("titleViceRight"));

                        JSONArray bodyList=jsonTmp.optJSONArray("bodyList");
                        List<Map<String, Object>> contentList = new ArrayList<>();

                        for (int j = 0; j < bodyList.length(); j++) {
                            JSONObject bodyTmp = bodyList.getJSONObject(j);

                            Map<String, Object> contentMap = new HashMap<String, Object>();
                            contentMap.put("title", bodyTmp.optString("name"));
                            contentMap.put("content", bodyTmp.optString("value"));
                            contentList.add(contentMap);
                        }
                        map.put("contentList",contentList);
                        dataList.add(map);

                    }

                    if (init) {
                        init=false;
                        list1.removeFooterView(loadMoreView);//解决报错，必须先移除footview
                        // Passing false as isSelectable means item clicks are not reported for the
                        // footer; taps on it go to its own click listener.
                        list1.addFooterView(loadMoreView, null, false);//添加底部视图
                        adapter = new V40MessageXfdAdapter(V40MessageXfdActivity.this, dataList);
                        list1.setAdapter(adapter);
                        list1.setOnItemClickListener(new ListOnClickItemListener());
                    } else {
                        adapter.notifyDataSetChanged();
                    }


                    lastId = latestList.getInt("lastId");


                    // A positive cursor puts the footer back in its idle "load more" state;
                    // otherwise the footer is removed and pageAble cleared, so neither a tap nor
                    // scrolling can ask for another page.
                    if (lastId > 0) {
                        loadTextView.setText("加载更多");
                        progressBar1.setVisibility(View.GONE);
                        pageAble = true;
                    } else {
                        list1.removeFooterView(loadMoreView);
                        pageAble = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String message) {
                isLoading = false;
                loadTextView.setText("加载更多");
                progressBar1.setVisibility(View.GONE);
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }

        });
    }

    private class ListOnClickItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            toDetail(itemView);
        }
    }

    /**
     * Expects the clicked row's tag to hold that row's data map, and routes to the map's bodyLink.
     */
    public void toDetail(View v) {

        Map<String, Object> map = (Map) v.getTag();
        Router.start(V40MessageXfdActivity.this, (String) map.get("bodyLink"));

    }

}
