/*
 * Shows a pull-to-refresh list of counties loaded from the server, lets the user pick one and
 * posts that choice back. Each load builds a header row, one selectable row per county and a
 * footer row, then replaces the list contents and attaches a fresh adapter. Tapping a county row
 * stores its id and name in this activity and redraws the list. The save button refuses to submit
 * until a county id is set, then sends it and closes the screen on success.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.MyAreaComplateAdapter;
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

public class MyAreaComplateActivity extends V40ObvaVo168Activity {
    /**
     * Name of the tapped county, kept together with selectId and left unchanged by taps on the
     * header or footer rows.
     */
    public String selectName = "";
    private BaseRefreshLayout mBaseRefreshLayout;
    private ListView list1;
    private Intent intent;
    private MyAreaComplateAdapter adapter;
    /**
     * Empty until a county row is tapped; the save button checks this before posting.
     */
    private String selectId = "";
    /**
     * Backing list handed to each new adapter; it is refilled in place on every successful load.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v48_base_list_refresh);
        intent = getIntent();
        // Reports a cancel, with the launching intent, if the user leaves before anything else
        // sets a result.
        setResult(RESULT_CANCELED, intent);
        showTitle("完善地址");
        showBackButton();
        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");
        rightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only rows tagged "list" set selectId, so the save button does nothing but warn
                // until a real county has been tapped.
                if (TextUtils.isEmpty(selectId)) {
                    showDialog("请先选择再保存");
                } else {
                    toSave();
                }
            }

        });
        // The first load's dialog is hidden in initView's hitLoading callback.
        showLoadingDialog();

        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off again in initView's hitLoading or onFailure callback.
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });
        initView();
    }

    @SuppressWarnings("deprecation")
    private void toSave() {
        // The progress dialog is dismissed in onFailure or hitLoading; success only closes the
        // screen.
        showProgressLoading("正在提交...");
        String url = "";
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("c", "my");
        paramsMap.put("m", "setCounty");
        // Sends the id of the last tapped county.
        paramsMap.put("id", selectId);
        NetWorkUtils.post(url, paramsMap, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                disProgressLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String strResult) {
                finish();
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

        });
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        String url = "";
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("c", "my");
        paramsMap.put("m", "countyList");
        NetWorkUtils.post(url, paramsMap, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String strResult) {
                // Parsed into a separate list first so that a repeated load replaces the rows
                // instead of appending to them, and a bad response leaves the shown rows as they are.
                final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                try {
                    JSONObject jsonObject = new JSONObject(strResult);
                    // If "l" is missing, or has no array under "l", an exception is thrown and
                    // caught below, so the rows already shown stay as they were.
                    JSONArray infoArray = jsonObject.getJSONObject("l").optJSONArray("l");


                    {
                        Map<String, String> data = new HashMap<String, String>();
                        data.put("tag", "sep");
                        // The header row takes its text from the "t" field of the same "l" object.
                        data.put("title", jsonObject.getJSONObject("l").getString("t"));
                        rows.add(data);
                    }

                    for (int i = 0; i < infoArray.length(); i++) {
                        JSONObject info = infoArray.getJSONObject(i);
                        Map<String, String> data = new HashMap<String, String>();
                        data.put("tag", "list");
                        data.put("id", info.optString("id"));
                        data.put("name", info.optString("name"));
                        rows.add(data);
                    }

                    {
                        Map<String, String> data = new HashMap<String, String>();
                        // The footer row carries only its tag and cannot be selected.
                        data.put("tag", "footer");
                        rows.add(data);
                    }

                    dataList.clear();
                    dataList.addAll(rows);
                    // A new adapter and click listener are attached on every load, including
                    // pull-to-refresh.
                    adapter = new MyAreaComplateAdapter(MyAreaComplateActivity.this, dataList);
                    list1.setAdapter(adapter);
                    list1.setOnItemClickListener(new List1OnItemClickListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                showToast("网络连接失败");
                mBaseRefreshLayout.setRefreshing(false);
            }
        });

    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // Relies on every row view carrying its row map as its tag.
            final Map<String, String> data = (Map<String, String>) arg1.getTag();
            // Header ("sep") and footer rows are ignored, so only county rows change the
            // selection.
            if (data.get("tag").equals("list")) {
                selectName = data.get("name");
                selectId = data.get("id");
                // Redraws the rows after the selection has changed.
                adapter.notifyDataSetChanged();
            }
        }

    }

}
