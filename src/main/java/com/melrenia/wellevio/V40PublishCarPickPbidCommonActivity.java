/*
 * Manages the user's common publishing brands: pubMyPbrand loads grouped brands into the list, and
 * addCommonPbid and delCommonPbid post pubMyPbrandAdd and pubMyPbrandDel and then reload. A
 * successful add or delete sets RESULT_OK on the launching intent, which makes the brand picker
 * that opened this screen with request code 1 reload its list. The init flag makes the first
 * successful load create the adapter; later loads refill the same dataList and only notify the
 * adapter.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melrenia.wellevio.adapter.V40PublishCarPickPbidCommonAdapter;
import com.melrenia.wellevio.adapter.V40SimpeGroupItemHaveTitle;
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

public class V40PublishCarPickPbidCommonActivity extends V40ObvaVo168Activity {

    private Intent intent;
    private List<V40SimpeGroupItemHaveTitle> dataList;
    private ListView list1;
    /**
     * False until the first load that gets through to adapter creation; it controls whether
     * dataList is created or cleared and whether the adapter is built or notified.
     */
    private boolean init = false;

    private V40PublishCarPickPbidCommonAdapter adapter;

    private int newmode;

    private void initHeader() {
        showTitle("设置常用发布品牌");
        showBackButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiccarr_pickpb_layout);
        initHeader();
        intent = getIntent();
        // Stays RESULT_CANCELED unless an add or delete succeeds, so merely viewing the list makes
        // the caller skip its reload.
        this.setResult(RESULT_CANCELED, intent);
        // Extras must be present; a missing newmode reads as 0.
        newmode = intent.getExtras().getInt("newmode");

        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);

        showLoadingDialog();

        initView();
    }

    /**
     * Called from onCreate and after each successful add or delete; the loading dialog is shown
     * only in onCreate, and hitLoading hides it each time.
     */
    private void initView() {
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("c", "publish");
        maps.put("m", "pubMyPbrand");
        maps.put("newmode", newmode);

        String url = "";

        NetWorkUtils.post(url, maps, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String content) {

                try {
                    JSONObject json = new JSONObject(content);

                    // Expected shape is {"l":[{"t":title,"l":[{pbid,name,letter,status,vip}]}]}.
                    // Every field is read with getString, so one missing field throws, and the
                    // catch still notifies the adapter of whatever dataList now holds.
                    JSONArray array = json.getJSONArray("l");

                    // After the first load, the list object handed to the adapter is cleared and
                    // refilled in place rather than replaced.
                    if (!init) {
                        dataList = new ArrayList<>();
                    } else {
                        dataList.clear();
                    }

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = (JSONObject) array.get(i);

                        JSONArray arr = obj.getJSONArray("l");

                        List<Map<String, String>> listData = new ArrayList<>();

                        for (int j = 0; j < arr.length(); j++) {
                            JSONObject objItem = (JSONObject) arr.get(j);
                            Map<String, String> item = new HashMap<>();
                            item.put("pbid", objItem.getString("pbid"));
                            item.put("name", objItem.getString("name"));
                            item.put("letter", objItem.getString("letter"));
                            item.put("status", objItem.getString("status"));//状态判断
                            item.put("vip", objItem.getString("vip"));
                            listData.add(item);
                        }

                        V40SimpeGroupItemHaveTitle group = new V40SimpeGroupItemHaveTitle(obj.getString("t"), listData);
                        dataList.add(group);
                    }

                    // Example: first call builds the adapter and sets init to true; a later call
                    // after an add only calls notifyDataSetChanged on the same adapter.
                    if (!init) {
                        adapter = new V40PublishCarPickPbidCommonAdapter(V40PublishCarPickPbidCommonActivity.this, dataList);
                        list1.setAdapter(adapter);
                        init = true;
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    if (init) {
                        adapter.notifyDataSetChanged();
                    }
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


    /**
     * 添加常用品牌
     */
    public void addCommonPbid(final String pbid) {
        this.showProgressLoading("正在添加...");

        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("c", "publish");
        maps.put("m", "pubMyPbrandAdd");
        maps.put("pbid", pbid);
        // newmode goes out as a string here, while initView sends it as an int.
        maps.put("newmode", newmode + "");

        String url = "";

        NetWorkUtils.post(url, maps, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String content) {

                // Set before reloading, so the caller is told to refresh even if the following
                // reload fails.
                setResult(RESULT_OK, intent);

                initView();
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * 删除常用品牌
     */
    public void delCommonPbid(final String pbid) {
        // Mirrors addCommonPbid with pubMyPbrandDel: on success it sets RESULT_OK and reloads the
        // list.
        this.showProgressLoading("正在删除...");

        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("c", "publish");
        maps.put("m", "pubMyPbrandDel");
        maps.put("pbid", pbid);
        maps.put("newmode", newmode + "");

        String url = "";

        NetWorkUtils.post(url, maps, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String content) {

                setResult(RESULT_OK, intent);

                initView();
            }

            @Override
            public void hitLoading() {
                disProgressLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();
                showToast("网络连接失败");
            }
        });
    }

}
