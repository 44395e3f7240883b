/*
 * Screen that loads a brand's contacts from the server, shows them under one header row, lets the
 * user pick up to a server-given maximum and posts the picked contact ids back. onCreate reads
 * pbid from the Intent and calls initView, which also reruns on pull-to-refresh and after a
 * contact is added. Each run rebuilds dataList, the shared list of string maps whose "type" key
 * marks the header row followed by user rows. The public helpers isCanSelect, isCanPriview,
 * toPreview and updateList all read that same list, so their answers follow the latest selection,
 * and toSave posts the selected ids and closes with RESULT_OK on success.
 */
package com.melrenia.wellevio.brandleader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.AddContactActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.brandleader.adapter.BrandLeaderAddAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandLeaderAddActivity extends V40ObvaVo168Activity {

    /**
     * Replaced, not cleared, on every load, and a new adapter is built around the new list each
     * time; every entry has a "type" key that the selection loops test first.
     */
    private List<Map<String, String>> dataList = new ArrayList<>();
    private ListView list1;
    private BrandLeaderAddAdapter adapter;

    private String pbid = "";
    private BaseRefreshLayout mBaseRefreshLayout;
    /**
     * Cap of 3 until a load succeeds; then taken from select.num in the reply, which itself falls
     * back to 3 when absent.
     */
    private int maxNum = 3;
    /**
     * Starts empty and is set from select.title on each successful load.
     */
    public String maxNumText = "";
    private TextView rightButton;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_leader_add);
        showTitle("添加品牌负责人");
        showBackButton();
        // Replaces the empty default, so a missing extra leaves pbid null; it is then sent as is
        // with both requests and the preview.
        pbid = getIntent().getStringExtra("pbid");
        rightButton = findViewById(R.id.rightText);
        rightButton.setVisibility(View.VISIBLE);
        // Hidden again by the request callbacks hitLoading and onFailure.
        showLoadingDialog();
        mBaseRefreshLayout = findViewById(R.id.swipeLayout);
        mBaseRefreshLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener()  {
            @Override
            public void onRefresh() {
                // A refresh reruns the whole load and rebuilds dataList from the reply, so any
                // selection not yet saved is discarded.
                initView();
            }
        });
        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);
        // list1 must already be found before this call because the success callback sets its
        // adapter.
        initView();
    }

    /**
     * Requests myBrandManagerList for this pbid; the reply's object under key l supplies header
     * texts, a contacts array under its own key l, and select and create objects for the cap and
     * the add button.
     */
    private void initView() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "myBrandManagerList");
        params.put("pbid", pbid);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this){
            @Override
            public void success(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t).getJSONObject("l");
                    JSONArray list = jsonObject.getJSONArray("l");
                    // New list each time, so a reload never appends duplicate rows to the old
                    // ones.
                    dataList = new ArrayList<>();

                    // The header entry goes first as row 0 and has no isSelectd key, which is why
                    // every selection loop checks type before reading isSelectd.
                    Map map = new HashMap();
                    map.put("type", "header"); // 属于那个 header，user
                    map.put("title", jsonObject.optString("title")); // 属于那个 header，user
                    map.put("content", jsonObject.optString("description")); // header
                    map.put("pbrandLogo", jsonObject.optString("pbrandLogo")); // header
                    map.put("previewTxt", jsonObject.optString("previewTxt")); // header
                    dataList.add(map);
                    for (int i=0;i<list.length();i++) {
                        JSONObject tBean = list.getJSONObject(i);
                        map = new HashMap();
                        map.put("type", "user"); // 属于那个 header，user
                        // Each contact's t becomes title and v becomes phone; optString gives an
                        // empty string for a missing key, so no value in a user row is null.
                        map.put("title", tBean.optString("t")); // user
                        map.put("phone", tBean.optString("v")); // user
                        map.put("contactsId", tBean.optString("contactsId")); // user
                        // Kept as the server's string; every check below treats only "1" as
                        // selected.
                        map.put("isSelectd", tBean.optString("isSelectd")); // user
                        map.put("pbrand", tBean.optString("pbrand")); // user
                        dataList.add(map);
                    }
                    adapter = new BrandLeaderAddAdapter(BrandLeaderAddActivity.this,dataList);
                    list1.setAdapter(adapter);

                    // Rebound on each load; setOnClickListener replaces the previous listener, so
                    // a refresh does not stack save handlers.
                    final TextView button = findViewById(R.id.submitButton);
                    button.setText("保存");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //保存
                            CheEventTracker.onEvent("CH168_PPFZR_WC_C");
                            toSave();
                        }
                    });
                    maxNumText = jsonObject.optJSONObject("select").optString("title");
                    // Cap and its label come from the select object; num defaults to 3 when
                    // absent, matching the field's starting value.
                    maxNum = jsonObject.optJSONObject("select").optInt("num", 3);
                    rightButton.setText(jsonObject.optJSONObject("create").optString("title"));
                    // The add button is clickable only when create.status is the string "1"; any
                    // other value, such as "0", leaves it unclickable and greyed.
                    if (jsonObject.optJSONObject("create").optString("status").equals("1")) {
                        rightButton.setClickable(true);
                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CheEventTracker.onEvent("CH168_PPFZR_XJLXR_C");
                                // Request code 1000 ties this launch to the reload in
                                // onActivityResult.
                                AddContactActivity.actionStart(BrandLeaderAddActivity.this,1,1000);
                            }
                        });
                    } else {
                        rightButton.setClickable(false);
                        rightButton.setTextColor(getResources().getColorStateList(R.color.base_font_gray_light2));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                // Stops both the dialog and the pull-to-refresh spinner; onFailure runs the same
                // two steps, so either path ends the visible loading.
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Posts the selected ids as myBrandManagerEdit together with pbid.
     */
    private void toSave() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "myBrandManagerEdit");
        params.put("pbid", pbid);
        String tData = "";
        for (int i=0;i<dataList.size();i++) {
            // Type is tested first because the header map has no isSelectd and get would return
            // null for it.
            if (dataList.get(i).get("type").equals("user")){
                if (dataList.get(i).get("isSelectd").equals("1")) {
                    // Appends ids in list order with a trailing comma, e.g. selected ids 12 and 40
                    // give "12,40," before trimming.
                    tData += dataList.get(i).get("contactsId") + ",";
                }
            }
        }
        // Drops the final comma, so "12,40," becomes "12,40"; with nothing selected tData stays
        // empty and an empty string is sent.
        params.put("contactsIds",tData.endsWith(",")?tData.substring(0,tData.length()-1):tData);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this){
            @Override
            public void success(String t) {
                try {
                    // The reply is only parsed to confirm it is JSON; its contents are not read
                    // before reporting success.
                    new JSONObject(t);

                    showToast("保存成功~");
                    // RESULT_OK tells the screen that started this one the edit was saved, before
                    // finish closes it.
                    setResult(RESULT_OK);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                mBaseRefreshLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    @Override
    public void clickListItem(Map<String, String> item) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the add-contact screen launched with request code 1000 returns
        // RESULT_OK, so the new contact shows up in the list.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            initView();
        }
    }

    /**
     * Collects "title phone" strings for selected user rows, e.g. title A and phone 123 give "A
     * 123", and opens BrandLeaderPreviewActivity with them and pbid.
     */
    public void toPreview() {
        ArrayList<String> tempDataList = new ArrayList<>();
        for (int i=0;i<dataList.size();i++) {
            if (dataList.get(i).get("type").equals("user")){
                if (dataList.get(i).get("isSelectd").equals("1")) {
                    tempDataList.add(dataList.get(i).get("title")+" "+dataList.get(i).get("phone"));
                }
            }
        }
        Intent intent = new Intent(this, BrandLeaderPreviewActivity.class);
        intent.putStringArrayListExtra("phoneList", tempDataList);
        intent.putExtra("pbid", pbid);
        startActivity(intent);
    }

    /**
     * Call only after a successful load; adapter stays null until then.
     */
    public void updateList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts selected user rows and allows one more pick only while the count is below maxNum;
     * with maxNum 3 and three rows selected it returns false.
     */
    public Boolean isCanSelect() {
        int num = 0;
        for (int i = 0; i< dataList.size(); i++) {
            if (dataList.get(i).get("type").equals("user") && dataList.get(i).get("isSelectd").equals("1")) {
                num++;
            }
        }
        return num < maxNum;
    }

    /**
     * True as soon as one user row is selected; false when dataList holds no rows or only the
     * header.
     */
    public Boolean isCanPriview() {
        Boolean isCanPriview = false;

        for (int i = 0; i< dataList.size(); i++) {
            if (dataList.get(i).get("type").equals("user") && dataList.get(i).get("isSelectd").equals("1")) {
                isCanPriview = true;
                break;
            }
        }

        return isCanPriview;
    }

}
