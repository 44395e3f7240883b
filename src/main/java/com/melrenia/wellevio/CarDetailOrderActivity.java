/*
 * Shows a car listing, looked up by the "fromid" and "fromtype" extras, as a pull-to-refresh list
 * through CarDetailAdapter. initView requests the data. Its success callback decrypts the "l"
 * string with BackAES and the session key from global, then flattens the grouped rows into tagged
 * maps. While doing so it sets the picture lists and isPerson, which the rest of the class shares.
 * The row click listener reads picList_b to open the photo viewer, and toInfo picks one of two
 * rules pages according to the logistics field.
 */
package com.melrenia.wellevio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.CarDetailAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.untils.ase.BackAES;
import com.melrenia.wellevio.utils.HTTPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车源详情
 */
public class CarDetailOrderActivity extends V40ObvaVo168Activity {
    private PullToRefreshListView mPullRefreshListView;
    private ProgressBar progressBar;
    private ListView list1;
    /**
     * Replaced on every successful load.
     */
    private CarDetailAdapter adapter;
    private String fromid;
    private String fromtype;
    /**
     * Filled from an img row's "v" array and passed to the adapter.
     */
    private ArrayList<String> picList = new ArrayList<String>();
    /**
     * Filled from the same img row's "v2" array and handed to the photo viewer.
     */
    private ArrayList<String> picList_b = new ArrayList<String>();
    /**
     * True when the user row's type is 0 or 1. It keeps its last value when a response has no user
     * row.
     */
    public boolean isPerson;
    /**
     * Compared with "1" in toInfo; a null value falls to the buyer branch.
     */
    private String logistics;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.base_list_refresh);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        // The intent must carry a "fromid" string, because initView calls equals on it.
        fromid = this.getIntent().getExtras().getString("fromid");
        fromtype = this.getIntent().getExtras().getString("fromtype");

        this.showTitle("车源详情");
        this.showBackButton();

        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        // The spinner stays up until a request ends, and both callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);

        //ListView
        mPullRefreshListView = (PullToRefreshListView) this.findViewById(R.id.list1);
        // Each pull re-runs the whole request. The callbacks end the refresh animation with
        // onRefreshComplete.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initView();
            }
        });

        list1 = mPullRefreshListView.getRefreshableView();
        // Removes the list dividers, so rows are separated only by their own layouts, such as the
        // "sep" and "sep_1" rows.
        list1.setDividerHeight(0);

        initView();
    }

    private void initView() {
        // An empty fromid sends no request, so neither callback runs and the spinner and any pull
        // refresh are not cleared.
        if(!fromid.equals("")){
            // fromid and fromtype go into the query string unencoded. An "s" of 0 logs out, 1
            // shows "c", and any other value decrypts "l".
            HTTPUtils.get("info&m=infoDetailOrderView&fromid=" + fromid + "&fromtype=" + fromtype, null, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    progressBar.setVisibility(View.GONE);
                    mPullRefreshListView.onRefreshComplete();

                    try {
                        JSONObject jsonData = new JSONObject(t);
                        if (jsonData.getInt("s") == 0) { //未登入
                            logout();
                        } else {
                            if (jsonData.getInt("s") == 1) { //错误提示
                                showDialog(jsonData.getString("c"));
                            } else {
                                // The "l" payload is an encrypted string. A null from decrypt
                                // leads to logout instead of parsing.
                                final String l = BackAES.decrypt(jsonData.getString("l"), global.getSkey(), 0);

                                if(l != null){
                                    final JSONObject detailObject = new JSONObject(l);

                                    JSONArray carArr = detailObject.getJSONArray("l");

                                    List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

                                    Map<String, String> map;

                                    // Each group first emits a "sep" row holding its title, so
                                    // groups appear as titled sections. For example, groups A with
                                    // two rows and B with one give sep(A), row, row, sep(B), row,
                                    // footer.
                                    for (int i = 0; i < carArr.length(); i++) {
                                        map = new HashMap<String, String>();
                                        map.put("tag", "sep");
                                        map.put("content", carArr.getJSONObject(i).getString("title"));
                                        dataList.add(map);

                                        for (int j = 0; j < carArr.getJSONObject(i).getJSONArray("l").length(); j++) {
                                            JSONObject carInfo = carArr.getJSONObject(i).getJSONArray("l").getJSONObject(j);
                                            String tag = carInfo.getString("t");

                                            map = new HashMap<String, String>();
                                            map.put("tag", tag);
                                            if (tag.equals("model")) {
                                                map.put("content", carInfo.getString("title"));
                                                map.put("price", carInfo.getString("price"));
                                                map.put("pdate", carInfo.getString("pdate"));
                                            } else if (tag.equals("img")) {
                                                map.put("title", "图片");
                                                map.put("content", "");

                                                // Fresh lists are made for each img row, so when
                                                // several img rows arrive the last one wins.
                                                picList = new ArrayList<String>();
                                                picList_b = new ArrayList<String>();

                                                JSONArray picArray = carInfo.getJSONArray("v");
                                                for (int k = 0; k < picArray.length(); k++) {
                                                    picList.add(picArray.getString(k));
                                                }

                                                // "v2" fills the viewer's list, and its length does
                                                // not depend on "v".
                                                picArray = carInfo.getJSONArray("v2");
                                                for (int k = 0; k < picArray.length(); k++) {
                                                    picList_b.add(picArray.getString(k));
                                                }
                                            } else if (tag.equals("user")) {
                                                int type = carInfo.getInt("type");
                                                isPerson = (type == 0 || type == 1);

                                                map.put("title", "发布者");
                                                map.put("content", carInfo.getString("name"));
                                                map.put("avatar", carInfo.getString("avatar"));
                                                map.put("type", carInfo.getString("type"));
                                                map.put("type2", carInfo.getString("type2"));
                                                map.put("shop", carInfo.getString("realshop"));
                                                map.put("license", carInfo.getString("license"));
                                                map.put("saleInfo", carInfo.getString("saleInfo"));
                                            } else if (tag.equals("aboutPerson") || tag.equals("aboutCompany")) {
                                                map.put("id", carInfo.getString("id"));
                                                map.put("content", carInfo.getString("title"));
                                                map.put("title2", carInfo.getString("title2"));
                                                map.put("price", carInfo.getString("price"));
                                                map.put("price1", carInfo.getJSONObject("price_show").getString("price1"));
                                                map.put("price2", carInfo.getJSONObject("price_show").getString("price2"));
                                                map.put("configure", carInfo.getString("configure"));
                                                map.put("infotype", carInfo.getString("infotype"));
                                                map.put("attachment", carInfo.getString("attachment"));
                                                map.put("mode", carInfo.getString("mode"));

                                                // infotype is read again as a number here, so it
                                                // must parse as an integer, not just exist.
                                                if (carInfo.getInt("infotype") == 1) {
                                                    map.put("shiche", carInfo.getString("shiche"));
                                                    map.put("compensate", carInfo.getString("compensate"));
                                                }
                                                if (tag.equals("aboutPerson")) {
                                                    map.put("type", carInfo.getString("type"));
                                                    map.put("type2", carInfo.getString("type2"));
                                                    map.put("name", carInfo.getString("name"));
                                                    map.put("pdate", carInfo.getString("pdate"));
                                                }

                                                // Like model rows in the special-price screen, each
                                                // about row is added at once and then followed by a
                                                // "sep_1" row appended below.
                                                dataList.add(map);

                                                map = new HashMap<String, String>();
                                                map.put("tag", "sep_1");
                                            } else if (tag.equals("ad")) {
                                                // Ad rows keep their fields raw for the adapter to
                                                // use.
                                                map.put("aid", carInfo.getString("aid"));
                                                map.put("imgsrc", carInfo.getString("imgsrc"));
                                                map.put("src", carInfo.getString("src"));
                                                map.put("type", carInfo.getString("type"));
                                                map.put("targetid", carInfo.getString("targetid"));
                                            } else {
                                                // Any other tag becomes a label/value row, and
                                                // "yanche" rows also carry a "url".
                                                map.put("title", carInfo.getString("name"));
                                                map.put("content", carInfo.getString("v"));
                                                if (tag.equals("yanche")) {
                                                    map.put("url", carInfo.getString("url"));
                                                }
                                            }

                                            dataList.add(map);
                                        }
                                    }

                                    // One footer row always closes the list, even when no groups
                                    // arrive.
                                    map = new HashMap<String, String>();
                                    map.put("tag", "footer");
                                    dataList.add(map);

                                    // The adapter gets picList as it stands now. Without an img
                                    // row in this response, that is the list from the previous
                                    // load or the initial empty list.
                                    adapter = new CarDetailAdapter(CarDetailOrderActivity.this, dataList, picList);
                                    list1.setAdapter(adapter);
                                    list1.setOnItemClickListener(new List1OnItemClickListener());
                                }else{
                                    logout();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A missing key or wrong type ends parsing with a toast, and the previous
                        // list stays shown.
                        e.printStackTrace();
                        showToast("数据解析失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("数据解析失败");
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // On a network failure the list keeps whatever the last successful load
                    // showed.
                    progressBar.setVisibility(View.GONE);
                    mPullRefreshListView.onRefreshComplete();
                    showToast("网络连接失败");
                }
            });
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            @SuppressWarnings("unchecked") Map<String, String> tagMap = (Map<String, String>) v.getTag();

            // Tapping the img row opens the viewer at page 0. Nothing happens for other rows, or
            // when no large pictures were loaded.
            if (tagMap.get("tag").equals("img") && picList_b.size() > 0) {
                Intent intent = new Intent(CarDetailOrderActivity.this, PhotoLargeActivity.class);
                intent.putExtra("picUrl", picList_b);

                intent.putExtra("page", 0);
                CarDetailOrderActivity.this.startActivity(intent);
            }
        }
    }

    /**
     * 交易规则
     */
    public void toInfo() {
        // "1".equals is used so that a null logistics reaches the buyer page instead of throwing.
        if("1".equals(logistics)){
            Intent intent = new Intent(CarDetailOrderActivity.this, WebActivity.class);
            intent.putExtra("title", "卖家发车交易规则");
            intent.putExtra("url", "http://www.carsite.example/m/v30html/seller_trade_rules.html");
            this.startActivity(intent);
        }else{
            Intent intent = new Intent(CarDetailOrderActivity.this, WebActivity.class);
            intent.putExtra("title", "买家提车交易规则");
            intent.putExtra("url", "http://www.carsite.example/m/v30html/buyer_trade_rules.html");
            this.startActivity(intent);
        }
    }
}
