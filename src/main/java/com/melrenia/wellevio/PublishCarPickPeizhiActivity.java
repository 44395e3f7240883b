/*
 * Lists the configuration options for one series (psid) and model name (mname) under the current
 * infoType, and returns the peizhi string on save. onCreate reads the extras, presets a canceled
 * result, adds a Save button and then loads the options. Save puts peizhi into the "content" extra
 * and finishes with RESULT_OK. Back keeps the canceled result. peizhi is public and starts as the
 * caller's "peizhi" extra, and refreshTable rebinds the list over the same dataList.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.PublishCarPickPeizhiAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布车辆 - 选择配置
 */
public class PublishCarPickPeizhiActivity extends V40ObvaVo168Activity {

    private Intent intent;
    private ListView list1;
    private ProgressBar progressBar;
    private List<Map<String, String>> dataList;
    private int infoType;
    private String mname, psid;
    /**
     * Starts as the caller's "peizhi" extra and is returned unchanged unless other code assigns it
     * before Save.
     */
    public String peizhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        intent = getIntent();
        infoType = intent.getExtras().getInt("infoType");
        psid = intent.getExtras().getString("psid");
        mname = intent.getExtras().getString("mname");
        peizhi = intent.getExtras().getString("peizhi");

        // Back, or any exit other than Save, reports RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);

        showTitle("配置");
        showBackButton();

        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setText("保存");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存需要回传
                intent.putExtra("content",peizhi);
                setResult(RESULT_OK,intent);
                finish();



            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);



        initView();
    }

    private void initView() {

        // Starts empty so that a failed encode still leaves a defined value; the request would
        // then go out with "".
        String url = "";
        try {
            // Only mname is URL-encoded, for example "A B" becomes "A+B". UTF-8 must be supported
            // on every Java platform, so the catch is not expected to run.
            url = "publish&m=pubConfigure&mode=" + infoType + "&psid=" + psid + "&name=" + URLEncoder.encode(mname, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        HTTPUtils.get(url,
                null, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        progressBar.setVisibility(View.GONE);
                        // The list is shown on any successful response, including statuses 0 and
                        // 1.
                        list1.setVisibility(View.VISIBLE);
                        try {
                            JSONObject jsonData = new JSONObject(t);
                            if (jsonData.getInt("s") == 0) {
                                logout();
                            } else if(jsonData.getInt("s") == 1) {
                                showDialog(jsonData.getString("c"));
                            } else {
                                // Each "l" entry becomes a map with its "title" and "configure"
                                // strings.
                                JSONArray configList = jsonData.getJSONArray("l");
                                dataList = new ArrayList<Map<String, String>>();
                                for (int i = 0; i < configList.length(); i++) {
                                    JSONObject configInfo = (JSONObject) configList.get(i);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("title", configInfo.getString("title"));
                                    map.put("configure", configInfo.getString("configure"));
                                    dataList.add(map);
                                }
                                PublishCarPickPeizhiAdapter adapter = new PublishCarPickPeizhiAdapter(PublishCarPickPeizhiActivity.this, dataList);
                                list1.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据加载失败");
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
     * Rebuilds the adapter over the current dataList instead of notifying the old one. It needs a
     * completed load first, since dataList is null until then.
     */
    public void refreshTable() {
        PublishCarPickPeizhiAdapter adapter = new PublishCarPickPeizhiAdapter(PublishCarPickPeizhiActivity.this, dataList);
        list1.setAdapter(adapter);

    }


}
