/*
 * Shows the banks that support the card and returns the one the user picks to the calling screen.
 * onCreate sets a cancelled result by default, wires pull-to-refresh and hides the letter index
 * widgets, then calls initView. initView posts the "GetSupportPubBankList" request. On success,
 * dataList is rebuilt as one separator row followed by one row per bank, and a new adapter and
 * click listener are installed. Tapping a bank row replaces the result with RESULT_OK and the
 * bank's fields, then finishes.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.MyAddBankCardBankListAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;
import com.melrenia.wellevio.view.SlideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//支持银行卡
public class OpenAccountBankListActivity extends V40ObvaVo168Activity {

    private Intent intent;
    private ListView list1;
    /**
     * Each row is a string map whose "tag" is "sep" for the separator or "list" for a bank. The
     * click listener reads each row view's tag as this map, so the adapter must tag row views with
     * their map.
     */
    private List<Map<String,String>> dataList = new ArrayList<Map<String, String>>();
    private BaseRefreshLayout mBaseRefreshLayout;
    private TextView float_letter;
    private SlideBar mSlideBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_car_index2);

        intent = getIntent();
        // The incoming intent is reported as cancelled unless a bank row is tapped, so leaving by
        // back gives the caller RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);
        showTitle("支持银行卡");
        showBackButton();
        showLoadingDialog();

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setBackgroundResource(R.color.base_bg_white);

        mBaseRefreshLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        // Pull-to-refresh reruns the same request. The spinner started here is stopped in
        // hitLoading or onFailure.
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mBaseRefreshLayout.setRefreshing(true);
                initView();
            }
        });
        float_letter = (TextView) findViewById(R.id.float_letter);
        // The letter float and side bar are hidden because this list has no letter index.
        float_letter.setVisibility(View.GONE);
        mSlideBar = (SlideBar)findViewById(R.id.slideBar);
        mSlideBar.setVisibility(View.GONE);
        initView();
    }

    /**
     * Posts the request. The "c" and "m" params choose the server action, and the callback
     * rebuilds the list.
     */
    private void initView() {
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("c", "my");
        params.put("m", "GetSupportPubBankList");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(OpenAccountBankListActivity.this) {

            @Override
            public void hitLoading() {
                // Ends both the first-load dialog and any pull-to-refresh spinner, whichever one
                // started the request.
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void success(String t) {
                // The list is cleared before parsing. A parse error partway through leaves only
                // the rows added so far. For example, a bad third entry leaves the separator and
                // two banks.
                dataList.clear();
                try {
                    JSONObject jobj = new JSONObject(t);
                    // getJSONArray throws when "l" is absent, which sends control to the catch
                    // with an empty list.
                    JSONArray array = jobj.getJSONArray("l");
                    HashMap<String, String> map;
                    map = new HashMap<String, String>();
                    map.put("tag", "sep");
                    // The separator comes first, so the bank at JSON index i sits at list position
                    // i + 1.
                    dataList.add(map);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        map = new HashMap<String, String>();
                        map.put("tag", "list");
                        // optString stores an empty string for any missing field rather than
                        // failing.
                        map.put("bankId", obj.optString("bankId"));
                        map.put("name", obj.optString("bankName"));
                        map.put("iconUrl", obj.optString("iconUrl"));
                        map.put("abbr", obj.optString("abbr"));
                        dataList.add(map);
                    }
                    MyAddBankCardBankListAdapter adapter = new MyAddBankCardBankListAdapter(OpenAccountBankListActivity.this, dataList);
                    list1.setAdapter(adapter);
                    list1.setOnItemClickListener(new List1OnItemClickListener());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Shows whatever rows were parsed before the error, then reports the failure.
                    list1.setAdapter(new MyAddBankCardBankListAdapter(OpenAccountBankListActivity.this, dataList));
                    showToast("数据加载失败");
                }
            }

            @Override
            public void onFailure(Throwable arg0, int arg1, String arg2) {
                showToast("网络连接失败");
                mBaseRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Turns a tap on a bank row into the activity's result.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
            Map<String, String> map = (Map<String, String>) v.getTag();
            // Taps on the separator row do nothing and leave the cancelled result in place.
            if (map.get("tag").equals("list")) {
                Intent result = new Intent();
                result.putExtra("bankId", map.get("bankId"));
                result.putExtra("bankName", map.get("name"));
                result.putExtra("abbr", map.get("abbr"));
                // The caller receives bankId, bankName (taken from the row's "name") and abbr.
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }

}
