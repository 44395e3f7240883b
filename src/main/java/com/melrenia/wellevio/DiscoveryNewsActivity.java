/*
 * Shows a paged, pull-to-refresh list of news items fetched from the server and filtered by one of
 * five category tabs drawn across the top. Tab taps, pull-to-refresh, reaching the last item and
 * tapping the footer all lead to initView. Each caller sets the shared page and init fields first.
 * initView then requests the current type and page. The response either replaces the list (init
 * set) or appends to it, and the page value the server returns decides whether the "load more"
 * footer stays. Opening the screen marks news as read for this user, and tapping a row opens the
 * detail screen with that item's id and url.
 */
package com.melrenia.wellevio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.DiscoveryNewsAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class DiscoveryNewsActivity extends V40ObvaVo168Activity {
    /**
     * Container for the tab strip; createModeSelect empties and refills it on every tab change.
     */
    private LinearLayout layout_menu_c;
    /**
     * Weight 2 for the first four tabs, while params2 gives the fifth tab weight 2.5, so of a
     * total weight of 10.5 each of the four gets 2/10.5 of the width and the last 2.5/10.5.
     */
    private LinearLayout.LayoutParams params;
    private LinearLayout.LayoutParams params2;
    private RelativeLayout.LayoutParams paramsFull;
    private RelativeLayout.LayoutParams paramsWrap;
    /**
     * A 30 by 2 dp bar pinned to the bottom centre of the selected tab to mark it.
     */
    private RelativeLayout.LayoutParams paramsBottom;
    private ColorStateList font_black;

    /**
     * Index of the selected tab, 0 to 4, sent as the type query parameter.
     */
    private int type = 0;
    private ProgressBar progressBar;
    private ProgressBar progressBar2;
    private TextView loadTextView;
    private View loadMoreView;
    /**
     * Page sent with the next request; reset to 1 on refresh or tab change, then overwritten by
     * the page value in each successful response.
     */
    private int page = 1;
    /**
     * When true, the next successful response replaces the list and rebinds the adapter instead of
     * appending.
     */
    private Boolean init = true;
    /**
     * Gates the two load-more triggers; set true only after a response whose page is above 1.
     */
    private Boolean pageAble = false;

    private PullToRefreshListView mPullRefreshListView;
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    private DiscoveryNewsAdapter adapter;
    private ListView list1;

    private Boolean isLoading = false;
    /**
     * Incremented per request so callbacks of a superseded request can recognise themselves and
     * return early.
     */
    private int requestId = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list_menu);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        // 清除快报未读标识
        SharedPreferences pre = getSharedPreferences("unread" + global.getUid(),
                MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("readNews", true);
        editor.commit();

        showTitle("168快报");
        showBackButton();
        // These layout objects and font_black must exist before createModeSelect runs, since it
        // applies them to every tab view.
        params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 2);
        params2 = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 2.5f);
        paramsFull = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        paramsWrap = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsWrap.addRule(RelativeLayout.CENTER_IN_PARENT);
        paramsBottom = new RelativeLayout.LayoutParams(
                ViewUtils.dip2px(this, 30), ViewUtils.dip2px(this, 2));
        paramsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsBottom.addRule(RelativeLayout.CENTER_HORIZONTAL);
        font_black = getResources().getColorStateList(R.color.font_black);
        layout_menu_c = (LinearLayout) findViewById(R.id.layout_menu_c);
        createModeSelect();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The full-screen spinner stays until the first response or failure hides it.
        progressBar.setVisibility(View.VISIBLE);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        // A pull starts over at page 1 with init set, so the response replaces the list rather
        // than appending.
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        page = 1;
                        init = true;
                        initView();
                    }
                });
        mPullRefreshListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // Without this check, scrolling to the end while the last page is shown,
                        // or before any load, would request again.
                        if (pageAble) {
                            loadTextView.setText("加载中...");
                            progressBar2.setVisibility(View.VISIBLE);
                            initView();
                        }
                    }
                });
        list1 = mPullRefreshListView.getRefreshableView();
        list1.setDividerHeight(0);
        // Inflated without a parent because it is attached later as a list footer.
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load,
                null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView
                .findViewById(R.id.progressBar2);
        // Tapping the footer is a manual retry path, e.g. after a failed load reset its text.
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });

        // First load for tab 0, page 1, with init true.
        initView();
    }

    /**
     * Rebuilds all five tabs from scratch each time, so only the tab equal to type gets the marker
     * bar.
     */
    private void createModeSelect() {
        layout_menu_c.removeAllViews();
        for (int i = 0; i < 5; i++) {
            RelativeLayout detailLayout = new RelativeLayout(this);
            if (i == 4) {
                detailLayout.setLayoutParams(params2);
            } else {
                detailLayout.setLayoutParams(params);
            }
            if (type == i) {
                TextView selectedText = new TextView(this);
                selectedText.setLayoutParams(paramsBottom);
                selectedText.setBackgroundResource(R.color.nav_blue);
                detailLayout.addView(selectedText);
            }
            TextView detailText = new TextView(this);
            detailText.setLayoutParams(paramsWrap);
            detailText.setTextColor(font_black);
            detailText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            detailText.setSingleLine(true);
            if (i == 0) {
                detailText.setText(" 最新");
            } else if (i == 1) {
                detailText.setText(" 动态");
            } else if (i == 2) {
                detailText.setText(" 数据");
            } else if (i == 3) {
                detailText.setText(" 知识");
            } else {
                detailText.setText("168指南");
            }
            detailLayout.addView(detailText);
            // A transparent full-size button layered over the label catches taps; its tag holds
            // the index as a string, parsed back in the click handler.
            Button detailButton = new Button(this);
            detailButton.setLayoutParams(paramsFull);
            detailButton.setBackgroundDrawable(null);
            detailButton.setTag(i + "");
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = Integer.valueOf((String) v.getTag());
                    createModeSelect();
                    page = 1;
                    init = true;
                    // Clearing isLoading lets initView start at once even mid-load; the older
                    // request's callbacks then see a different requestId and are ignored.
                    isLoading = false;
                    initView();
                }
            });
            detailLayout.addView(detailButton);
            layout_menu_c.addView(detailLayout);
        }
    }

    /**
     * Loads one page for the current type and either replaces or extends dataList; callers set
     * page and init beforehand.
     */
    private void initView() {
        // Only one request runs at a time. Calls made during a load are ignored rather than
        // queued, except a tab change, whose request supersedes the running one.
        if (!isLoading) {
            isLoading = true;
            // Captured per request and compared against the field in both callbacks.
            final int currentId = ++requestId;
            HTTPUtils.get("news&m=list&type=" + type + "&page=" + page, null,
                    new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // A stale response returns without touching isLoading, which now
                            // belongs to the newer request.
                            if (currentId != requestId) {
                                return;
                            }
                            isLoading = false;
                            progressBar.setVisibility(View.GONE);
                            mPullRefreshListView.onRefreshComplete();
                            try {
                                JSONObject jsonData = new JSONObject(response);
                                // Status s of 0 logs out and 1 shows message c; in both cases the
                                // list is left as it was. Any other value carries data.
                                if (jsonData.getInt("s") == 0) {
                                    logout();
                                } else if (jsonData.getInt("s") == 1) {
                                    showDialog(jsonData.getString("c"));
                                } else {
                                    if (init) {
                                        // A new list object, not a clear, so the old adapter keeps
                                        // its old list; the init branch below therefore builds a
                                        // new adapter on it.
                                        dataList = new ArrayList<Map<String, String>>();
                                    }
                                    // Items sit in l.l; each field is copied as a string, and a
                                    // missing field throws, which the catch below logs.
                                    JSONArray jsonList = jsonData.getJSONObject(
                                            "l").getJSONArray("l");
                                    for (int i = 0; i < jsonList.length(); i++) {
                                        JSONObject jsonInfo = (JSONObject) jsonList
                                                .get(i);
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("id", jsonInfo.getString("id"));
                                        map.put("title",
                                                jsonInfo.getString("title"));
                                        map.put("cover",
                                                jsonInfo.getString("cover"));
                                        map.put("adate",
                                                jsonInfo.getString("adate"));
                                        map.put("rec", jsonInfo.getString("rec"));
                                        map.put("url", jsonInfo.getString("url"));
                                        dataList.add(map);
                                    }
                                    if (init) {
                                        init = false;
                                        // Removing before adding keeps a refresh from stacking a
                                        // second footer; adding it before setAdapter matters
                                        // because older Android versions only accept footers added
                                        // before the adapter.
                                        list1.removeFooterView(loadMoreView);
                                        // Passing false makes the footer unselectable, so it does
                                        // not reach the item click listener.
                                        list1.addFooterView(loadMoreView, null,
                                                false);
                                        adapter = new DiscoveryNewsAdapter(
                                                DiscoveryNewsActivity.this,
                                                dataList);
                                        list1.setAdapter(adapter);
                                        list1.setOnItemClickListener(new DiscoveryNewOnItemClickListener());
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // For example, if the server returns page 3, the footer reads
                                    // "加载更多", pageAble turns true and the next load asks for page
                                    // 3; a returned 1 removes the footer and stops paging.
                                    page = jsonData.getJSONObject("l").getInt(
                                            "page");
                                    if (page > 1) {
                                        loadTextView.setText("加载更多");
                                        progressBar2.setVisibility(View.GONE);
                                        pageAble = true;
                                    } else {
                                        list1.removeFooterView(loadMoreView);
                                        pageAble = false;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable,
                                int errorNo, String strMsg) {
                            if (currentId != requestId) {
                                return;
                            }
                            isLoading = false;
                            // The footer text is reset but pageAble is left as it was, so a tap
                            // can retry the same page.
                            loadTextView.setText("加载更多");
                            progressBar2.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            mPullRefreshListView.onRefreshComplete();
                            showToast("网络连接失败");
                        }
                    });
        }
    }

    /**
     * Reads the clicked row's tag as the item map, so row views must carry that map as their tag;
     * request code 2 tags the detail screen's result.
     */
    class DiscoveryNewOnItemClickListener implements
            AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            Map<String, String> itemInfo = (Map<String, String>) v.getTag();

            Intent intent = new Intent(DiscoveryNewsActivity.this,
                    DiscoveryNewsInfoActivity.class);
            intent.putExtra("id", itemInfo.get("id"));
            intent.putExtra("url", itemInfo.get("url"));
            startActivityForResult(intent, 2);
        }
    }
}
