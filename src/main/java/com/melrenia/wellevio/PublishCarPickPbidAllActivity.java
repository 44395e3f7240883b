/*
 * Shows every brand for the current infoType as a letter-grouped list with a side index, and
 * passes the series picked on the next screen back to this screen's caller. onCreate reads
 * infoType, presets a canceled result, wires the index bar, then requests the grouped list. A
 * successful response fills dataList, which both the adapter and the index listener read.
 * clickListItem, an override of the base activity's hook, opens PublishCarPickPsidActivity with
 * request code 1. When that screen returns RESULT_OK, onActivityResult copies its extras onto the
 * launching intent and finishes with RESULT_OK.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.adapter.SimpleListGroupForIndexAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;
import com.melrenia.wellevio.view.SlideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布车辆 - 所有品牌
 */
public class PublishCarPickPbidAllActivity extends V40ObvaVo168Activity{

    /**
     * Launching intent, kept so that the same object later carries the picked series back to this
     * screen's caller.
     */
    private Intent intent;
    private ListView list1;
    private TextView float_letter;
    private SlideBar mSlideBar;
    private ProgressBar progressBar;
    /**
     * Sent to the server as "mode" and forwarded to the series screen. A missing "infoType" extra
     * reads as 0.
     */
    private int infoType;
    /**
     * Stays null until the first successful response. It holds one SimpeGroupItem per group,
     * titled by that group's "t" value.
     */
    private List<SimpeGroupItem> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list_with_index);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        intent = getIntent();
        // Presets a canceled result so that leaving by back, or after a failed load, reports
        // RESULT_CANCELED. Only onActivityResult turns it into RESULT_OK.
        setResult(RESULT_CANCELED, intent);
        infoType = intent.getExtras().getInt("infoType");
        showTitle("全部品牌");
        showBackButton();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        // 索引的View
        float_letter = (TextView) findViewById(R.id.float_letter);
        mSlideBar = (SlideBar) findViewById(R.id.slideBar);
        // Maps a touched index letter to a group. For example, touching "B" selects the first
        // group whose title equals "B".
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {

            /**
             * touched 区分手指按住滑动与抬起手指两种情况
             */
            @Override
            public void onTouchLetterChange(boolean touched, String s) {

                // 首先给用户提示我们的滑动效果
                float_letter.setText(s);

                if (touched) {
                    // 指滑动的时候，直接显示出来就可以了
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    // 当我们抬起手指的时候，隐藏 TextView
                    float_letter.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                // 开始遍历listview 以此模仿侧边栏滑动的 listview 的效果
                for (int i = 0; i < dataList.size(); i++) {
                    SimpeGroupItem detailInfo = dataList.get(i);
                    if(s.equals(detailInfo.getTitle())){
                        list1.setSelection(i);
                        break;
                    }
                }
            }
        });

        // Response shape: "s" 0 logs out, "s" 1 shows message "c", and any other value carries
        // "l". That "l" is an array of groups, each with a title "t" and its own "l" array of
        // brands holding pbid, name and letter.
        HTTPUtils.get("publish&m=pubAllPbrand&mode=" + infoType,
                null, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonData = new JSONObject(t);
                            if (jsonData.getInt("s") == 0) {
                                logout();
                            } else if(jsonData.getInt("s") == 1) {
                                showDialog(jsonData.getString("c"));
                            } else {

                                JSONArray jsonList = jsonData.getJSONArray("l");

                                // A fresh list is built on each success. If parsing fails midway,
                                // dataList is left partly filled and no adapter is bound.
                                dataList = new ArrayList<SimpeGroupItem>();

                                for (int i = 0; i < jsonList.length(); i++) {
                                    JSONObject detailInfo = (JSONObject) jsonList.get(i);
                                    JSONArray detailInfoArr = detailInfo.getJSONArray("l");
                                    List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();

                                    for (int j = 0; j < detailInfoArr.length(); j++) {
                                        JSONObject detailInfo2 = (JSONObject) detailInfoArr.get(j);
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("pbid", detailInfo2.getString("pbid"));
                                        map.put("name", detailInfo2.getString("name"));
                                        map.put("letter", detailInfo2.getString("letter"));
                                        map.put("show", "1");
                                        groupList.add(map);
                                    }

                                    dataList.add(new SimpeGroupItem(detailInfo.getString("t"), groupList));
                                }

                                //设置Adapter
                                SimpleListGroupForIndexAdapter adapter = new SimpleListGroupForIndexAdapter(PublishCarPickPbidAllActivity.this, dataList);
                                list1.setAdapter(adapter);
                                // The index bar is revealed only after the adapter is set.
                                mSlideBar.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据加载失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                                          String strMsg) {
                        progressBar.setVisibility(View.GONE);
                        showToast("网络连接失败");
                    }
                });
    }


    @Override
    public void clickListItem(Map<String, String> tag) {
        super.clickListItem(tag);

        // Request code 1 must match the check in onActivityResult.
        Intent intent = new Intent(PublishCarPickPbidAllActivity.this, PublishCarPickPsidActivity.class);
        intent.putExtra("pbid", tag.get("pbid"));
        intent.putExtra("infoType", infoType);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from request 1 continues. A canceled series screen leaves this list
        // open for another pick.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Copies psid, mid, mname, isConfigPrice, configPrice and priceType onto the
                // original intent, so this screen's caller gets the series screen's choice
                // directly. It assumes the returned data carries extras.
                intent.putExtra("psid", data.getExtras().getString("psid"));
                intent.putExtra("mid", data.getExtras().getString("mid"));
                intent.putExtra("mname", data.getExtras().getString("mname"));
                intent.putExtra("isConfigPrice", data.getExtras().getBoolean("isConfigPrice"));
                intent.putExtra("configPrice", data.getExtras().getString("configPrice"));
                intent.putExtra("priceType", data.getExtras().getInt("priceType"));
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }


}
