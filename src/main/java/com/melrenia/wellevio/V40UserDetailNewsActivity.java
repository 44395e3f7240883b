/*
 * Shows a paged, pull-to-refresh list of news items for the user passed in as uid, fetched by
 * posting c=news and m=company through NetWorkUtils. initView is the single entry point for every
 * load: the first call, pull-to-refresh, scrolling to the footer and tapping the footer all go
 * through it, and the isLoading flag keeps only one request in flight. The init flag decides
 * whether a response replaces dataList and builds a new adapter, or appends to the list and
 * notifies the existing adapter. The page number the server returns controls whether the load-more
 * footer is shown. Tapping a row opens V40UserDetailNewsDetailActivity with that item's id and
 * url.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40UserDetailNewsAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40UserDetailNewsActivity extends V40ObvaVo168Activity {
    private String uid;
    private ListView list1;
    private V40UserDetailNewsAdapter adapter;
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    private BaseRefreshLayout swipeLayout;
    private View loadMoreView;
    private TextView loadTextView;
    /**
     * Page number sent with the next request. After each success it is replaced by the value the
     * server returns in l.page, and a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * True when the next successful response should start a fresh list and adapter. It is set on
     * creation and on refresh, and cleared by the first success that builds the adapter.
     */
    private Boolean init = true;
    /**
     * Whether more pages can be requested. It is set from the server's page value and checked by
     * both the scroll trigger and the footer-click trigger.
     */
    private Boolean pageAble = false;
    private Boolean isLoading = false;
    /**
     * Position just past the last visible row, updated on every scroll.
     */
    private int lastItem = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list_refresh);
        // The launching Intent must carry extras with uid; without extras this line throws.
        uid = getIntent().getExtras().getString("uid");
        showTitle("公司动态");
        showBackButton();
        showLoadingDialog();
        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // lastItem counts the footer, so it equals the adapter count plus one only when
                // the footer row is visible. For example, with 10 items plus the footer, rows 0 to
                // 10 visible give lastItem 11. Loading also waits until scrolling has stopped.
                if ((lastItem == adapter.getCount() + 1) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pageAble) {
                    loadTextView.setText("加载中...");
                    initView();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });

        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A load already in progress is not doubled; the refresh spinner is just stopped.
                if (isLoading) {
                    swipeLayout.setRefreshing(false);
                    return;
                }
                // Going back to page 1 with init set makes the response replace the list instead
                // of appending to it.
                page = 1;
                init = true;
                initView();
            }
        });

        loadMoreView = getLayoutInflater().inflate( R.layout.car_items_load,null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageAble) {
                    loadTextView.setText("加载中...");
                    initView();
                }
            }
        });
        initView();
    }

    private void initView() {
        if(isLoading == false) {
            isLoading = true;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("c", "news");
            params.put("m", "company");
            params.put("uid", uid);
            params.put("page", page);
            NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void success(String response) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        // Items sit under l.l. A missing key throws JSONException, which is caught
                        // below and leaves the list unchanged.
                        JSONArray responseListJson = responseJson.getJSONObject("l").getJSONArray("l");
                        if (init) {
                            dataList = new ArrayList<Map<String, String>>();
                        }
                        if(responseListJson.length() > 0) {
                            for (int i = 0; i < responseListJson.length(); i++) {
                                JSONObject itemJson = responseListJson.getJSONObject(i);
                                Map<String, String> itemMap = new HashMap<String, String>();
                                itemMap.put("id", itemJson.getString("id"));
                                itemMap.put("pdate", itemJson.getString("pdate"));
                                itemMap.put("title", itemJson.getString("title"));
                                itemMap.put("cover", itemJson.getString("cover"));
                                itemMap.put("url", itemJson.getString("url"));

                                dataList.add(itemMap);
                            }
                        }
                        page = responseJson.getJSONObject("l").getInt("page");
                        if (page > 1) {
                            // Removing before adding keeps a single footer across repeated loads.
                            // Adding it as not selectable means taps on it reach only its own
                            // click listener, not the item listener.
                            list1.removeFooterView(loadMoreView);
                            list1.addFooterView(loadMoreView, null, false);
                            loadTextView.setText("加载更多");
                            pageAble = true;
                        } else {
                            list1.removeFooterView(loadMoreView);
                            pageAble = false;
                        }
                        // The item click listener is set once, together with the first adapter;
                        // later pages reuse both.
                        if (init) {
                            init = false;
                            adapter = new V40UserDetailNewsAdapter(V40UserDetailNewsActivity.this, dataList);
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
                    // Clearing isLoading here lets initView start again on the next trigger.
                    isLoading = false;
                    hideLoadingDialog();
                    swipeLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Throwable error, int errorCode, String full) {
                    isLoading = false;
                    // Restores the footer label that a scroll or click had changed to the loading
                    // text.
                    loadTextView.setText("加载更多");
                    hideLoadingDialog();
                    swipeLayout.setRefreshing(false);
                    showToast("网络连接失败");
                }
            });
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent = new Intent(V40UserDetailNewsActivity.this, V40UserDetailNewsDetailActivity.class);
            // Positions match dataList indexes because the only extra row is the footer, which
            // comes after the items.
            intent.putExtra("id", dataList.get(position).get("id"));
            intent.putExtra("title", "动态详情");
            intent.putExtra("url", dataList.get(position).get("url"));
            startActivity(intent);
        }
    }
}
