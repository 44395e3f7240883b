/*
 * Loads the formalities options for the "mode" given by the caller and returns the chosen text in
 * the "content" extra. The server's nested "l" arrays are flattened into one row list with "sep"
 * markers around certain entries and a closing "footer" row, which is then shown through
 * SimpleListWithCustom3Adapter. A row tap acts on the view's tag: "1" opens CustomActivity for
 * free text, "2" returns an empty string, and any other tag is returned as the value. Text from
 * the custom screen arrives through request code 1 and is returned the same way.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.SimpleListWithCustom3Adapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishCarPickFormalitiesActivity extends V40ObvaVo168Activity {

    private ProgressBar progressBar;
    private ListView list1;
    private Intent intent;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        intent = getIntent();
        // getInt gives 0 if "mode" is absent from the extras; the value goes straight into the
        // request query.
        mode = intent.getExtras().getInt("mode");
        // Backing out leaves RESULT_CANCELED on the launching intent; only a choice or custom text
        // sets RESULT_OK.
        setResult(RESULT_CANCELED, intent);
        showTitle("选择手续");
        showBackButton();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        HTTPUtils.get("publish&m=pubFormalities&mode=" + mode, null, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                progressBar.setVisibility(View.GONE);
                JSONObject jsonData;
                try {
                    jsonData = new JSONObject(t);
                    // Status "s": 0 goes to logout, 1 shows the message in "c", and any other
                    // value carries the option groups in "l".
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                    } else {
                        JSONArray jsonDataArr = jsonData.getJSONArray("l");
                        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < jsonDataArr.length(); i++) {
                            JSONArray jsonDataArr1 = jsonDataArr.getJSONArray(i);
                            for (int j = 0; j < jsonDataArr1.length(); j++) {
                                JSONObject listdata = jsonDataArr1.getJSONObject(j);
                                // A "2" entry gets a separator after it and a "1" entry gets one
                                // before it. Example: [c=1, c=a] becomes rows sep, 1, a.
                                if (listdata.getString("c").equals("2")) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("c", listdata.getString("c"));
                                    map.put("t", listdata.getString("t"));
                                    dataList.add(map);
                                    Map<String, String> map1 = new HashMap<String, String>();
                                    map1.put("c", "sep");
                                    dataList.add(map1);
                                } else if (listdata.getString("c").equals("1")) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("c", "sep");
                                    dataList.add(map);
                                    Map<String, String> map1 = new HashMap<String, String>();
                                    map1.put("c", listdata.getString("c"));
                                    map1.put("t", listdata.getString("t"));
                                    dataList.add(map1);
                                } else {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("c", listdata.getString("c"));
                                    map.put("t", listdata.getString("t"));
                                    dataList.add(map);
                                }
                            }
                        }
                        // The footer is added after all groups, so it is always the last row.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("c", "footer");
                        dataList.add(map);
                        SimpleListWithCustom3Adapter adapter = new SimpleListWithCustom3Adapter(
                                PublishCarPickFormalitiesActivity.this, dataList);
                        list1.setAdapter(adapter);
                        list1.setOnItemClickListener(new List1OnItemClickListener());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressBar.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the custom screen ends this activity; a cancel leaves the list
        // open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // 自定义手续
                intent.putExtra("content", data.getExtras().getString("content"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {

            String tag = (String) v.getTag();
            // Tag "1" launches free-text entry with "count" set to 0, unlike the colour screen's
            // 15.
            if (tag.equals("1")) {
                Intent intent = new Intent(PublishCarPickFormalitiesActivity.this, CustomActivity.class);
                intent.putExtra("title", "手续");
                intent.putExtra("hint", "请输入手续内容");
                intent.putExtra("count", 0);
                PublishCarPickFormalitiesActivity.this.startActivityForResult(intent, 1);
            } else {
                if (tag.equals("2")) {
                    // A tag of "2" returns an empty string rather than the tag itself, while other
                    // tags are returned unchanged.
                    intent.putExtra("content", "");
                } else {
                    intent.putExtra("content", tag);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
