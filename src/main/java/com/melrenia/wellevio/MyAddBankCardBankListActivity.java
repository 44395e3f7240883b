/*
 * Fetches the supported banks and shows them in a list with pull-to-refresh. Each load posts a
 * GetSupportBankList request. On success it rebuilds dataList as one "sep" row followed by one
 * "list" row per bank, then sets a new adapter. A refresh repeats the same request, and hitLoading
 * or onFailure stops the refresh indicator.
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

public class MyAddBankCardBankListActivity extends V40ObvaVo168Activity {
    private ListView list1;
    private BaseRefreshLayout mBaseRefreshLayout;
    /**
     * Each row is a map whose "tag" is "sep" or "list". Bank rows also carry id, name, iconUrl,
     * desc and isDeep.
     */
    private List<Map<String, String>> dataList = new ArrayList();
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v48_base_list_refresh);
        intent = getIntent();//获取Intent对象
        // RESULT_CANCELED is set up front with the incoming intent, so leaving with back reports a
        // cancellation unless the result is changed later.
        setResult(RESULT_CANCELED, intent);//设置返回数据
        showTitle("支持银行卡");
        showBackButton();
        showLoadingDialog();
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        // Pull-to-refresh calls initView again, which sends the whole request anew.
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });
        initView();
    }

    private void initView() {
        Map<String, Object> params = new HashMap();
        params.put("c", "my");
        params.put("m", "GetSupportBankList");

        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String obj) {
                // Cleared first so that a refresh does not append duplicate rows.
                dataList.clear();

                try {
                    JSONObject json = new JSONObject(obj);
                    // With no "l" array this is null; the loop then throws, the catch logs it, and
                    // the list view gets an adapter over the rows built so far.
                    JSONArray jListLogo = json.optJSONArray("l");
                    Map map;
                    map = new HashMap();
                    map.put("tag", "sep");
                    // The separator always comes first, even with no banks; two banks give three
                    // rows.
                    dataList.add(map);
                    for (int i = 0; i < jListLogo.length(); i++) {  //这里参数指定的应该是数组的大小
                        JSONObject subJson = jListLogo.getJSONObject(i);
                        map = new HashMap();
                        map.put("tag", "list");
                        map.put("id", subJson.optString("id"));
                        // The server's "bankName" is stored under "name". optString gives "" for
                        // any missing key.
                        map.put("name", subJson.optString("bankName"));
                        map.put("iconUrl", subJson.optString("iconUrl"));
                        map.put("desc", subJson.optString("desc"));
                        map.put("isDeep", subJson.optString("isDeep"));

                        dataList.add(map);
                    }

                    MyAddBankCardBankListAdapter adapter = new MyAddBankCardBankListAdapter(MyAddBankCardBankListActivity.this, dataList);
                    // A new adapter is set on each load instead of notifying the old one.
                    list1.setAdapter(adapter);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    list1.setAdapter(new MyAddBankCardBankListAdapter(MyAddBankCardBankListActivity.this, dataList));
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                // Failure shows a toast and stops the refresh indicator. dataList and the current
                // adapter are left as they were.
                showToast("网络连接失败");
                mBaseRefreshLayout.setRefreshing(false);
            }
        });
    }

}
