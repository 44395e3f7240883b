/*
 * Loads the same company record as the card-editing screen and shows it through
 * V40MyBaseCompanyEditAdapter, with an inline progress bar instead of a loading dialog. initView
 * sends c=my, m=myCompany, builds header, data, separator and button rows, and stores name,
 * address, post and the card state in fields. No row click handler is set here. toEdit opens the
 * company search screen with request code 1, and an OK result from it closes this screen; doEdit
 * sends the stored name, address and post.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melrenia.wellevio.adapter.V40MyBaseCompanyEditAdapter;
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

/**
 * 认证选所属公司具体名称
 */
public class V40MyRengZhengCompanyEditActivity extends V40ObvaVo168Activity {

    /**
     * Row maps for the adapter, rebuilt on each successful load; "show" is "0" for header and
     * separator rows and "1" for data and button rows.
     */
    private List<Map<String, String>> dataList;
    private ListView list1;
    private BaseRefreshLayout swipeLayout;
    /**
     * Inline loading indicator, shown from onCreate and hidden by either callback of the load in
     * initView.
     */
    private ProgressBar progressBar;
    public String name;
    public String address;
    public String post;
    /**
     * 1 when the last loaded "card" item had a non-empty "v", otherwise 0.
     */
    public int img;
    public String imgSrc;
    public String imgSrc_s;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v40_base_list_refresh);

        showTitle("所属公司");
        showBackButton();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        initViews();
        initView();
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        // A pull reloads the list through initView; its callbacks turn the refresh spinner off.
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initView();
            }
        });
    }

    private void initView() {
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("c", "my");
        postMap.put("m", "myCompany");

        NetWorkUtils.post("", postMap, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String t) {
                try {
                    JSONObject jsonObject1 = new JSONObject(t);

                    // The payload sits under "l": a "header" string plus an "l" array of groups,
                    // each an array of objects with k, t, v and v2.
                    JSONObject jsonObject = jsonObject1.getJSONObject("l");
                    JSONArray jsonArray = jsonObject.getJSONArray("l");

                    dataList = new ArrayList<Map<String, String>>();

                    // A non-empty header becomes a leading "warnning" row; otherwise a "sep" row
                    // leads, so one non-data row always comes first.
                    if (!jsonObject.get("header").equals("")) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", "warnning");
                        map.put("content", jsonObject.getString("header"));
                        map.put("show", "0");

                        dataList.add(map);
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", "sep");
                        map.put("show", "0");

                        dataList.add(map);
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jsonArray2 = (JSONArray) jsonArray.get(i);

                        // One separator goes between groups. Groups of 2 and 4 items give lead
                        // row, 2, sep, 4, button: 9 rows.
                        if (i != 0) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", "sep");
                            map.put("show", "0");

                            dataList.add(map);
                        }

                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObject2 = (JSONObject) jsonArray2.get(j);

                            if (jsonObject2.getString("k").equals("name")) {
                                name = jsonObject2.getString("v");
                            } else if (jsonObject2.getString("k").equals("address")) {
                                address = jsonObject2.getString("v");
                            } else if (jsonObject2.getString("k").equals("post")) {
                                post = jsonObject2.getString("v");
                            }
                            // Card state is updated only when a "card" item is present; otherwise
                            // the earlier values remain.
                            if (jsonObject2.getString("k").equals("card")) {
                                if (!jsonObject2.getString("v").equals("")) {
                                    //能拿到任何数据时候提交过名片
                                    img = 1;
                                    //v2是大图地址
                                    imgSrc = jsonObject2.getString("v2").toString();
                                    imgSrc_s = jsonObject2.getString("v").toString();
                                } else {
                                    img = 0;
                                    imgSrc = "";
                                    imgSrc_s = "";
                                }
                            }

                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", jsonObject2.getString("k"));
                            map.put("title", jsonObject2.getString("t"));
                            map.put("content", jsonObject2.getString("v"));
                            map.put("content2", jsonObject2.getString("v2"));
                            map.put("show", "1");

                            dataList.add(map);
                        }
                    }

                    // The trailing button row carries this screen's own label; no item click
                    // listener is set on list1 here.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", "button");
                    map.put("show", "1");
                    map.put("content", "修改公司信息");
                    dataList.add(map);

                    V40MyBaseCompanyEditAdapter adapter = new V40MyBaseCompanyEditAdapter(V40MyRengZhengCompanyEditActivity.this, dataList);
                    list1.setAdapter(adapter);
                } catch (JSONException e) {
                    // A parse error is only logged, and the list keeps its previous adapter.
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                progressBar.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Uses the fields filled by the last load; only name and address are checked for being empty.
     */
    public void doEdit() {
        if (name.length() == 0) {
            showDialog("请填写营业执照全称");
            return;
        }

        if (address.length() == 0) {
            showDialog("请填写公司详细地址");
            return;
        }

        showProgressLoading("正在提交...");

        Map<String, Object> postMap = new HashMap<>();
        postMap.put("c", "my");
        postMap.put("m", "myCompanyEdit");
        postMap.put("name", name);
        postMap.put("address", address);
        postMap.put("post", post);

        NetWorkUtils.post("", postMap, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String t) {
                showDialogFinish("您的公司信息已提交，我们会尽快审核您的信息");

                // The screen that started this one receives OK once the submission succeeds.
                setResult(RESULT_OK);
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

    public void toEdit() {
        Intent intent = new Intent(this, V40MyRengZhengCompanySearchActivity.class);
        // Request code 1 is the one onActivityResult looks for.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the search screen closes this one; any other result leaves it
        // open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            finish();
        }
    }
}
