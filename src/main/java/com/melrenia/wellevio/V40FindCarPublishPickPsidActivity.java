/*
 * Lists the series of one brand, grouped under server-provided titles, and forwards the buyer's
 * eventual pick back to the brand screen. The brand's pbid comes in as an extra and is posted to
 * the server; the success callback turns the grouped response into dataList and a plain group
 * adapter. Tapping a series opens the next picker under request code 1. When that returns OK, its
 * six result strings are copied into this screen's launching intent, which is returned as OK.
 * Every other outcome leaves the cancelled result set in onCreate.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitle;
import com.melrenia.wellevio.adapter.V40SimpleListGroupAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40FindCarPublishPickPsidActivity extends V40ObvaVo168Activity {
    /**
     * Holds the parsed groups. It is rebuilt on each successful response.
     */
    private List<V40SimpeGroupItemHaveTitle> dataList;
    private Intent intent;
    private ListView list1;
    /**
     * The brand id passed in by the caller. It is sent as the request's "pbid" parameter.
     */
    private String pbid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list);
        this.intent = getIntent();
        // Presetting cancel means leaving without a pick reports RESULT_CANCELED with the caller's
        // own intent.
        setResult(RESULT_CANCELED, this.intent);
        this.pbid = getIntent().getExtras().getString("pbid");
        showTitle("选择车系");
        showBackButton();
        this.list1 = (ListView) findViewById(R.id.list1);
        this.list1.setDividerHeight(0);
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("c", "common");
        // The request carries c="common", m="selectPseriesByBuy" and the brand id.
        map.put("m", "selectPseriesByBuy");
        map.put("pbid", this.pbid);
        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void hitLoading() {
                V40FindCarPublishPickPsidActivity.this.hideLoadingDialog();
            }

            @Override
            public void success(String t) {
                try {
                    // Groups are read as in the brand picker, but each item uses getString for
                    // "id" and "t", so one item lacking either field aborts the whole parse. The
                    // item's "t" is stored under "name"; for example {"id":"7","t":"S"} becomes id
                    // "7" and name "S".
                    JSONObject itemList = new JSONObject(t);
                    JSONArray itemListList = itemList.getJSONArray("l");
                    V40FindCarPublishPickPsidActivity.this.dataList = new ArrayList<>();
                    for (int i = 0; i < itemListList.length(); i++) {
                        JSONObject list = (JSONObject) itemListList.get(i);
                        JSONArray listList = list.getJSONArray("l");
                        List<Map<String, String>> lData = new ArrayList<>();
                        for (int ii = 0; ii < listList.length(); ii++) {
                            JSONObject data = (JSONObject) listList.get(ii);
                            Map<String, String> mData = new HashMap<>();
                            mData.put("id", data.getString("id"));
                            mData.put("name", data.getString("t"));
                            mData.put("show", "1");
                            lData.add(mData);
                        }
                        V40FindCarPublishPickPsidActivity.this.dataList.add(new V40SimpeGroupItemHaveTitle(list.getString("t"), lData));
                    }
                    // A plain group adapter is used here, and this screen has no letter slide bar.
                    V40SimpleListGroupAdapter adapter = new V40SimpleListGroupAdapter(V40FindCarPublishPickPsidActivity.this, V40FindCarPublishPickPsidActivity.this.dataList);
                    V40FindCarPublishPickPsidActivity.this.list1.setAdapter(adapter);
                } catch (JSONException e) {
                    // Parse errors are only logged, so the list stays empty with no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable arg0, int code, String b) {
                V40FindCarPublishPickPsidActivity.this.hideLoadingDialog();
                // Network failure hides the dialog and shows a toast.
                V40FindCarPublishPickPsidActivity.this.showToast("网络连接失败");
            }
        });
    }

    @Override
    public void clickListItem(Map<String, String> data) {
        Intent intent = new Intent(this, V40FindCarPublishPickMidActivity.class);
        // The tapped series id is passed to the next picker as "psid", and request code 1 ties the
        // reply to onActivityResult.
        intent.putExtra("psid", data.get("id"));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result under request code 1 completes the pick; otherwise this screen stays
        // open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // psid is taken from the child's result rather than from the tapped item, so the
            // caller gets whatever the next picker returns.
            this.intent.putExtra("psid", data.getExtras().getString("psid"));
            this.intent.putExtra("mid", data.getExtras().getString("mid"));
            this.intent.putExtra("mname", data.getExtras().getString("mname"));
            this.intent.putExtra("mode", data.getExtras().getString("mode"));
            this.intent.putExtra("modename", data.getExtras().getString("modename"));
            this.intent.putExtra("price", data.getExtras().getString("price"));
            setResult(RESULT_OK, this.intent);
            finish();
        }
    }
}
