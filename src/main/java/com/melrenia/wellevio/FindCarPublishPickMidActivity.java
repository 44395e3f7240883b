/*
 * Lets the user pick a car model for a series given by the "psid" extra, fetching the choices from
 * the "publish&m=pubBuyModel" request. The response is split into groups. With more than one
 * group, a row of tab buttons is built, and modeSelectPosition, shared with
 * FindCarPublishPickMidAdapter, picks the group shown. Picking a listed model returns its fields
 * at once. Picking the last row stores the group list in global for the custom-model screens, then
 * returns their result instead. Both routes write the same extras into the launch intent, so the
 * caller reads one result shape.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.FindCarPublishPickMidAdapter;
import com.melrenia.wellevio.adapter.SimpeGroupItem2;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布寻车
 */
public class FindCarPublishPickMidActivity extends V40ObvaVo168Activity {

    /**
     * Weight-1, zero-width layout so each tab takes an equal share of the mode bar.
     */
    LinearLayout.LayoutParams params;
    /**
     * Makes each tab button fill its cell.
     */
    RelativeLayout.LayoutParams paramsFull;
    /**
     * 40dp by 2dp strip, pinned bottom-centre in a cell, drawn only under the selected tab.
     */
    RelativeLayout.LayoutParams paramsBottom;
    private Intent intent;
    private FindCarPublishPickMidAdapter adapter;
    private List<SimpeGroupItem2> dataList;
    private ProgressBar progressBar;
    private String psid;
    private ListView list1;
    private RelativeLayout layout_mode;
    private LinearLayout layout_mode_c;
    /**
     * Index into dataList of the group currently shown. It is read by createModeSelect and passed
     * to each new adapter.
     */
    private int modeSelectPosition = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.findcar_publish_pick_mid);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        intent = getIntent();
        // Backing out without picking reports RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);

        psid = intent.getExtras().getString("psid");

        showTitle("选择车型");
        showBackButton();

        psid = getIntent().getExtras().getString("psid");

        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        paramsFull = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        paramsBottom = new RelativeLayout.LayoutParams(ViewUtils.dip2px(this, 40), ViewUtils.dip2px(this, 2));
        paramsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsBottom.addRule(RelativeLayout.CENTER_HORIZONTAL);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The spinner stays visible until the request either succeeds or fails.
        progressBar.setVisibility(ProgressBar.VISIBLE);

        layout_mode = (RelativeLayout) findViewById(R.id.layout_mode);
        layout_mode_c = (LinearLayout) findViewById(R.id.layout_mode_c);
        // Fetches the models asynchronously. The list, tabs and click listener are set up only
        // inside onSuccess, so a failed request leaves the list empty and untappable.
        HTTPUtils.get("publish&m=pubBuyModel&psid=" + psid, null, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonData = new JSONObject(content);

                    // Status "s": 0 logs the user out, 1 shows the server message in "c", and any
                    // other value carries the model data in "l".
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if (jsonData.getInt("s") == 1) {
                        showDialog(jsonData.getString("c"));
                    } else {
                        JSONArray jsonList = jsonData.getJSONArray("l");
                        JSONObject detailInfo;
                        JSONArray detailInfoArr;
                        JSONArray detailInfo2;
                        JSONObject detailInfo3;

                        dataList = new ArrayList<SimpeGroupItem2>();

                        // Each top-level object becomes one group titled from "t" and "t2". Its
                        // "l" is an array of arrays of model entries, which are flattened into
                        // that group's rows.
                        for (int i = 0; i < jsonList.length(); i++) {
                            detailInfo = (JSONObject) jsonList.get(i);
                            detailInfoArr = detailInfo.getJSONArray("l");
                            List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
                            for (int j = 0; j < detailInfoArr.length(); j++) {
                                detailInfo2 = (JSONArray) detailInfoArr.get(j);

                                for (int k = 0; k < detailInfo2.length(); k++) {
                                    detailInfo3 = detailInfo2.getJSONObject(k);

                                    // Only entries whose "c" is "0" become selectable models. Each
                                    // row also records its group's "t2" as "modename".
                                    if (detailInfo3.getString("c").equals("0")) {
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("mid", detailInfo3.getString("mid"));
                                        map.put("sname", detailInfo3.getString("name"));
                                        map.put("price", detailInfo3.getString("price"));
                                        map.put("mode", detailInfo3.getString("mode"));
                                        map.put("modename", detailInfo.getString("t2"));
                                        groupList.add(map);
                                    }
                                }
                            }
                            dataList.add(new SimpeGroupItem2(detailInfo.getString("t"), detailInfo.getString("t2"), groupList));
                        }

                        // Builds the tabs before the adapter so both start on the same
                        // modeSelectPosition, 0 on first load.
                        createModeSelect();

                        adapter = new FindCarPublishPickMidAdapter(FindCarPublishPickMidActivity.this, dataList, modeSelectPosition);
                        list1.setAdapter(adapter);

                        list1.setOnItemClickListener(new List1OnItemClickListener());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                progressBar.setVisibility(View.GONE);

                showToast("网络连接失败");
            }
        });
    }

    /**
     * Rebuilds the mode bar from scratch on every call, which is why the old buttons are removed
     * first. With one group or none, the bar is hidden and only the current group is listed.
     */
    private void createModeSelect() {
        layout_mode_c.removeAllViews();
        if (dataList.size() > 1) {
            for (int i = 0; i < dataList.size(); i++) {
                RelativeLayout detailLayout = new RelativeLayout(this);
                detailLayout.setLayoutParams(params);

                // Only the selected cell gets the coloured underline strip. It is added before the
                // button so the button draws over it.
                if (modeSelectPosition == i) {
                    TextView selectedText = new TextView(this);
                    selectedText.setLayoutParams(paramsBottom);
                    selectedText.setBackgroundResource(R.color.nav_blue);
                    detailLayout.addView(selectedText);
                }

                Button detailButton = new Button(this);
                detailButton.setLayoutParams(paramsFull);
                detailButton.setBackgroundDrawable(null);
                // The group index is kept as a string tag and parsed back on click. For example,
                // tapping the third tab sets modeSelectPosition to 2.
                detailButton.setTag(i + "");
                detailButton.setText(dataList.get(i).getTitle());
                detailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        modeSelectPosition = Integer.valueOf((String) v.getTag());

                        // Redraws the tabs to move the underline, then swaps in a new adapter for
                        // the chosen group.
                        createModeSelect();
                        adapter = new FindCarPublishPickMidAdapter(FindCarPublishPickMidActivity.this, dataList, modeSelectPosition);
                        list1.setAdapter(adapter);
                    }
                });
                detailLayout.addView(detailButton);
                layout_mode_c.addView(detailLayout);
            }
            layout_mode.setVisibility(View.VISIBLE);
        } else {
            layout_mode.setVisibility(View.GONE);
        }
    }

    class List1OnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row tag is expected to be the model map built in onSuccess, with keys mid,
            // sname, price, mode and modename.
            Map<String, String> tagMap = (Map<String, String>) view.getTag();

            // The last adapter row is taken to be the custom-model entry, whatever group is
            // selected.
            if (position == adapter.getCount() - 1) {//选中自定义车型
                // Passes every group to the custom screens as a k/v pair through global rather
                // than through intent extras. FindCarPublishPickMidCustomActivity reads it back in
                // its onCreate.
                List<Map<String, String>> modeArr = new ArrayList<Map<String, String>>();
                for (int i = 0; i < dataList.size(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("k", dataList.get(i).getId());
                    map.put("v", dataList.get(i).getTitle());
                    modeArr.add(map);
                }
                global.setAddFindModeArr(modeArr);

                Intent intent = new Intent(FindCarPublishPickMidActivity.this, FindCarPublishPickMidCustomActivity.class);
                intent.putExtra("psid", psid);
                startActivityForResult(intent, 1);
            } else {
                // "sname" is renamed to "mname" in the result. The launch intent is reused so the
                // caller receives these extras.
                intent.putExtra("psid", psid);
                intent.putExtra("mid", tagMap.get("mid"));
                intent.putExtra("mname", tagMap.get("sname"));
                intent.putExtra("mode", tagMap.get("mode"));
                intent.putExtra("modename", tagMap.get("modename"));
                intent.putExtra("price", tagMap.get("price"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A custom model has no id or price, so "mid" is fixed at "0" and "price" is
                    // an empty string. The other fields come from the custom screen's result.
                    intent.putExtra("psid", psid);
                    intent.putExtra("mid", "0");
                    intent.putExtra("mname", data.getExtras().getString("mname"));
                    intent.putExtra("mode", data.getExtras().getString("mode"));
                    intent.putExtra("modename", data.getExtras().getString("modename"));
                    intent.putExtra("price", "");
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }
}
