/*
 * Shows the detail of one special-price offer, identified by the "cheap_id" extra, as a
 * pull-to-refresh list filled from the server. onCreate wires the views and buttons, then initView
 * requests the offer. Its success callback fills the shared fields uid, tel_arr, telList and
 * picList_b, and builds the row maps handed to CheapDetailAdapter. The call button, the shop
 * button and the row click listener all read those fields, so telSelect does nothing until a load
 * has succeeded. Joining the offer opens CarPennyAddActivity with request code 1, and a successful
 * result opens the order detail using the returned "oid".
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.adapter.CheapDetailAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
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
 * 特价专区 - 详情
 */
public class CarCheapDetailActivity extends V40ObvaVo168Activity {
    private PullToRefreshListView mPullRefreshListView;
    private ProgressBar progressBar;
    private ListView list1;
    private String cheap_id;
    private ArrayList<String> picList = new ArrayList<String>();
    /**
     * Photo URLs passed to PhotoLargeActivity as the "picUrl" extra. They are replaced on each
     * load whose "photo" array is non-empty.
     */
    private ArrayList<String> picList_b = new ArrayList<String>();
    /**
     * Publisher id taken from the response. It is sent with the call-click report and passed as
     * the "uid" extra to UserDetailActivity, and it is null until the first successful load.
     */
    private String uid;
    private LinearLayout layout_action;
    /**
     * Phone numbers in response order, used as the chooser's item labels. It stays null until a
     * successful load, which telSelect checks before doing anything.
     */
    private String[] tel_arr;
    /**
     * Runs parallel to tel_arr: index k holds a map whose "phone" equals tel_arr[k], so a chooser
     * index picks the same number from either.
     */
    private List<Map<String, String>> telList;
    /**
     * The number picked in telSelect, which telDo then shows and dials.
     */
    private String tel_selected;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature has to be requested before setContentView and set with
        // setFeatureInt after it, so these three calls must keep this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.car_cheap_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        //获取传递参数
        cheap_id = this.getIntent().getExtras().getString("cheap_id");

        //titlebar
        this.showTitle("特价专区");
        this.showBackButton();

        progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        // The spinner stays up until the first request ends; both callbacks hide it, whether the
        // request succeeds or fails.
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
        // Removes the list dividers, so rows are separated only by what their own layouts draw,
        // such as the "sep" rows.
        list1.setDividerHeight(0);

        // Bar holding the action buttons, hidden or shown by the response status in initView.
        layout_action = (LinearLayout) findViewById(R.id.layout_action);

        Button telButton = (Button) this.findViewById(R.id.telButton);
        telButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telSelect();
            }
        });

        Button shopButton = (Button) this.findViewById(R.id.shopButton);
        shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShop();
            }
        });

        // Initial load; the pull-to-refresh listener calls the same method later.
        initView();
    }

    /**
     * 读取数据
     */
    private void initView() {
        // cheap_id goes into the query string unencoded. The response's "s" value picks the
        // branch: 0 logs out, 1 shows the "c" message, and any other value parses the "l" object.
        HTTPUtils.get("cheap&m=info&infoId=" + cheap_id, null, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                // Both outcomes hide the spinner and end the refresh before parsing, so a pull is
                // never left spinning even if parsing then throws.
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
                            // "l" holds groups, each with its own "l" array of typed rows, while
                            // "tel" and "photo" are flat string arrays.
                            JSONArray carArr = jsonData.getJSONObject("l").getJSONArray("l");
                            JSONArray telArr = jsonData.getJSONObject("l").getJSONArray("tel");
                            JSONArray photoObject = jsonData.getJSONObject("l").getJSONArray("photo");
                            uid = jsonData.getJSONObject("l").getString("uid");

                            String status = jsonData.getJSONObject("l").getString("status");
                            // Status "3" hides the action bar; any other value shows it, so a
                            // refresh can bring the bar back.
                            if(status.equals("3")){
                                layout_action.setVisibility(View.GONE);
                            }else{
                                layout_action.setVisibility(View.VISIBLE);
                            }
                            //电话
                            telList = new ArrayList<Map<String, String>>();
                            // Both phone structures are rebuilt on every load. An empty "tel"
                            // array gives a zero-length tel_arr, which is not null.
                            tel_arr = new String[telArr.length()];
                            Map<String, String> map_tel;
                            for (int k = 0; k < telArr.length(); k++) {
                                map_tel = new HashMap<String, String>();
                                map_tel.put("phone", telArr.getString(k));
                                telList.add(map_tel);
                                tel_arr[k] = telList.get(k).get("phone");
                            }

                            // Each row map carries a "tag" that the adapter switches on, and row
                            // order follows the response group by group.
                            List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
                            for (int i = 0; i < carArr.length(); i++) {
                                for (int j = 0; j < carArr.getJSONObject(i).getJSONArray("l").length(); j++) {
                                    JSONObject carInfo = carArr.getJSONObject(i).getJSONArray("l").getJSONObject(j);
                                    String tag = carInfo.getString("t");

                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("tag", tag);

                                    // A model row is added at once, then "map" is replaced by a
                                    // "sep" row that the shared add below appends, so every model
                                    // row is followed by one separator. For example, rows [head,
                                    // model, img] give head, model, sep, img.
                                    if (tag.equals("model")) {
                                        map.put("price", carInfo.getString("price"));
                                        map.put("market_price", carInfo.getString("market_price"));
                                        map.put("penny", carInfo.getString("penny"));
                                        map.put("pic", carInfo.getString("pic"));
                                        map.put("mname", carInfo.getString("mname"));
                                        map.put("status", carInfo.getString("status"));

                                        dataList.add(map);

                                        map = new HashMap<String, String>();
                                        map.put("tag", "sep");
                                    } else if (tag.equals("head")) {
                                        // Head rows carry only text, stored under "content".
                                        map.put("content", carInfo.getString("name"));
                                    } else if (tag.equals("img")) {
                                        map.put("pic", carInfo.getString("v"));
                                        // "position" is stored as "num", which later becomes the
                                        // start page when this image row is tapped.
                                        map.put("num", carInfo.getString("position"));
                                    } else {
                                        // Any other tag becomes a label/value row, and "yanche"
                                        // rows also carry a "url".
                                        map.put("title", carInfo.getString("name"));
                                        map.put("content", carInfo.getString("v"));
                                        if (tag.equals("yanche")) {
                                            map.put("url", carInfo.getString("url"));
                                        }
                                    }

                                    dataList.add(map);
                                }
                            }

                            // After these loops both lists hold the photo URLs in response order.
                            // An empty "photo" array skips the loops and leaves the lists from
                            // before unchanged.
                            for (int a = 0; a < photoObject.length(); a++) {
                                picList = new ArrayList<String>();
                                picList_b = new ArrayList<String>();
                                for (int k = 0; k < photoObject.length(); k++) {
                                    picList.add(photoObject.getString(k));
                                    picList_b.add(photoObject.getString(k));
                                }
                            }

                            // A new adapter on every load replaces the whole list content.
                            CheapDetailAdapter adapter = new CheapDetailAdapter(CarCheapDetailActivity.this, dataList);
                            list1.setAdapter(adapter);
                            list1.setOnItemClickListener(new List1OnItemClickListener());
                        }
                    }
                } catch (JSONException e) {
                    // A missing key or a wrong type stops parsing here with only a stack trace.
                    // The spinner and refresh state were already cleared above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On a network failure the list keeps whatever the last successful load showed.
                progressBar.setVisibility(View.GONE);
                mPullRefreshListView.onRefreshComplete();
                showToast("网络连接失败");
            }
        });
    }

    /**
     * 电话对话框
     */
    public void telSelect() {
        // 数据尚未加载完成
        if (tel_arr == null) {
            // No load has succeeded yet, so there are no numbers to offer.
            return;
        }
        // A single number skips the chooser and goes straight to the confirm dialog. Zero numbers
        // or several open the chooser, with tel_arr as its items.
        if (tel_arr.length == 1) {
            tel_selected = telList.get(0).get("phone");
            telDo();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择号码");
            builder.setItems(tel_arr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // "which" is the tapped item's index, and it matches telList because both were
                    // filled in the same loop.
                    tel_selected = telList.get(which).get("phone");
                    telDo();
                }
            });

            // Cancel only dismisses the chooser; tel_selected keeps its previous value.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * 执行拨号
     */
    private void telDo() {
        // Reports the call tap with cheap_id and the publisher uid before the confirm dialog
        // opens. The empty callback ignores the reply, and the report is sent even if the user
        // then cancels.
        HTTPUtils.get("user&m=clickTel&type=5&targetid=" + cheap_id + "&targetuid=" + uid, null, new AjaxCallBack<String>() {
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        builder.setMessage(tel_selected);
        // The dialog cannot be cancelled from outside, so it closes only through Call or Cancel.
        builder.setCancelable(false);
        builder.setPositiveButton("呼叫",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // ACTION_CALL dials at once instead of opening the dialer and needs the
                        // CALL_PHONE permission. The number goes into the tel: URI unencoded.
                        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel_selected));
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Expects each row view's tag to be its row map, whose "tag" value decides what a tap does.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            @SuppressWarnings("unchecked") Map<String, String> tagMap = (Map<String, String>) v.getTag();

            // Image rows open the photo viewer at page "num", but only once photos are loaded.
            // "num" must parse as an integer.
            if (tagMap.get("tag").equals("img") && picList_b.size() > 0) {
                Intent intent = new Intent(CarCheapDetailActivity.this, PhotoLargeActivity.class);
                intent.putExtra("picUrl", picList_b);

                intent.putExtra("page", Integer.valueOf(tagMap.get("num")));
                CarCheapDetailActivity.this.startActivity(intent);
            }else if (tagMap.get("tag").equals("user") && uid != null) {
                Intent intent = new Intent(CarCheapDetailActivity.this, UserDetailActivity.class);
                intent.putExtra("uid", uid);
                CarCheapDetailActivity.this.startActivity(intent);
            }
        }
    }

    /**
     * 参与特价
     */
    public void toShop() {
        // Request code 1 ties the result to onActivityResult below, and the "action" extra names
        // this offer screen as the source.
        Intent intent = new Intent(CarCheapDetailActivity.this, CarPennyAddActivity.class);
        intent.putExtra("infoId", cheap_id);
        intent.putExtra("action", "cheap");
        startActivityForResult(intent, 1);
    }

    /**
     * 交易规则
     */
    public void toInfo() {
        // Opens the seller trade rules page in WebActivity under a fixed title.
        Intent intent = new Intent(CarCheapDetailActivity.this, WebActivity.class);
        intent.putExtra("title", "卖家发车交易规则");
        intent.putExtra("url", "http://www.carsite.example/m/v30html/seller_trade_rules.html");
        this.startActivity(intent);
    }

    /**
     * 查看大图
     */
    public void toFirstPage() {
        // Opens the photo viewer at the first page. With nothing loaded the list is empty.
        Intent intent = new Intent(CarCheapDetailActivity.this, PhotoLargeActivity.class);
        intent.putExtra("picUrl", picList_b);
        intent.putExtra("page", 0);
        CarCheapDetailActivity.this.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 goes on, and "data" must then carry an "oid"
        // extra.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Intent intent = new Intent(CarCheapDetailActivity.this, MyOrderInfoBuyActivity.class);
            intent.putExtra("oid", data.getExtras().getString("oid"));
            startActivity(intent);
        }
    }
}
