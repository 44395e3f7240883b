/*
 * Shows a paged news list split into category tabs, fetched from the server with c=news, m=list,
 * the current type and page. initView sends each request, and isLoading lets only one run at a
 * time. A successful reply rebuilds the tab row, then either replaces or extends the list rows
 * depending on init, and sets up the load-more footer from the returned page value. Tabs,
 * pull-to-refresh, tapping the footer and scrolling to it all adjust page, init or type before
 * calling initView. Each request keeps a snapshot of type, so replies for a tab the user has left
 * are dropped and the current tab is requested instead.
 */
package com.melrenia.wellevio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.melrenia.wellevio.adapter.V40DiscoveryNewsAdapter;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.ChNewsHearderBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class V40DiscoveryNewsActivity extends V40ObvaVo168Activity {
    private V40DiscoveryNewsAdapter adapter;
    private BaseRefreshLayout swipeLayout;
    private ListView list1;
    private TextView loadTextView;
    private ProgressBar progressBar2;
    private View loadMoreView;
    /**
     * Current category id sent as "type". It stays "0" until a tab is chosen and is compared with
     * each tab's id to decide which one is highlighted.
     */
    private String type = "0";
    /**
     * Page to request next: reset to 1 on refresh or tab change, otherwise taken from the server's
     * reply.
     */
    private int page = 1;
    /**
     * When true, the next successful reply replaces the list and rebuilds its adapter instead of
     * appending to it.
     */
    private Boolean init = true;
    private Boolean pageAble = false;
    private Boolean isLoading = false;
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    private List<ChNewsHearderBean> headerList = new ArrayList<>();
    private RecyclerView layout_menu_c;
    private BaseQuickAdapter headerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list_menu);
        // Marks news as read in a per-user preferences file named "unread" plus the uid; commit
        // writes the change synchronously.
        SharedPreferences unreadweibo = getSharedPreferences("unread" + global.getUid(), Context.MODE_PRIVATE);
        SharedPreferences.Editor unreadweiboeditor = unreadweibo.edit();
        unreadweiboeditor.putBoolean("readNews", true);
        unreadweiboeditor.commit();
        showTitle("168快报");
        showBackButton();

        initViews();

        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);

        // Tapping the footer loads the next page only while pageAble is set, which happens when
        // the last reply reported more pages.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (pageAble == true) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });

        initView();
    }

    /**
     * One past the index of the last visible row; onScroll updates it and the idle-scroll check
     * reads it.
     */
    private int lastItem = 0;

    private void initViews() {
        showLoadingDialog();
        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The footer adds one row beyond adapter.getCount(). Example: 20 news rows plus
                // the footer, with row 15 first and 6 rows visible, gives lastItem 21, which
                // equals 20 + 1, so stopping at the bottom requests the next page.
                if (lastItem == adapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pageAble == true) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                lastItem = firstVisibleItem + visibleItemCount;

            }
        });

        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 with init set, so the reply replaces the list
                // rather than extending it.
                page = 1;
                init = true;
                initView();
            }

        });
        layout_menu_c = (RecyclerView) findViewById(R.id.layout_menu_c);
        layout_menu_c.setLayoutManager(new GridLayoutManager(this,4));


    }

    /**
     * The progress indicator is shown even when a request is already running. A call made at that
     * time sends nothing; only a tab change made in the meantime is picked up later, by
     * hitLoading.
     */
    private void initView() {
        showProgressLoading("");
        if (!isLoading) {
            isLoading = true;
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("c", "news");
            paramMap.put("m", "list");
            paramMap.put("type", type);
            // Captures the type this request was made for, so the callbacks can tell whether the
            // user switched tabs before the reply arrived.
            final String requestType = type;
            paramMap.put("page", page);
            NetWorkUtils.post("", paramMap, new MvcDefaultAnotherAjaxCallBackString(this) {
                @Override
                public void success(String temp) {
                    if (!requestType.equals(type)) {
                        return;
                    }
                    try {
                        JSONObject jsonObjs = new JSONObject(temp);
                        JSONObject jsonObj = jsonObjs.getJSONObject("l");
                        // A new list is created instead of clearing the old one, because the
                        // existing adapter still holds the old list. The adapter is rebuilt
                        // further down under the same flag.
                        if (init == true) {
                            dataList = new ArrayList<Map<String, String>>();
                        }
                        JSONArray headerJsonArray = jsonObj.optJSONArray("type");
                        // The tab row is rebuilt from the "type" array on every successful reply,
                        // with each entry giving an id and a label "t".
                        V40DiscoveryNewsActivity.this.headerList = new ArrayList<>();

                        for (int j = 0; j < headerJsonArray.length(); j++) {
                            JSONObject obj = headerJsonArray.optJSONObject(j);
                            ChNewsHearderBean chNewsHearderBean = new ChNewsHearderBean(obj.optString("id"), obj.optString("t"));
                            V40DiscoveryNewsActivity.this.headerList.add(chNewsHearderBean);
                        }


                        V40DiscoveryNewsActivity.this.headerAdapter = new BaseQuickAdapter<ChNewsHearderBean, BaseViewHolder>(R.layout.ch_news_hearder_view, V40DiscoveryNewsActivity.this.headerList) {

                            @Override
                            protected void convert(BaseViewHolder helper, ChNewsHearderBean item) {

                                TextView tv_content = (TextView) helper.getView(R.id.tv_content);
                                View line = helper.getView(R.id.line);
                                tv_content.setText(item.getT());
                                // The tab whose id matches type gets blue text and a visible
                                // underline; every other tab gets dark text and no line.
                                if (type.equals(item.getId())) {
                                    tv_content.setTextColor(Color.parseColor("#0055FF"));
                                    line.setVisibility(View.VISIBLE);
                                } else {
                                    line.setVisibility(View.GONE);
                                    tv_content.setTextColor(Color.parseColor("#1a1a1a"));
                                }
                                tv_content.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Choosing a tab switches the category, restarts at page
                                        // 1, redraws the highlight at once and requests the new
                                        // list. If a request is still running, initView sends
                                        // nothing, and hitLoading later sees the changed type and
                                        // requests again.
                                        type = item.getId();
                                        page = 1;
                                        init = true;
                                        notifyDataSetChanged();
                                        initView();


                                    }
                                });
                            }
                        };
                        layout_menu_c.setAdapter(V40DiscoveryNewsActivity.this.headerAdapter);


                        // Each row keeps id, title, cover, adate, rec and url as strings.
                        // getString throws when a key is missing, which ends parsing in the catch
                        // below.
                        JSONArray jsonArray = jsonObj.getJSONArray("l");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject userJsonObj = (JSONObject) jsonArray.get(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", userJsonObj.getString("id"));
                            map.put("title", userJsonObj.getString("title"));
                            map.put("cover", userJsonObj.getString("cover"));
                            map.put("adate", userJsonObj.getString("adate"));
                            map.put("rec", userJsonObj.getString("rec"));
                            map.put("url", userJsonObj.getString("url"));
                            dataList.add(map);
                        }
                        if (init == true) {
                            init = false;
                            // Removing the footer before adding it keeps only one footer across
                            // refreshes. Passing false makes the footer unselectable, so item
                            // clicks ignore it.
                            list1.removeFooterView(loadMoreView);
                            list1.addFooterView(loadMoreView, null, false);
                            adapter = new V40DiscoveryNewsAdapter(V40DiscoveryNewsActivity.this, dataList);
                            list1.setAdapter(adapter);
                            list1.setOnItemClickListener(new DiscoveryNewOnItemClickListener());
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // The server's page value becomes the next page to request. Above 1, the
                        // footer offers more; otherwise it is removed and paging stops. For
                        // example, a reply of page 3 shows "加载更多", and the next load asks for page
                        // 3.
                        page = jsonObj.getInt("page");
                        if (page > 1) {
                            loadTextView.setText("加载更多");
                            progressBar2.setVisibility(View.GONE);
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
                    isLoading = false;
                    hideLoadingDialog();
                    swipeLayout.setRefreshing(false);
                    disProgressLoading();
                    if (!requestType.equals(type)) {
                        initView();
                    }
                }

                @Override
                public void onFailure(Throwable t, int strMsg, String ss) {
                    isLoading = false;
                    loadTextView.setText("加载更多");
                    progressBar2.setVisibility(View.GONE);
                    hideLoadingDialog();
                    swipeLayout.setRefreshing(false);
                    showToast( "网络连接失败");
                    disProgressLoading();
                }
            });
        }
    }

    class DiscoveryNewOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            // The clicked row's tag is cast to the item map. Its id and url are passed to the
            // detail screen, which is opened with request code 2.
            Map<String, String> map = (Map<String, String>) arg1.getTag();
            Intent intent = new Intent(V40DiscoveryNewsActivity.this, V40DiscoveryNewsInfoActivity.class);
            intent.putExtra("id", map.get("id"));
            intent.putExtra("url", map.get("url"));
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Logs a tracking event, then builds the Intent with Global.getInstance() as its context and
     * launches it from the caller's context.
     */
    public static void startActivity(Context context) {
        CheEventTracker.onEvent("CH168_APP_MY_NEWS");
        context.startActivity(new Intent(Global.getInstance(), V40DiscoveryNewsActivity.class));
    }
}
