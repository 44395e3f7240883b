/*
 * Shows configuration entries for a chosen series and returns a configuration string to the
 * caller. Unless fromType is "1", it posts pubConfigure with mode, psid and name and lists the
 * returned title and configure pairs; with "1" it shows an empty list and sends no request. The
 * save button returns the current value of the public peizhi field as "content". That field starts
 * from the launching extra, and refreshTable rebuilds the adapter over the current dataList.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.adapter.V40PublishCarPickPeizhiAdapter;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.BaseRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40PublishCarPickPeizhiActivity extends V40ObvaVo168Activity {
    private Intent intent;
    private ListView list1;
    private List<Map<String, String>> dataList;
    private String psid;
    private int infoType;
    private String mname;
    /**
     * Starts as the peizhi extra; whatever value it holds when save is tapped is returned as
     * content.
     */
    public String peizhi;

    private String title;

    // "1" 时不请求网络，直接展示空列表
    public String fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list_refresh);

        intent = getIntent();
        // The launcher must supply extras; infoType is later sent as the mode parameter.
        infoType = intent.getExtras().getInt("infoType");
        psid = intent.getExtras().getString("psid");
        mname = intent.getExtras().getString("mname");

        peizhi = intent.getExtras().getString("peizhi");
        title = intent.getExtras().getString("title");
        // fromType must be present, because onCreate calls equals on it.
        fromType = intent.getExtras().getString("fromType");

        // Backing out returns RESULT_CANCELED with the original intent; only the save button sets
        // RESULT_OK.
        this.setResult(RESULT_CANCELED, intent);

        initHeader();

        TextView rightText = (TextView) this.findViewById(R.id.rightText);
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds content to the original intent, so the caller also gets back psid, mname
                // and the other extras it sent.
                intent.putExtra("content", peizhi);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        ImageView rightImg = (ImageView) this.findViewById(R.id.rightImg);
        rightImg.setImageResource(R.drawable.v40_save_icon);
        rightImg.setVisibility(View.VISIBLE);

        list1 = (ListView) this.findViewById(R.id.list1);
        list1.setDividerHeight(0);

        BaseRefreshLayout layoutRefresh = (BaseRefreshLayout) this.findViewById(R.id.swipeLayout);
        // Pull-to-refresh is disabled; data loads once in onCreate.
        layoutRefresh.setEnabled(false);

        if (!fromType.equals("1")){
            showLoadingDialog();
            initView();
        }else {
            dataList = new ArrayList<>();
            V40PublishCarPickPeizhiAdapter adapter = new V40PublishCarPickPeizhiAdapter(V40PublishCarPickPeizhiActivity.this, title, dataList);
            list1.setAdapter(adapter);
        }

    }


    private void initHeader() {

        // Falls back to 配置 when the title extra is missing or empty; the same title is also passed
        // to every adapter.
        if (TextUtils.isEmpty(title)) {
            showTitle("配置");
        } else {
            showTitle(title);
        }

        showBackButton();
    }

    private void initView() {

        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("c", "publish");
        maps.put("m", "pubConfigure");
        maps.put("mode", infoType);
        maps.put("psid", psid);
        maps.put("name", mname);

        String url = "";

        NetWorkUtils.post(url, maps, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String content) {

                try {
                    JSONObject json = new JSONObject(content);

                    JSONArray jsonArray = json.getJSONArray("l");

                    dataList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = (JSONObject) jsonArray.get(i);

                        Map<String, String> item = new HashMap<>();
                        // Both fields are read with getString, so one entry missing either aborts
                        // the whole list; the catch shows a toast and leaves any earlier adapter
                        // in place.
                        item.put("title", obj.getString("title"));
                        item.put("configure", obj.getString("configure"));
                        dataList.add(item);
                    }

                    V40PublishCarPickPeizhiAdapter adapter = new V40PublishCarPickPeizhiAdapter(V40PublishCarPickPeizhiActivity.this, title, dataList);
                    list1.setAdapter(adapter);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    showToast("数据加载失败");
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                // Makes the list visible whenever the request completes, whether or not parsing
                // succeeded.
                list1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Builds a fresh adapter over the current dataList and title instead of notifying the existing
     * one, so any state the old adapter held is dropped.
     */
    public void refreshTable() {
        V40PublishCarPickPeizhiAdapter adapter = new V40PublishCarPickPeizhiAdapter(V40PublishCarPickPeizhiActivity.this, title, dataList);
        list1.setAdapter(adapter);
    }

}
