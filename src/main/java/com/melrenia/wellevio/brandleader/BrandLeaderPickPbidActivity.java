/*
 * Shows a letter-indexed list of brands loaded from the server and opens the add screen for the
 * brand the user taps. onCreate builds the indexable list and its adapter first, then posts the
 * "my/myBrandSelect" request. On success, the response's nested groups are flattened into one list
 * and handed to the adapter. A tap starts BrandLeaderAddActivity for result with request code
 * 1000. When that screen returns RESULT_OK, this activity also returns RESULT_OK and closes, so
 * its own caller sees one success.
 */
package com.melrenia.wellevio.brandleader;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;
import com.google.gson.Gson;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.brandleader.adapter.BrandLeaderPickPbidAdapter;
import com.melrenia.wellevio.brandleader.bean.BrandLeaderPickPbidBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Logger;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandLeaderPickPbidActivity extends V40ObvaVo168Activity {
    private IndexableLayout indexable_layout;
    /**
     * Anonymous subclass created in onCreate that maps each LBean to the name, picture and model
     * the adapter binds.
     */
    private BrandLeaderPickPbidAdapter<BrandLeaderPickPbidBean.LBean> mAdapter;
    /**
     * Rebuilt from scratch on every successful response and passed whole to the adapter.
     */
    private List<BrandLeaderPickPbidBean.LBean> dataList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_leader_pick_pbid);
        showTitle("选择品牌");
        showBackButton();

        // Shown before the request is sent; the callback's hitLoading or onFailure hides it.
        showLoadingDialog();

        indexable_layout = (IndexableLayout) findViewById(R.id.indexable_layout);
        indexable_layout.setLayoutManager(new LinearLayoutManager(this));
        indexable_layout.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        indexable_layout.setIndexBarVisibility(true);
        // Model is already LBean here, so getModel returns the entity itself and no conversion is
        // needed.
        mAdapter = new BrandLeaderPickPbidAdapter<BrandLeaderPickPbidBean.LBean>(this) {
            @Override
            public String getContent(RecyclerView.ViewHolder holder, BrandLeaderPickPbidBean.LBean Model) {
                return Model.getName();
            }

            @Override
            public String getPic(RecyclerView.ViewHolder holder, BrandLeaderPickPbidBean.LBean Model) {
                return Model.getPic();
            }

            @Override
            public BrandLeaderPickPbidBean.LBean getModel(RecyclerView.ViewHolder holder, BrandLeaderPickPbidBean.LBean Model) {
                return Model;
            }
        };
        indexable_layout.setAdapter(mAdapter);
        // Only the tapped entity is used; both position arguments are ignored.
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<BrandLeaderPickPbidBean.LBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, BrandLeaderPickPbidBean.LBean entity) {
                toNext(entity);
            }
        });

        // The "c" and "m" values select the server action; this request sends no other parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "myBrandSelect");
        NetWorkUtils.post("", params,new MvcDefaultAnotherAjaxCallBackString(this, true) {
            @Override
            public void success(String t) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(t);
                    Logger.json(t);
                    // The response holds a top-level "l" array of groups, each with its own "l"
                    // array of brands. Groups are flattened in order, so groups of 3 and 2 brands
                    // give a five-entry list.
                    JSONArray jsonArray = jsonObject.getJSONArray("l");
                    dataList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        for (int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("l").length(); j++) {
                            // Each brand object is read back as a JSON string and parsed by Gson
                            // into an LBean.
                            BrandLeaderPickPbidBean.LBean lBean = new Gson().fromJson(jsonArray.getJSONObject(i).getJSONArray("l").getString(j), BrandLeaderPickPbidBean.LBean.class);
                            dataList.add(lBean);
                        }

                    }
                    if (mAdapter != null){
                        mAdapter.setDatas(dataList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据加载失败");
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t, int errNo, String strMsg) {
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Passes the brand's pbid to the add screen; request code 1000 must match the check in
     * onActivityResult.
     */
    private void toNext(BrandLeaderPickPbidBean.LBean entity){
        Intent intent = new Intent(BrandLeaderPickPbidActivity.this,BrandLeaderAddActivity.class);
        intent.putExtra("pbid",entity.getPbid());
        startActivityForResult(intent,1000);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen closes this picker; cancelling leaves the
        // user on the list.
        if (resultCode == RESULT_OK && requestCode == 1000){
            setResult(RESULT_OK);
            finish();
        }
    }
}
