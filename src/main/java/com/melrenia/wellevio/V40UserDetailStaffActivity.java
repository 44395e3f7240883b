/*
 * Lists the staff of the user passed as uid, fetched by posting c=user and m=userStaff through
 * NetWorkUtils and shown with V40UserDetailStaffAdapter. onCreate wires the views in initViews
 * before the first request in initView, because the request callbacks use swipeLayout. Every load,
 * including pull-to-refresh, rebuilds the whole list and a new adapter, with no paging. Tapping a
 * row opens V40UserDetailActivity for the uid held in that row view's tag.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.melrenia.wellevio.adapter.V40UserDetailStaffAdapter;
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

public class V40UserDetailStaffActivity extends V40ObvaVo168Activity {

    private String uid;
    private ListView list1;
    private BaseRefreshLayout swipeLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_base_list_refresh);
        // Without extras, uid stays null and that null is still put into the request parameters.
        if (getIntent() != null && getIntent().getExtras() != null) {
            uid = getIntent().getExtras().getString("uid");
        }
        showTitle("业务员");
        showBackButton();
        // initViews must run first, because initView's callbacks call swipeLayout.setRefreshing on
        // the view looked up there.
        initViews();
        initView();
    }


    private void initViews() {
        TextView headerTitleView = (TextView) findViewById(R.id.ctitle);
        headerTitleView.setText("业务员");

        Toolbar cToolBar = (Toolbar) findViewById(R.id.toolbar);
        // Installs the layout's toolbar as the support action bar.
        setSupportActionBar(cToolBar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        final TextView t = (TextView) findViewById(R.id.title);

        swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);

        // A refresh repeats the full request and replaces the list when the response arrives.
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initView();
            }
        });

    }

    private void initView(){
        showLoadingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "user");
        params.put("m", "userStaff");
        params.put("uid", uid);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String response) {
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            // Here l is an array directly, unlike the paged news response. A
                            // missing or differently typed key throws JSONException and leaves the
                            // current list on screen.
                            JSONArray responseListJson = responseJson.getJSONArray("l");

                            List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

                            for (int i = 0; i < responseListJson.length(); i++) {
                                JSONObject itemJson = (JSONObject) responseListJson.get(i);
                                Map<String, String> itemMap = new HashMap<String, String>();
                                // Every row gets the fixed tag person alongside the fields copied
                                // from the response. An item missing any of these fields throws
                                // and drops the whole response.
                                itemMap.put("tag","person");
                                itemMap.put("uid", itemJson.getString("uid"));
                                itemMap.put("avatar", itemJson.getString("avatar"));
                                itemMap.put("title", itemJson.getString("title"));
                                itemMap.put("post", itemJson.getString("post"));

                                mapList.add(itemMap);
                            }
                            // A new adapter on each load means a refresh replaces rows rather than
                            // merging them.
                            V40UserDetailStaffAdapter adapter = new V40UserDetailStaffAdapter(V40UserDetailStaffActivity.this, mapList, false);
                            list1.setAdapter(adapter);
                            list1.setOnItemClickListener(new List1OnItemClickListener());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

            @Override
            public void hitLoading() {
                        // Dismisses both the dialog and the pull-to-refresh spinner, since either
                        // one may be showing for this request.
                        hideLoadingDialog();
                        swipeLayout.setRefreshing(false);
                    }

            @Override
            public void onFailure(Throwable error, int errorCode, String full) {
                        hideLoadingDialog();
                        swipeLayout.setRefreshing(false);
                        showToast("网络连接失败");
                    }
        });
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The uid comes from the row view's tag, not from mapList, so it depends on what
                // the adapter stored there; a tag that is not a String fails this cast.
                String tag = (String) view.getTag();
                Intent intent = new Intent(V40UserDetailStaffActivity.this, V40UserDetailActivity.class);
                intent.putExtra("uid",tag);
                startActivity(intent);
        }
    }
}
