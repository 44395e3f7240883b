/*
 * Fetches the supported-bank list from the server with the "my"/"GetSupportBankList" request and
 * shows it in a pull-to-refresh ListView. onCreate binds the views, sets a cancelled result and
 * calls initView, and each pull-to-refresh calls initView again. The success callback turns the
 * JSON into string maps, with one leading "sep" row and then one "list" row per bank, swaps them
 * into dataList and binds a new MyAddBankCardBankListAdapter. hitLoading and onFailure clear the
 * loading indicators.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.MyAddBankCardBankListAdapter;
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

public class OpenAccountCityActivity extends V40ObvaVo168Activity {
    private Intent intent;
    private ListView list1;
    /**
     * Backing list handed to the adapter; each load replaces its contents in place rather than
     * assigning a new list.
     */
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    private BaseRefreshLayout mBaseRefreshLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v48_base_list_refresh);
        intent = getIntent();
        // The incoming intent is returned with RESULT_CANCELED, so leaving this screen reports a
        // cancel; nothing in this class sets any other result.
        setResult(RESULT_CANCELED, intent);

        showTitle("支持银行卡");
        showBackButton();
        showLoadingDialog();

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until hitLoading or onFailure turns it off.
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });
        initView();
    }

    private void initView() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "GetSupportBankList");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String result) {
                // Rows are collected in a separate list first, so a parse error in the try block
                // leaves dataList and the bound adapter as they were.
                List<Map<String, String>> newList = new ArrayList<Map<String, String>>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.optJSONArray("l");

                    // The "sep" row always comes first, so the bank at array index i ends up at
                    // list position i + 1, and an empty "l" array yields a list holding only the
                    // separator.
                    Map<String, String> map0 = new HashMap<String, String>();
                    map0.put("tag", "sep");
                    newList.add(map0);

                    // If the response has no "l" array, optJSONArray returns null, length()
                    // throws, and the catch below shows the failure toast.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("tag", "list");
                        // optString returns "" for absent keys, so every bank row carries all six
                        // keys.
                        map.put("id", json.optString("id"));
                        map.put("name", json.optString("bankName"));
                        map.put("iconUrl", json.optString("iconUrl"));
                        map.put("desc", json.optString("desc"));
                        map.put("isDeep", json.optString("isDeep"));
                        newList.add(map);
                    }

                    dataList.clear();
                    dataList.addAll(newList);

                    MyAddBankCardBankListAdapter adapter = new MyAddBankCardBankListAdapter(OpenAccountCityActivity.this, dataList);
                    list1.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据加载失败");
                }
            }

            @Override
            public void hitLoading() {
                // Closes both the initial loading dialog and the pull-to-refresh spinner,
                // whichever is showing.
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                showToast("网络连接失败");
                mBaseRefreshLayout.setRefreshing(false);
            }
        });
    }
}
