/*
 * Fetches the exterior colours for the model id passed as "mid", lets the user pick one or type a
 * custom colour, then hands off to PublishCarPickInsideColorActivity. The response's "o" groups
 * are flattened into rows with "sep" and "footer" markers, and the raw "i" string is kept to pass
 * on to the next screen. Request code 1 is the custom-entry screen and its result feeds the same
 * next step. Request code 2 is the inside-colour screen, whose "color" and "insideColor" extras
 * are copied onto the launching intent before this screen finishes with RESULT_OK.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.SimpleListWithCustom2Adapter;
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

public class PublishCarPickColorActivity extends V40ObvaVo168Activity {

    private ProgressBar progressBar;
    private ListView list1;
    private Intent intent;
    private String mid;
    /**
     * Raw "i" value from the response, forwarded unparsed to the inside-colour screen; it stays
     * empty if the load failed or has not finished.
     */
    private String insideColorJson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        intent = getIntent();
        setResult(RESULT_CANCELED, intent);
        mid = intent.getExtras().getString("mid");
        showTitle("选择外观颜色");
        showBackButton();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        // The model id is appended to the query so the server returns colours for that model.
        HTTPUtils.get("publish&m=pubColor&type=0&&mid=" + mid, null, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                progressBar.setVisibility(View.GONE);
                JSONObject jsonData;
                try {
                    jsonData = new JSONObject(t);
                    // Status "s": 0 goes to logout, 1 shows the message in "c", and any other
                    // value carries the data object "l".
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                    } else {
                        JSONObject jsonData1 = jsonData.getJSONObject("l");
                        // "o" is an array of groups, and each group is an array of objects with a
                        // marker "c" and a text "t".
                        JSONArray colorList = jsonData1.getJSONArray("o");
                        insideColorJson = jsonData1.getString("i");
                        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < colorList.length(); i++) {
                            JSONArray colorList1 = colorList.getJSONArray(i);
                            for (int j = 0; j < colorList1.length(); j++) {
                                JSONObject colorList2 = colorList1.getJSONObject(j);
                                // A "2" entry is followed by a separator, a "1" entry is preceded
                                // by one, and other entries are added alone. Example: a group of
                                // [c=2, c=x, c=1] becomes rows 2, sep, x, sep, 1.
                                if (colorList2.getString("c").equals("2")) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("c", colorList2.getString("c"));
                                    map.put("t", colorList2.getString("t"));
                                    dataList.add(map);
                                    Map<String, String> map1 = new HashMap<String, String>();
                                    map1.put("c", "sep");
                                    dataList.add(map1);
                                } else if (colorList2.getString("c").equals("1")) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("c", "sep");
                                    dataList.add(map);
                                    Map<String, String> map1 = new HashMap<String, String>();
                                    map1.put("c", colorList2.getString("c"));
                                    map1.put("t", colorList2.getString("t"));
                                    dataList.add(map1);
                                } else {
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("c", colorList2.getString("c"));
                                    map.put("t", colorList2.getString("t"));
                                    dataList.add(map);
                                }
                            }
                        }
                        // A single footer row always closes the list, even when "o" is empty.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("c", "footer");
                        dataList.add(map);
                        SimpleListWithCustom2Adapter adapter = new SimpleListWithCustom2Adapter(
                                PublishCarPickColorActivity.this, dataList);
                        list1.setAdapter(adapter);
                        // Taps are read through each row view's tag, which the adapter supplies.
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

    /**
     * The chosen colour and the stored inside-colour data travel together, and request code 2
     * routes the reply back to onActivityResult.
     */
    private void toNext(String color) {
        Intent intent1 = new Intent(this, PublishCarPickInsideColorActivity.class);
        intent1.putExtra("color", color);
        intent1.putExtra("insideColorJson", insideColorJson);
        startActivityForResult(intent1, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from either child screen are ignored, so the user stays on this list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // 自定义外观颜色
                toNext(data.getExtras().getString("content"));
            } else if (requestCode == 2) {
                // Both extras are copied from the inside-colour screen onto the original intent so
                // the caller receives them in one result.
                intent.putExtra("color", data.getExtras().getString("color"));
                intent.putExtra("insideColor", data.getExtras().getString("insideColor"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {

            String tag = (String) v.getTag();
            // Tag "1" opens free-text entry with a "count" extra of 15; any other tag is itself
            // used as the colour passed to toNext.
            if (tag.equals("1")) {
                Intent intent = new Intent(PublishCarPickColorActivity.this, CustomActivity.class);
                intent.putExtra("title", "外观颜色");
                intent.putExtra("hint", "请输入自定义外观颜色");
                intent.putExtra("count", 15);
                PublishCarPickColorActivity.this.startActivityForResult(intent, 1);
            } else {
                toNext(tag);
            }
        }
    }

}
