/*
 * Shows one user's comments, loaded from the server one page at a time, with pull-to-refresh and a
 * tappable footer that loads more. onCreate sets up the refresh layout and the footer, and both of
 * them call initView. initView posts the uid and the current page, and its callback appends the
 * parsed rows to dataList. The isLoading flag keeps at most one request in flight. The init flag
 * marks a fresh load: that load starts a new list, fills the three rating-count headers and builds
 * the adapter, while later loads only notify the adapter.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40UserDetailCommentAdapter;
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

public class V40UserDetailCommentActivity extends V40ObvaVo168Activity {
    private ListView list1;
    private BaseRefreshLayout swipeLayout;

    /**
     * Rows behind the adapter; each map holds the string fields of one comment plus a fixed
     * comment_type of "2".
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

    private V40UserDetailCommentAdapter adapter;
    private String uid;
    /**
     * Page sent with the next request; each response overwrites it with its own page value.
     */
    private int page = 1;
    /**
     * True only while the footer is attached, so footer taps do nothing once there are no more
     * pages.
     */
    private Boolean pageAble = false;
    /**
     * True for the first load and after a pull-to-refresh; tells the callback to replace rows
     * rather than append them.
     */
    private Boolean init = true;
    /**
     * Set at the start of initView and cleared in hitLoading or onFailure, so a tap or refresh
     * during a request is ignored.
     */
    private Boolean isLoading = false;

    private View loadMoreView;
    private TextView loadTextView;
    private ProgressBar progressBar2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_user_detail_comment);

        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry extras, because getExtras is read here without a null
        // check.
        uid = bundle.getString("uid");

        showTitle("成交量");
        showBackButton();

        // One footer view is inflated here and reused; each load detaches and reattaches it as
        // needed.
        loadMoreView = this.getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);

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
        showLoadingDialog();

        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        // A refresh while busy only stops the spinner; otherwise it resets page and init so the
        // callback replaces the list.
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLoading) {
                    swipeLayout.setRefreshing(false);
                    return;
                }
                page = 1;
                init = true;
                initView();
            }
        });

        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        if (isLoading) {
            return;
        }
        isLoading = true;

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "user");
        map.put("m", "userCommentList");
        map.put("uid", uid);
        map.put("page", page);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(V40UserDetailCommentActivity.this) {
            @Override
            public void success(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    // The response nests everything under l: l.l is the comment array, and hao,
                    // zhong, cha and page sit beside it.
                    JSONArray jsonArray1 = json.getJSONObject("l").getJSONArray("l");

                    if (init) {
                        // A new list object is created here, which is why the init branch below
                        // also builds a new adapter around it.
                        dataList = new ArrayList<Map<String, String>>();

                        ((TextView) findViewById(R.id.hpTitle)).setText("好评（" + json.getJSONObject("l").getString("hao") + "）");
                        ((TextView) findViewById(R.id.mpTitle)).setText("中评（" + json.getJSONObject("l").getString("zhong") + "）");
                        ((TextView) findViewById(R.id.cpTitle)).setText("差评（" + json.getJSONObject("l").getString("cha") + "）");
                        ((RelativeLayout) findViewById(R.id.layout_comment)).setVisibility(View.VISIBLE);
                    }

                    if (jsonArray1.length() > 0) {
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject myJsonObject = jsonArray1.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("comment_type", "2");
                            map.put("user", myJsonObject.getString("user"));
                            map.put("pdate", myJsonObject.getString("pdate"));
                            map.put("type", myJsonObject.getString("type"));
                            map.put("content", myJsonObject.getString("content"));
                            map.put("reply", myJsonObject.getString("reply"));
                            map.put("car", myJsonObject.getString("car"));
                            map.put("processtype", myJsonObject.getString("processtype"));
                            dataList.add(map);
                        }
                    }

                    // For example, a response page of 3 shows the footer, and the next footer tap
                    // sends page 3.
                    page = json.getJSONObject("l").getInt("page");

                    if (page > 1) {
                        // Removing before adding keeps a single footer copy; false makes the
                        // footer unselectable as a list item.
                        list1.removeFooterView(loadMoreView);
                        list1.addFooterView(loadMoreView, null, false);
                        loadTextView.setText("加载更多");
                        progressBar2.setVisibility(View.GONE);
                        pageAble = true;
                    } else {
                        list1.removeFooterView(loadMoreView);
                        pageAble = false;
                    }

                    if (init) {
                        init = false;
                        adapter = new V40UserDetailCommentAdapter(V40UserDetailCommentActivity.this, dataList);
                        list1.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; rows already shown stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                isLoading = false;
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable error, int errorNO, String des) {
                isLoading = false;
                // Resets the footer label and spinner so a failed footer load can be tapped again.
                loadTextView.setText("加载更多");
                progressBar2.setVisibility(View.GONE);
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }
}
