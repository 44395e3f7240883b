/*
 * Manages the user's common brands for one infoType. initView loads the grouped brand list, where
 * each brand carries a server "status". addCommonPbid and delCommonPbid post a single pbid with
 * the mode. On success they mark the result OK and call initView again, so the list reflects the
 * change. The init flag separates the first load, which creates dataList and the adapter, from
 * later loads, which refill that same list and notify the adapter.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.PublishCarPickPbidCommonAdapter;
import com.melrenia.wellevio.adapter.SimpeGroupItem;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布车辆- 品牌选择
 */
public class PublishCarPickPbidCommonActivity extends V40ObvaVo168Activity {

    /**
     * Launching intent, returned as the result; it becomes RESULT_OK after any successful add or
     * delete.
     */
    private Intent intent;
    private ListView list1;
    private ProgressBar progressBar;
    private int infoType;
    private List<SimpeGroupItem> dataList;
    /**
     * Turns true once the adapter is bound. After that, initView reuses dataList and the adapter
     * instead of creating new ones.
     */
    private boolean init = false;
    private PublishCarPickPbidCommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        showTitle("设置常用发布品牌");
        showBackButton();

        intent = getIntent();
        // Stays canceled unless an add or delete succeeds. Then the caller sees RESULT_OK even if
        // the user leaves with back.
        setResult(RESULT_CANCELED, intent);
        infoType = intent.getExtras().getInt("infoType");

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        initView();
    }

    /**
     * Fetches the brand groups and binds or refreshes the list. It runs from onCreate and again
     * after each successful add or delete.
     */
    private void initView() {
        HTTPUtils.get("publish&m=pubMyPbrand&mode=" + infoType, null, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if(jsonData.getInt("s") == 1){
                        showDialog(jsonData.getString("c"));
                    } else {
                        //处理我的品牌
                        JSONArray jsonList = jsonData.getJSONArray("l");
                        // On reloads the existing list is cleared rather than replaced, because
                        // the adapter holds a reference to it. A new list would leave the adapter
                        // showing stale rows.
                        if (!init) {
                            dataList = new ArrayList<SimpeGroupItem>();
                        } else {
                            dataList.clear();
                        }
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
                                map.put("status", detailInfo2.getString("status"));
                                groupList.add(map);
                            }

                            dataList.add(new SimpeGroupItem(detailInfo.getString("t"), groupList));
                        }
                        // The first success binds a new adapter. Later successes only notify it,
                        // since its list was refilled in place.
                        if (!init) {
                            //设置Adapter
                            adapter = new PublishCarPickPbidCommonAdapter(PublishCarPickPbidCommonActivity.this, dataList);
                            list1.setAdapter(adapter);
                            init = true;
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // After a reload the list may have been cleared and partly refilled before the
                    // error. Notifying keeps the view in step with it; on the first load no
                    // adapter exists yet.
                    if (init) {
                        adapter.notifyDataSetChanged();
                    }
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
     * Adds pbid to the common brands for the current mode, with a loading indicator while the post
     * runs.
     */
    public void addCommonPbid(String pbid) {
        showLoading("正在添加...");
        AjaxParams params = new AjaxParams();
        params.put("pbid", pbid);
        // Mode is sent as text; for example, infoType 2 becomes "2".
        params.put("mode", infoType + "");
        HTTPUtils.post("publish&m=pubMyPbrandAdd", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                hideLoading();
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if(jsonData.getInt("s") == 1){
                        showDialog(jsonData.getString("c"));
                    } else {
                        setResult(RESULT_OK, intent);
                        initView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Mirrors addCommonPbid but posts to the delete action. A success likewise sets RESULT_OK and
     * reloads.
     */
    public void delCommonPbid(String pbid) {
        showLoading("正在删除...");
        AjaxParams params = new AjaxParams();
        params.put("pbid", pbid);
        params.put("mode", infoType + "");
        HTTPUtils.post("publish&m=pubMyPbrandDel", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                hideLoading();
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("s") == 0) {
                        logout();
                    } else if(jsonData.getInt("s") == 1){
                        showDialog(jsonData.getString("c"));
                    } else {
                        setResult(RESULT_OK, intent);
                        initView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }

}
