/*
 * Lets the user pick one vehicle model from a server-supplied list for a given series and mode,
 * then returns the choice to the caller. onCreate reads psid, psname and newmode from the starting
 * intent and posts a request. The success callback flattens the nested response into row maps: one
 * row per model, a separator plus a "custom" row for entries whose "c" is "1", and a trailing
 * footer. It binds these rows to the adapter. Tapping a non-custom row writes that row's fields
 * onto the starting intent and finishes with RESULT_OK. Tapping the custom row opens a name editor
 * with request code 1, and onActivityResult turns its text into a result with mid "0".
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40PublishCarPickMidAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40PublishCarPickMidActivity extends V40ObvaVo168Activity {

    /**
     * The intent that started this activity, reused as the result intent, so extras put here reach
     * the caller alongside the ones it sent.
     */
    private Intent intent;
    private ListView list1;
    /**
     * Stays false until a response arrives; only the string "1" makes it true, and it decides
     * configPrice and priceType in both result paths.
     */
    private Boolean isConfigPrice = false;
    private String mChangeGuidePriceMsg;
    private String psid;
    private int newmode;
    private String psname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_base_list);
        intent = getIntent();
        // The caller must supply extras; getExtras() is dereferenced directly, and a missing
        // newmode reads as 0.
        psid = intent.getExtras().getString("psid");
        psname = intent.getExtras().getString("psname");
        newmode = intent.getExtras().getInt("newmode");

        showTitle("选择车型");
        showBackButton();

        // The dialog is hidden by the onFailure and hitLoading overrides below, not by success.
        showLoadingDialog();

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("c", "publish");
        map.put("m", "pubModel");
        map.put("psid", psid);
        map.put("newmode", newmode);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject l = jsonObject.getJSONObject("l");
                    // getString throws when a key is absent, so a missing required field aborts
                    // the whole parse into the catch, and no adapter or click listener is set.
                    isConfigPrice = l.getString("isConfigPrice").equals("1");
                    // "l" is an array of arrays; every inner array is walked in order and its
                    // entries are appended to one flat list.
                    JSONArray jsonArray = l.getJSONArray("l");
                    List<Map<String, String>> data1 = new ArrayList<Map<String, String>>();
                    for (int i = 0, len1 = jsonArray.length(); i < len1; i++) {
                        JSONArray jsonArrayTemp = (JSONArray) jsonArray.get(i);
                        for (int j = 0, len2 = jsonArrayTemp.length(); j < len2; j++) {
                            JSONObject jsonObjectTemp = jsonArrayTemp.getJSONObject(j);
                            // A "c" of "1" yields two rows, "sep" then "custom". Example: inner
                            // array [{c:"0",mid:"12"},{c:"1",name:"X",psname:"Y"}] gives rows 12,
                            // sep, custom. psname is overwritten, so the custom editor is
                            // prefilled with the server's value.
                            if (jsonObjectTemp.getString("c").equals("1")) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("id", "sep");
                                data1.add(map);
                                map = new HashMap<String, String>();
                                map.put("id", "custom");
                                map.put("name", jsonObjectTemp.getString("name"));
                                map.put("psname",jsonObjectTemp.getString("psname"));
                                data1.add(map);
                                psname = jsonObjectTemp.getString("psname");
                            } else {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("id", jsonObjectTemp.getString("mid"));
                                map.put("name", jsonObjectTemp.getString("name"));
                                map.put("price", jsonObjectTemp.getString("price"));
                                // optString yields "" when the key is absent, so these three are
                                // optional, while mid, name, price and price_type are required.
                                map.put("changeGuidePriceDesc", jsonObjectTemp.optString("changeGuidePriceDesc"));
                                map.put("changeGuidePriceTips", jsonObjectTemp.optString("changeGuidePriceTips"));
                                map.put("changeGuidePriceMsg", jsonObjectTemp.optString("changeGuidePriceMsg"));
                                map.put("priceType", jsonObjectTemp.getString("price_type"));
                                data1.add(map);
                            }
                        }
                    }

                    // The footer row is appended even when the response held no models.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", "footer");
                    data1.add(map);

                    V40PublishCarPickMidAdapter publishCarPickMidAdapter = new V40PublishCarPickMidAdapter(V40PublishCarPickMidActivity.this, data1);
                    list1.setAdapter(publishCarPickMidAdapter);

                    // The listener is attached only after a successful parse, so no click can be
                    // handled before isConfigPrice is set.
                    list1.setOnItemClickListener(new List1OnItemClickListener());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int statusCode, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, the custom-name editor, is handled. The typed name comes back in
        // "content", mid "0" marks a custom model, configPrice is always "0", and priceType is 1
        // with config pricing, otherwise 0.
        if (resultCode == RESULT_OK && requestCode == 1) {
            intent.putExtra("psid", psid);
            intent.putExtra("mid", "0");
            intent.putExtra("mname", data.getExtras().getString("content"));
            intent.putExtra("isConfigPrice", isConfigPrice);
            intent.putExtra("configPrice", "0");
            if (isConfigPrice) {
                intent.putExtra("priceType", 1);
            } else {
                intent.putExtra("priceType", 0);
            }
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each clickable row view must carry its row map as its tag; "sep" and "footer" rows
            // fall into the else branch like models.
            Map<String, String> map = (Map<String, String>) view.getTag();
            if (map.get("id").equals("custom")) {
                Intent intent = new Intent(V40PublishCarPickMidActivity.this, V40CustomActivity.class);
                intent.putExtra("title", "车型名称");
                intent.putExtra("hint", "请输入自定义车型名称");
                // Prefilled with psname, which the success callback may have replaced with the
                // server's value.
                intent.putExtra("editText", psname);
                intent.putExtra("count", 30);
                startActivityForResult(intent, 1);
            } else {
                CheEventTracker.onEvent("CH168_APP_FBCY_FB_DTFB_CYLX_CY/XZPP_XZCX_XZCX");

                V40PublishCarPickMidActivity.this.intent.putExtra("psid", psid);
                V40PublishCarPickMidActivity.this.intent.putExtra("mid", map.get("id"));
                V40PublishCarPickMidActivity.this.intent.putExtra("mname", map.get("name"));
                V40PublishCarPickMidActivity.this.intent.putExtra("isConfigPrice", isConfigPrice);
                V40PublishCarPickMidActivity.this.intent.putExtra("changeGuidePriceMsg", map.get("changeGuidePriceMsg"));
                // With config pricing the row price is ignored and "0" is returned instead.
                if (isConfigPrice) {
                    V40PublishCarPickMidActivity.this.intent.putExtra("configPrice", "0");
                } else {
                    V40PublishCarPickMidActivity.this.intent.putExtra("configPrice", map.get("price"));
                }
                //返回选中车型的价格显示样式
                try {
                    // A missing priceType gives Integer.valueOf(null), which throws just as a
                    // non-numeric one does, so both fall back to 0. Example: "2" returns 2 and ""
                    // returns 0.
                    int priceTypeTemp = Integer.valueOf(map.get("priceType"));
                    V40PublishCarPickMidActivity.this.intent.putExtra("priceType", priceTypeTemp);
                } catch (Exception e) {
                    V40PublishCarPickMidActivity.this.intent.putExtra("priceType", 0);
                }
                V40PublishCarPickMidActivity.this.setResult(RESULT_OK, V40PublishCarPickMidActivity.this.intent);
                V40PublishCarPickMidActivity.this.finish();
            }

        }
    }
}
