/*
 * Lists earlier batch publishing entries fetched from "publish&m=batchList". initView requests the
 * list on create and on each pull-to-refresh. A data response is turned into pdate/content maps,
 * bound to PublishBatchHistoryAdapter, and the row click listener is attached. A tap opens
 * PublishBatchHistoryDetailActivity with that row's content and the action "publish_batch". The
 * load callback and the click listener share the dataList field, which the listener reads by
 * position.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.PublishBatchHistoryAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishBatchHistoryActivity extends V40ObvaVo168Activity {
    private ProgressBar progressBar;

    private PullToRefreshListView mPullRefreshListView;
    ListView list1;
	private List<Map<String, String>> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The custom title feature is requested before setContentView, and its layout is set with
        // setFeatureInt afterwards; Android requires this order for custom titles.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list_refresh);
        
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        showTitle("查看历史");
        showBackButton();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Only the callbacks hide it, so it shows during the first load alone.
        progressBar.setVisibility(View.VISIBLE);
        
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        mPullRefreshListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        initView();
                    }
                }
        );

        list1 = mPullRefreshListView.getRefreshableView();
        list1.setDividerHeight(0);
        
        initView();
    }

    private void initView() {
        HTTPUtils.get("publish&m=batchList", null, new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        progressBar.setVisibility(View.GONE);
                        mPullRefreshListView.onRefreshComplete();

                        // The list is shown on any successful reply, including the logout and
                        // message cases.
                        list1.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonData = new JSONObject(t);
                            // Status 0 calls logout, 1 shows the message in "c", and any other
                            // value means "l" holds the entry array.
                            if (jsonData.getInt("s") == 0) {
                                logout();
                            } else if (jsonData.getInt("s") == 1) {
                                showDialog(jsonData.getString("c"));
                            } else {
                                JSONArray jsonList = jsonData.getJSONArray("l");
                                // Replaced rather than cleared, so the adapter built from an
                                // earlier load keeps its own list until the new adapter is bound.
                                dataList = new ArrayList<Map<String, String>>();
                                Map<String, String> map;
                                for (int i = 0; i < jsonList.length(); i++) {
                                    JSONObject jsonInfo = (JSONObject) jsonList.get(i);

                                    map = new HashMap<String, String>();
                                    // A missing "pdate" or "content" key throws JSONException; the
                                    // catch only logs it and the new adapter is not bound.
                                    map.put("pdate", jsonInfo.getString("pdate"));
                                    map.put("content", jsonInfo.getString("content"));
                                    dataList.add(map);
                                }

                                PublishBatchHistoryAdapter adapter1 = new PublishBatchHistoryAdapter(
                                        PublishBatchHistoryActivity.this, dataList);
                                list1.setAdapter(adapter1);

                                // Attached after each successful load; the listener reads dataList
                                // at tap time, so it sees the latest list.
                                list1.setOnItemClickListener(new PublishBatchHistoryOnItemClickListener());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace(); 
                        }
                    }

                    // Failure changes neither the list nor its adapter; only the indicators stop
                    // and a toast appears.
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        mPullRefreshListView.onRefreshComplete();
                        progressBar.setVisibility(View.GONE);
                        showToast("网络连接失败");
                    }
                });
    }
    
    class PublishBatchHistoryOnItemClickListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> l, View v, int position, long id) {

            Intent intent = new Intent(PublishBatchHistoryActivity.this, PublishBatchHistoryDetailActivity.class);
            // The offset of one treats position 0 as a row above the data, so tapping the first
            // entry (position 1) reads dataList.get(0).
            intent.putExtra("content", dataList.get(position - 1).get("content"));
            intent.putExtra("action", "publish_batch");

            startActivity(intent);
        }
    }
}
