/*
 * Loads grouped province data, shows it in list1 through V40RegisterProvinceAdapter, and passes
 * the later city/county choice back to its own caller. initView runs on create and again on each
 * pull-to-refresh. Item taps arrive through the clickListItem override, which opens
 * V40RegisterCityActivity for a result. When that activity returns RESULT_OK with extras, its
 * intent becomes this activity's result, and this activity finishes.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40RegisterProvinceAdapter;
import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitle;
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

public class V40RegisterProvinceActivity extends V40ObvaVo168Activity {
    private ListView list1;
    private BaseRefreshLayout swipeLayout;

    /**
     * Request code that onActivityResult matches to results from V40RegisterCityActivity.
     */
    private final static int REQUEST_CODE_TO_CITY_AND_COUNTY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list_refresh);
        // The result stays cancelled unless a city/county choice comes back from
        // V40RegisterCityActivity.
        setResult(RESULT_CANCELED);
        initHeader();

        showLoadingDialog();

        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);

        list1 = (ListView) findViewById(R.id.list1);

        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initView();
            }
        });

        list1.setDividerHeight(0);

        initView();
    }

    private void initHeader() {
        showTitle("选择省份");
        showBackButton();
    }

    private void initView() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "common");
        params.put("m", "province");
        // Posts c=common, m=province; "l" is an array of groups, and each group has a "title" and
        // its own "l" array of entries.
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String json) {
                // The dialog and the refresh spinner are stopped before parsing starts, so a JSON
                // error cannot leave either of them running.
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                try {
                    JSONObject json1 = new JSONObject(json);
                    JSONArray list = json1.getJSONArray("l");

                    List<V40SimpeGroupItemHaveTitle> sets = new ArrayList<V40SimpeGroupItemHaveTitle>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject m = (JSONObject) list.get(i);
                        JSONArray lit = m.getJSONArray("l");

                        List<Map<String, String>> dataset = new ArrayList<Map<String, String>>();
                        for (int j = 0; j < lit.length(); j++) {
                            Map<String, String> map2 = new HashMap<String, String>();
                            JSONObject m2 = (JSONObject) lit.get(j);
                            // Entries of the first group are cities (type "2", with cityName from
                            // "city2"), while entries of later groups are provinces (type "1");
                            // every entry must have both a "provinceid" and a "cityid", or parsing
                            // fails.
                            if (i == 0) {
                                map2.put("name", m2.getString("city"));
                                map2.put("show", "1");
                                map2.put("type", "2");
                                map2.put("provinceid", m2.getString("provinceid"));
                                map2.put("cityid", m2.getString("cityid"));
                                map2.put("cityName", m2.getString("city2"));
                            } else {
                                map2.put("name", m2.getString("province"));
                                map2.put("show", "1");
                                map2.put("type", "1");
                                map2.put("provinceid", m2.getString("provinceid"));
                                map2.put("cityid", m2.getString("cityid"));
                            }
                            dataset.add(map2);
                        }

                        sets.add(new V40SimpeGroupItemHaveTitle(m.getString("title"), dataset));
                    }
                    V40RegisterProvinceAdapter adapter = new V40RegisterProvinceAdapter(V40RegisterProvinceActivity.this, sets);

                    list1.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据加载失败");
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int responseCode, String json) {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });

    }

    /**
     * 通过接口先进入省市级别
     *
     * @param map
     */
    @Override
    public void clickListItem(Map<String, String> map) {
        // Passes both ids along; V40RegisterCityActivity treats a cityid of "0" as "choose a city
        // in this province" and any other value as "go straight to that city's counties".
        Intent intent = new Intent(this, V40RegisterCityActivity.class);
        intent.putExtra("provinceid", map.get("provinceid"));
        intent.putExtra("cityid", map.get("cityid"));
        startActivityForResult(intent, REQUEST_CODE_TO_CITY_AND_COUNTY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TO_CITY_AND_COUNTY:
                if (resultCode == RESULT_OK) {
                    // The city activity's own result intent is passed on unchanged, so the caller
                    // receives the province, city and county keys it set.
                    if (data.getExtras() != null) {
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
                break;
        }
    }
}
