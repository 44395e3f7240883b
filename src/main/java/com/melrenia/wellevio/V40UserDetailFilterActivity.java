/*
 * Lets the user pick a brand and then a series from that user's listings, and returns the choice
 * to the calling screen as the activity result. onCreate marks the result as canceled, reads uid
 * and calls initList1. Picking a brand row calls initList2 with that brand's id and name, and
 * these are kept in fields so List2OnItemClickListener can return them along with the series. Both
 * responses are flattened into maps tagged "sep" for header rows and "list" for selectable rows. A
 * row whose c is "2" gets id "0", and in the brand list such a row returns at once with pbid "0"
 * and empty names.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40UserDetailFilterAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class V40UserDetailFilterActivity extends V40ObvaVo168Activity {
    private ListView list1;
    private ListView list2;
    private TextView title1;
    private TextView title2;
    private RelativeLayout layout_1;
    private RelativeLayout layout_2;

    /**
     * Flattened brand rows, rebuilt on each successful brand response.
     */
    private List<Map<String, String>> dataList1 = null;
    private List<Map<String, String>> dataList2 = null;
    private V40UserDetailFilterAdapter adapter1;
    private V40UserDetailFilterAdapter adapter2;
    /**
     * The launching intent, reused as the result intent so the chosen extras are added onto it.
     */
    private Intent intent;

    /**
     * Stays empty if the intent has no extras, and is then sent as an empty uid.
     */
    private String uid = "";

    /**
     * Brand chosen in list 1, stored by initList2 so a series tap can return it.
     */
    private String pbid;
    private String pbName;
    private String psid;
    private String psName;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_common_filter_two);

        intent = getIntent();
        if (intent != null) {
            // Marking the result canceled first means leaving by back returns RESULT_CANCELED
            // unless a row is picked.
            setResult(RESULT_CANCELED, intent);
            if (intent.getExtras() != null) {
                uid = intent.getExtras().getString("uid");
            }
        }
        showTitle("车源筛选");
        showBackButton();

        // The dialog is hidden again in initList1's hitLoading or onFailure.
        showLoadingDialog();

        title1= (TextView) findViewById(R.id.title1);
        title2= (TextView) findViewById(R.id.title2);
        title1.setText("品牌");
        title2.setText("车系");

        layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout_2 = (RelativeLayout) findViewById(R.id.layout_2);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list2 = (ListView) findViewById(R.id.list2);
        list2.setDividerHeight(0);
        initList1();
    }

    @SuppressWarnings("deprecation")
    private void initList2(final String pbid, final String pbName) {
        this.pbid = pbid;
        this.pbName = pbName;
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("c", "user");
        map2.put("m", "UserFilterPseries");
        map2.put("uid", uid);
        map2.put("pbid", pbid);
        NetWorkUtils.post("", map2, new MvcDefaultAnotherAjaxCallBackString(V40UserDetailFilterActivity.this) {
            @Override
            public void success(String content) {
                try {
                    JSONObject json2 = new JSONObject(content);
                    // Here l is an array of groups, each with a title t and an inner array l of
                    // options.
                    JSONArray jsonArray2 = json2.getJSONArray("l");

                    dataList2 = new ArrayList<Map<String, String>>();
                    Map<String, String> map2;
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject myJsonObject2 = jsonArray2.getJSONObject(i);
                        JSONArray jsonOptions2 = null;

                        map2 = new HashMap<String, String>();
                        // Each group starts with a header row; show "1" marks header rows and "0"
                        // marks option rows.
                        map2.put("tag", "sep");
                        map2.put("name", myJsonObject2.optString("t"));
                        map2.put("show", "1");
                        dataList2.add(map2);

                        jsonOptions2 = myJsonObject2.getJSONArray("l");

                        for (int a = 0; a < jsonOptions2.length(); a++) {
                            JSONObject myJsonOptions2 = jsonOptions2.getJSONObject(a);
                            map2 = new HashMap<String, String>();
                            // get returns the raw JSON value, so only a string "2" matches here,
                            // and such rows get id "0" instead of their own id.
                            if (myJsonOptions2.get("c").equals("2")) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("tag", "list");
                                map.put("id", "0");
                                map.put("name_1", myJsonOptions2.getString("t"));
                                map.put("name", myJsonOptions2.getString("t"));
                                map.put("show", "0");
                                dataList2.add(map);
                            } else {
                                map2.put("tag", "list");
                                map2.put("id", myJsonOptions2.getString("id"));
                                map2.put("name_1", myJsonOptions2.getString("t"));
                                map2.put("name", myJsonOptions2.getString("t"));
                                map2.put("show", "0");
                                dataList2.add(map2);
                            }
                        }
                    }

                    // A new adapter is created on every brand pick rather than the old one being
                    // notified.
                    adapter2 = new V40UserDetailFilterAdapter(V40UserDetailFilterActivity.this, dataList2);
                    list2.setAdapter(adapter2);

                    list2.setOnItemClickListener(new List2OnItemClickListener());
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure list 2 is cleared, so it does not keep the previous
                    // brand's series.
                    list2.setAdapter(null);
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                // The series column becomes visible only after a request completes; onFailure
                // hides it instead.
                title2.setVisibility(View.VISIBLE);
                layout_2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable error, int errorNO, String des) {
                hideLoadingDialog();
                title2.setVisibility(View.GONE);
                layout_2.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initList1() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "user");
        map.put("m", "userFilterPbrand");
        map.put("uid", uid);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(V40UserDetailFilterActivity.this) {
            @Override
            public void success(String content) {
                try {
                    JSONObject json1 = new JSONObject(content);
                    // Unlike the series response, l here is an array of plain arrays, and each
                    // inner array becomes a group under a header with an empty name.
                    JSONArray jsonArray1 = json1.getJSONArray("l");

                    dataList1 = new ArrayList<Map<String, String>>();
                    Map<String, String> map1;

                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONArray jsonArray11 = jsonArray1.getJSONArray(i);

                        map1 = new HashMap<String, String>();
                        map1.put("tag", "sep");
                        map1.put("name", "");
                        map1.put("show", "1");
                        dataList1.add(map1);

                        for (int a = 0; a < jsonArray11.length(); a++) {
                            JSONObject myJsonOptions1 = (JSONObject) jsonArray11.get(a);
                            map1 = new HashMap<String, String>();
                            if (myJsonOptions1.get("c").equals("2")) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("tag", "list");
                                map.put("id", "0");
                                map.put("name_1", myJsonOptions1.getString("t"));
                                map.put("name", myJsonOptions1.getString("t"));
                                map.put("show", "0");
                                dataList1.add(map);
                            } else {
                                map1.put("tag", "list");
                                map1.put("id", myJsonOptions1.getString("pbid"));
                                map1.put("name_1", myJsonOptions1.getString("name"));
                                // The shown name puts the letter before the name, so letter "A"
                                // and name "X" display as "A X", while name_1 keeps just "X" as
                                // the brand name returned to the caller.
                                map1.put("name", myJsonOptions1.getString("letter") + " " + myJsonOptions1.getString("name"));
                                map1.put("show", "0");
                                dataList1.add(map1);
                            }
                        }
                    }

                    adapter1 = new V40UserDetailFilterAdapter(V40UserDetailFilterActivity.this, dataList1);
                    list1.setAdapter(adapter1);
                    list1.setOnItemClickListener(new List1OnItemClickListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                title1.setVisibility(View.VISIBLE);
                layout_1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable error, int errorNO, String des) {
                hideLoadingDialog();
                title1.setVisibility(View.GONE);
                layout_1.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        @SuppressWarnings("deprecation")
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row map is read from the clicked view's tag, so the adapter must have set each
            // row view's tag to its map; header rows fail the tag check and do nothing.
            Map<String, String> map = (Map<String, String>) view.getTag();

            if (map.get("tag").equals("list")) {
                // An id "0" row ends the screen at once with pbid "0" and empty series values,
                // without loading list 2.
                if (map.get("id").equals("0")) {
                    intent.putExtra("psid", "");
                    intent.putExtra("psName", "");
                    intent.putExtra("pbid", "0");
                    intent.putExtra("pbname", "");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Highlights the chosen brand; the dialog shown next is hidden by initList2's
                    // callbacks.
                    adapter1.setSelectItem(position);
                    adapter1.notifyDataSetInvalidated();
                    showLoadingDialog();
                    initList2(map.get("id"), map.get("name_1"));
                }
            }
        }
    }

    class List2OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        @SuppressWarnings("deprecation")
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, String> map = (Map<String, String>) view.getTag();

            // Any option row, including one with id "0", is returned together with the brand
            // stored by the last initList2 call.
            if (map.get("tag").equals("list")) {
                intent.putExtra("psid", map.get("id"));
                intent.putExtra("psName", map.get("name_1"));
                intent.putExtra("pbid", pbid);
                intent.putExtra("pbname", pbName);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
