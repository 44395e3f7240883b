/*
 * Loads a grouped list of car series from the server and shows it. Tapping a row opens
 * V40PublishCarPickMidActivity to pick a model within that series. When that screen returns
 * RESULT_OK, its selected values are copied into this screen's own result intent and this screen
 * finishes, so the caller receives the series and model choice in one result. Any other exit
 * leaves the preset RESULT_CANCELED.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitle;
import com.melrenia.wellevio.adapter.V40SimpleListGroupAdapter;
import com.melrenia.wellevio.application.Global;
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

public class V40PublishCarPickPsidActivity extends V40ObvaVo168Activity {
    private Intent intent;
    private String pbid;
    private int newmode;

    private ListView list1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list);

        intent = this.getIntent();
        setResult(RESULT_CANCELED, intent);

        // pbid is sent to the server only in the non-VIP branch below; newmode is sent in both
        // branches and is also passed on to the next screen.
        pbid = this.intent.getExtras().getString("pbid");
        newmode = this.intent.getExtras().getInt("newmode");

        showTitle("选择车系");
        showBackButton();
        showLoadingDialog();

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        Map<String, Object> map = new HashMap<>();
        map.put("c", "publish");
        // When getNewVip() is 1 the request uses method 4sPubPseries without pbid; otherwise it
        // uses pubPseries with the passed pbid.
        if (Global.getInstance().getNewVip() == 1) {
            map.put("m", "4sPubPseries");
        } else {
            map.put("m", "pubPseries");
            map.put("pbid", pbid);
        }
        map.put("newmode", newmode);

        NetWorkUtils.post("", map, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void success(String t) {
                // Expects a top-level array "l" of groups, each with a title "t" and its own "l"
                // of rows carrying "id" and "t". For example
                // {"l":[{"t":"A","l":[{"id":"12","t":"B"}]}]} becomes one group titled A with one
                // row whose id is 12 and name B. Each row is stored under the keys id, name and
                // show, and clickListItem later reads id and name.
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    JSONArray jlist = jsonObject.getJSONArray("l");
                    List<V40SimpeGroupItemHaveTitle> groupDataList = new ArrayList<V40SimpeGroupItemHaveTitle>();
                    for (int i = 0; i < jlist.length(); i++) {

                        JSONObject temp = (JSONObject) jlist.get(i);
                        JSONArray childArray = temp.getJSONArray("l");

                        List<Map<String, String>> childList = new ArrayList<Map<String, String>>();

                        for (int j = 0; j < childArray.length(); j++) {
                            JSONObject childtemp = (JSONObject) childArray.get(j);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", childtemp.getString("id"));
                            map.put("name", childtemp.getString("t"));
                            map.put("show", "1");
                            childList.add(map);
                        }

                        groupDataList.add(new V40SimpeGroupItemHaveTitle(temp.getString("t"), childList));
                    }

                    V40SimpleListGroupAdapter adapter = new V40SimpleListGroupAdapter(V40PublishCarPickPsidActivity.this, groupDataList);
                    list1.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }


    @Override
    public void clickListItem(Map<String, String> selectedMap) {
        super.clickListItem(selectedMap);

        // The id must be a decimal integer string or parseInt throws. Ids of zero or below still
        // record both tracking events but open nothing.
        int id = Integer.parseInt(selectedMap.get("id"));
        CheEventTracker.onEvent("CH168_APP_CY_FBCY_DTFB_CYCX");
        CheEventTracker.onEvent("CH168_APP_FBCY_FB_DTFB_CYLX_CY/XZPP_XZCX");

        if (id > 0) {
            Intent intent = new Intent(this, V40PublishCarPickMidActivity.class);
            intent.putExtra("psid", selectedMap.get("id"));
            intent.putExtra("psname", selectedMap.get("name"));
            intent.putExtra("newmode", newmode);
            // Request code 1 is the one onActivityResult checks to recognize this reply.
            this.startActivityForResult(intent, 1);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled reply from the model screen leaves this screen open so the user can pick
        // another series. The copied priceType, configPrice and changeGuidePriceMsg use the same
        // keys V40PublishCarPickPriceInputActivity reads from its launching intent.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (requestCode == 1) {
                this.intent.putExtra("psid", data.getExtras().getString("psid"));
                this.intent.putExtra("mid", data.getExtras().getString("mid"));
                this.intent.putExtra("mname", data.getExtras().getString("mname"));
                this.intent.putExtra("isConfigPrice", data.getExtras().getBoolean("isConfigPrice"));
                this.intent.putExtra("configPrice", data.getExtras().getString("configPrice"));
                this.intent.putExtra("priceType", data.getExtras().getInt("priceType"));
                this.intent.putExtra("changeGuidePriceMsg",data.getExtras().getString("changeGuidePriceMsg"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


}
