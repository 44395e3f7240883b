/*
 * Fetches the batch-publish history from the server and shows it in a pull-to-refresh list, with
 * an optional tip line above it and an empty view when there are no entries. onCreate shows the
 * loading dialog, wires the refresh gesture and calls initView, and each refresh calls initView
 * again. Each parsed response replaces dataList, which the item click listener reads by position.
 * A tap turns that entry's checked_content JSON into ErrorMsgBean objects and hands them, with the
 * raw content, to V40PublishBatchHistoryDetailActivity.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrenia.wellevio.adapter.V40PublishBatchHistoryAdapter;
import com.melrenia.wellevio.bean.ErrorMsgBean;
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

public class V40PublishBatchHistoryActivity extends V40ObvaVo168Activity {

    private ListView list1;
    private BaseRefreshLayout swipeLayout;
    /**
     * Each map holds the pdate, content and checked_content strings of one history entry; it stays
     * null until the first successful parse and is kept when a later reload fails.
     */
    private List<Map<String, String>> dataList;
    private TextView warnningText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_publish_hisotry_layout);

        this.warnningText = (TextView) this.findViewById(R.id.warnningText);
        this.showLoadingDialog();
        // Hidden at start so the empty view appears only after a response or a failure has been
        // handled.
        this.findViewById(R.id.empty_layout).setVisibility(View.GONE);

        this.initHeader();

        this.swipeLayout = (BaseRefreshLayout) this.findViewById(R.id.swipeLayout);
        this.list1 = (ListView) this.findViewById(R.id.list1);

        //下拉刷新
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeLayout.setRefreshing(true);
                initView();
            }
        });

        list1.setDividerHeight(0);

        this.initView();
    }

    private void initHeader() {
        this.showTitle("查看历史");
        this.showBackButton();
    }

    /**
     * Posts c=Publish and m=BatchList and rebuilds the list from the reply; it serves both the
     * first load and every pull-to-refresh.
     */
    private void initView() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "Publish");
        params.put("m", "BatchList");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String t) {
                try {
                    // A reply without an "l" key throws JSONException, which is only logged and
                    // leaves the previous dataList and list in place.
                    JSONObject obj1 = new JSONObject(t);
                    // getString returns the text of "l" whether it holds a nested object or an
                    // encoded JSON string, so both shapes parse;
                    // {"l":{"l":[{"pdate":"a","content":"b"}]}} yields one map with an empty
                    // checked_content and hides the tip.
                    JSONObject data = new JSONObject(obj1.getString(
                            "l"));
                    JSONArray items = data.getJSONArray("l");
                    // A fresh list is built for each response, and optString turns missing fields
                    // into empty strings.
                    dataList = new ArrayList<Map<String, String>>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject jsonobject = (JSONObject) items.get(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("pdate", jsonobject.optString("pdate"));
                        map.put("content", jsonobject.optString("content"));
                        map.put("checked_content", jsonobject.optString("checked_content"));
                        dataList.add(map);
                    }
                    if (!TextUtils.isEmpty(data.optString("tip"))) {
                        warnningText.setText(data.optString("tip"));
                        warnningText.setVisibility(View.VISIBLE);
                    } else {
                        warnningText.setVisibility(View.GONE);
                    }
                    // dataList cannot be null at this point; an empty array detaches the adapter
                    // and shows the empty layout.
                    if (dataList != null && !dataList.isEmpty()) {
                        findViewById(R.id.empty_layout).setVisibility(View.GONE);
                        V40PublishBatchHistoryAdapter adapter1 = new V40PublishBatchHistoryAdapter(V40PublishBatchHistoryActivity.this, dataList);
                        list1.setAdapter(adapter1);
                        list1.setOnItemClickListener(new PublishBatchHistoryOnItemClickListener());
                    } else {
                        list1.setAdapter(null);
                        findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                list1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable arg0, int i, String error) {
                swipeLayout.setRefreshing(false);
                hideLoadingDialog();
                showToast("网络连接失败");
                // Falls back to the last successful load, so a failed refresh keeps the old
                // entries visible; before any success dataList is null and the empty layout shows.
                if (dataList != null && !dataList.isEmpty()) {
                    findViewById(R.id.empty_layout).setVisibility(View.GONE);
                    V40PublishBatchHistoryAdapter adapter1 = new V40PublishBatchHistoryAdapter(V40PublishBatchHistoryActivity.this, dataList);
                    list1.setAdapter(adapter1);
                    list1.setOnItemClickListener(new PublishBatchHistoryOnItemClickListener());
                } else {
                    findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * Reads dataList at click time, so it always sees the entries from the most recent successful
     * parse.
     */
    class PublishBatchHistoryOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int wz, long arg3) {
            Intent intent1 = new Intent(V40PublishBatchHistoryActivity.this, V40PublishBatchHistoryDetailActivity.class);
            // wz, the tapped position, is used directly as the dataList index.
            intent1.putExtra("content", dataList.get(wz).get("content"));
            intent1.putExtra("action","publish_batch");
            String listString = dataList.get(wz).get("checked_content");
            Gson gson = new Gson();
            // For an empty checked_content Gson returns null, so the detail screen receives no
            // list and shows the plain content instead.
            List<ErrorMsgBean> checkedErrors = gson.fromJson(listString, new TypeToken<List<ErrorMsgBean>>() {
            }.getType());
            // The cast relies on Gson building an ArrayList for a List type; putSerializable needs
            // that Serializable list.
            ArrayList<ErrorMsgBean> list = (ArrayList<ErrorMsgBean>)checkedErrors;
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", list);
            intent1.putExtra("bundle", bundle);
            startActivity(intent1);
        }
    }
}
