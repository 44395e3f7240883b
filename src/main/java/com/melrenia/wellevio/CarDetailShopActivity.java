/*
 * Shows one listing's details as a pull-to-refresh list, with call, message and order actions.
 * onCreate wires the buttons and calls initView. initView fetches the detail, decrypts its "l"
 * payload with the session key and flattens the nested groups into tag-keyed string maps for
 * CarDetailAdapter. Along the way it stores uid, the phone lists, both picture lists, penny and
 * isCod in fields. telSelect, toUser, toShop and the item-click listener read those fields, and
 * the action layout is only made visible after a successful parse. The "more" menu and the order
 * screen report back through onActivityResult with request codes 1 and 2.
 */
package com.melrenia.wellevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.melrenia.wellevio.adapter.CarDetailAdapter;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.untils.ase.BackAES;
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

public class CarDetailShopActivity extends V40ObvaVo168Activity {
    private PullToRefreshListView mPullRefreshListView;
    private CarDetailAdapter adapter;
    private ListView list1;
    private Button rightButton;
    private String carID;
    private String uid;
    /**
     * Sent unchanged as the "reffer" query parameter; related listings opened from this screen are
     * always given 1.
     */
    private int reffer;
    /**
     * Phone number picked in telSelect, then shown and dialled by telDo.
     */
    private String tel_selected;
    /**
     * Dialog labels in the same order as telList: the phone alone for person publishers, "name
     * phone" otherwise.
     */
    private String[] tel_arr;
    /**
     * True when the publisher's user type is 0 or 1; decides the label format in tel_arr.
     */
    public boolean isPerson;
    private List<Map<String, String>> telList;
    private ProgressBar progressBar;
    /**
     * picList goes to the adapter, while picList_b is what the large-photo viewer opens.
     */
    private ArrayList<String> picList = new ArrayList<String>();
    private ArrayList<String> picList_b = new ArrayList<String>();
    /**
     * Holds the isCod value of the last "model" entry parsed; "1" triggers the one-time
     * cash-on-delivery notice.
     */
    private String isCod = "";
    /**
     * Set to "1" once an "img" entry is parsed and forwarded to CarDetailShopAlertActivity to pick
     * its banner.
     */
    private String isHavePic = "0";
    /**
     * Read from the decrypted "user" object; toShop only allows ordering when it is "0" or "2".
     */
    private String penny;

    //region 车源详情页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the custom-title feature to be requested before setContentView, and its
        // layout to be set with setFeatureInt after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.car_detail_shop);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_button);

        // The listing id and referrer come from the launching intent; getInt gives 0 when "reffer"
        // is absent.
        carID = getIntent().getExtras().getString("carID");
        reffer = getIntent().getExtras().getInt("reffer");

        showTitle("车源详情");
        showBackButton();
        rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setBackgroundResource(R.drawable.selector_more);
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(CarDetailShopActivity.this, CarDetailActionActivity.class);
                // Request code 1 marks the "more" menu result, which onActivityResult decodes into
                // close, favourite, share or report.
                startActivityForResult(intent, 1);
            }
        });

        Button telButton = (Button) findViewById(R.id.telButton);
        telButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                telSelect();
            }
        });

        Button mesButton = (Button) findViewById(R.id.mesButton);
        mesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toUser();
            }
        });

        Button shopButton = (Button) findViewById(R.id.shopButton);
        shopButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toShop();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The spinner stays up until the first response or failure hides it.
        progressBar.setVisibility(View.VISIBLE);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list1);
        // Each pull re-runs initView, which rebuilds the row list and adapter from scratch.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                initView();
            }
        });
        // Dividers are turned off on the inner ListView because group breaks come as "sep" rows in
        // the data.
        list1 = mPullRefreshListView.getRefreshableView();
        list1.setDividerHeight(0);

        initView();
    }

    private void initView() {
        // With an empty carID no request is made, so the spinner stays visible and the action
        // layout stays hidden.
        if (!carID.equals("")) {
            //region 车源详情-查看
            HTTPUtils.get("info&m=infoDetailShop&infoId=" + carID + "&reffer=" + reffer, null, new AjaxCallBack<String>() {
                public void onSuccess(String t) {
                    progressBar.setVisibility(View.GONE);
                    mPullRefreshListView.onRefreshComplete();

                    try {
                        JSONObject jsonData = new JSONObject(t);
                        // Status "s": 0 logs the user out, 1 shows the server message "c", and any
                        // other value is treated as success.
                        if (jsonData.getInt("s") == 0) {
                            logout();
                        } else if (jsonData.getInt("s") == 1) {
                            showDialog(jsonData.getString("c"));
                        } else {
                            rightButton.setVisibility(View.VISIBLE);

                            // The payload is AES-decrypted with the session key held by global; a
                            // null result is handled like an expired session and logs out.
                            String l = BackAES.decrypt(jsonData.getString("l"), global.getSkey(), 0);
                            if (l == null) {
                                logout();
                            } else {
                                JSONObject detailObject = new JSONObject(l);
                                JSONArray carArr = detailObject.getJSONArray("l");
                                JSONArray telArr = detailObject.getJSONArray("tel");
                                JSONObject userObject = detailObject.getJSONObject("user");
                                // A missing "penny" key throws JSONException and ends the parse
                                // with the load-failure toast.
                                penny = userObject.getString("penny");

                                List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

                                for (int i = 0; i < carArr.length(); i++) {
                                    // Every group after the first is preceded by a "sep" row
                                    // carrying the group title; three groups give two such rows.
                                    if (i > 0) {
                                        Map<String, String> map_sep = new HashMap<String, String>();
                                        map_sep.put("tag", "sep");
                                        map_sep.put("content", carArr.getJSONObject(i).getString("title"));
                                        dataList.add(map_sep);
                                    }

                                    for (int j = 0; j < carArr.getJSONObject(i).getJSONArray("l").length(); j++) {
                                        JSONObject carInfo = carArr.getJSONObject(i).getJSONArray("l").getJSONObject(j);
                                        // The entry's "t" value selects which keys are copied into
                                        // the row map below.
                                        String tag = carInfo.getString("t");

                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("tag", tag);
                                        if (tag.equals("model")) {
                                            // The row's tag is rewritten to "model_shop" for the
                                            // adapter, and isCod is overwritten by each model
                                            // entry.
                                            map.put("tag", "model_shop");
                                            map.put("content", carInfo.getString("title"));
                                            map.put("price", carInfo.getString("price"));
                                            map.put("price2", carInfo.getString("price2"));
                                            map.put("compensate", carInfo.getString("compensate"));
                                            map.put("pdate", carInfo.getString("pdate"));
                                            map.put("img", carInfo.getString("img"));
                                            map.put("isBail", carInfo.getString("isBail"));
                                            map.put("isCod", carInfo.getString("isCod"));
                                            isCod = carInfo.getString("isCod");
                                        } else if (tag.equals("img")) {
                                            map.put("title", "图片");
                                            map.put("content", "");
                                            // Both picture lists are replaced rather than
                                            // appended, so a refresh does not duplicate pictures
                                            // and the last "img" entry wins.
                                            picList = new ArrayList<String>();
                                            picList_b = new ArrayList<String>();
                                            JSONArray picArray = carInfo.getJSONArray("v");
                                            for (int k = 0; k < picArray.length(); k++) {
                                                picList.add(picArray.getString(k));
                                            }
                                            JSONArray picArray2 = carInfo.getJSONArray("v2");
                                            for (int k = 0; k < picArray2.length(); k++) {
                                                picList_b.add(picArray2.getString(k));
                                            }
                                            isHavePic = "1";
                                        } else if (tag.equals("user")) {
                                            int type = carInfo.getInt("type");
                                            uid = carInfo.getString("uid");
                                            isPerson = (type == 0 || type == 1);
                                            telList = new ArrayList<Map<String, String>>();
                                            // Phones come from the top-level "tel" array, not from
                                            // this entry; e.g. {"name":"Sales","phone":"123"}
                                            // becomes "123" for a person and "Sales  123"
                                            // otherwise.
                                            tel_arr = new String[telArr.length()];
                                            for (int k = 0; k < telArr.length(); k++) {
                                                Map<String, String> map_tel = new HashMap<String, String>();
                                                map_tel.put("name", telArr.getJSONObject(k).getString("name"));
                                                map_tel.put("phone", telArr.getJSONObject(k).getString("phone"));
                                                telList.add(map_tel);
                                                if (isPerson) {
                                                    tel_arr[k] = telList.get(k).get("phone");
                                                } else {
                                                    tel_arr[k] = telList.get(k).get("name") + "  " + telList.get(k).get("phone");
                                                }
                                            }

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
                                            map.put("isCod", carInfo.getString("isCod"));
                                            map.put("isBail", carInfo.getString("isBail"));
                                            // Only infotype 1 and 2 items carry "compensate", so
                                            // reading it for other types is skipped.
                                            if (carInfo.getInt("infotype") == 1 || carInfo.getInt("infotype") == 2) {
                                                map.put("compensate", carInfo.getString("compensate"));
                                            }
                                            if (tag.equals("aboutPerson")) {
                                                map.put("type", carInfo.getString("type"));
                                                map.put("type2", carInfo.getString("type2"));
                                                map.put("name", carInfo.getString("name"));
                                                map.put("pdate", carInfo.getString("pdate"));
                                            }

                                            // The related-item row is added here, and map is then
                                            // replaced by a "sep_1" row, so the common add below
                                            // appends a spacer after each related item.
                                            dataList.add(map);

                                            map = new HashMap<String, String>();
                                            map.put("tag", "sep_1");
                                        } else if (tag.equals("ad")) {
                                            map.put("aid", carInfo.getString("aid"));
                                            map.put("imgsrc", carInfo.getString("imgsrc"));
                                            map.put("src", carInfo.getString("src"));
                                            map.put("type", carInfo.getString("type"));
                                            map.put("targetid", carInfo.getString("targetid"));
                                        } else {
                                            // Any other tag becomes a plain title/content row;
                                            // "yanche" rows also keep the url opened by the click
                                            // listener.
                                            map.put("title", carInfo.getString("name"));
                                            map.put("content", carInfo.getString("v"));
                                            if (tag.equals("yanche")) {
                                                map.put("url", carInfo.getString("url"));
                                            }
                                        }

                                        dataList.add(map);
                                    }
                                }

                                // A footer row is always appended last, even when the payload has
                                // no groups.
                                Map<String, String> map_footer = new HashMap<String, String>();
                                map_footer.put("tag", "footer");
                                dataList.add(map_footer);

                                // A fresh adapter is built on every load, and the click listener
                                // is re-attached with it.
                                adapter = new CarDetailAdapter(CarDetailShopActivity.this, dataList, picList);
                                list1.setAdapter(adapter);
                                list1.setOnItemClickListener(new CarDetailShopOnItemClickListener());

                                // The notice is shown at most once: "num" in the "daofu"
                                // preferences is empty until the first showing writes "1".
                                if (isCod.equals("1")) {
                                    SharedPreferences pre = getSharedPreferences("daofu", Context.MODE_PRIVATE);
                                    String defauleUid = pre.getString("num", "");
                                    if (defauleUid.equals("")) {
                                        Intent intent = new Intent(CarDetailShopActivity.this, CarDetailShopAlertActivity.class);
                                        intent.putExtra("isHavePic", isHavePic);
                                        startActivity(intent);

                                        SharedPreferences.Editor editor = pre.edit();
                                        editor.putString("num", "1");
                                        editor.commit();
                                    }
                                }

                                LinearLayout actionLayout = (LinearLayout) findViewById(R.id.layout_action);
                                actionLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse errors and any other exception end the same way; the spinner was
                        // already hidden and refresh completed above.
                        e.printStackTrace();
                        showToast("数据加载失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("数据加载失败");
                    }
                }

                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    progressBar.setVisibility(View.GONE);
                    // Refresh must be completed on failure too, or the pull indicator keeps
                    // spinning.
                    mPullRefreshListView.onRefreshComplete();
                    showToast("网络连接失败");
                }
            }); //endregion
        }
    }  //endregion

    //region 点击事件

    class CarDetailShopOnItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * The row map is read from the clicked view's tag, so the adapter must set it; the
         * branches dispatch on its "tag" value.
         */
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            @SuppressWarnings("unchecked")
            Map<String, String> tagMap = (Map<String, String>) v.getTag();
            if (tagMap.get("tag").equals("yanche")) {
                Intent intent = new Intent(CarDetailShopActivity.this, WebActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", tagMap.get("url"));
                startActivity(intent);
            } else if (tagMap.get("tag").equals("user") && uid != null) {
                Intent intent = new Intent(CarDetailShopActivity.this, UserDetailActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
            } else if (tagMap.get("tag").equals("img") && picList_b.size() > 0) {
                Intent intent = new Intent(CarDetailShopActivity.this, PhotoLargeActivity.class);
                intent.putExtra("picUrl", picList_b);
                intent.putExtra("page", 0);
                startActivity(intent);
            } else if (tagMap.get("tag").equals("ad")) {
                // Ad rows go to the inherited openAD with mode "0".
                openAD(tagMap, "0");
            } else if (tagMap.get("tag").equals("aboutPerson") || tagMap.get("tag").equals("aboutCompany")) {
                // infotype picks the target screen: 1 reopens this activity for the related id, 2
                // opens CarDetailDaiXiaoCheActivity, and anything else opens CarDetailActivity.
                if ("1".equals(tagMap.get("infotype"))) {
                    Intent intent = new Intent(CarDetailShopActivity.this, CarDetailShopActivity.class);
                    intent.putExtra("carID", tagMap.get("id"));
                    intent.putExtra("reffer", 1);
                    startActivity(intent);
                } else if ("2".equals(tagMap.get("infotype"))) {
                    Intent intent = new Intent(CarDetailShopActivity.this, CarDetailDaiXiaoCheActivity.class);
                    intent.putExtra("carID", tagMap.get("id"));
                    intent.putExtra("reffer", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CarDetailShopActivity.this, CarDetailActivity.class);
                    intent.putExtra("carID", tagMap.get("id"));
                    intent.putExtra("reffer", 1);
                    startActivity(intent);
                }
            }
        }
    }  //endregion

    //region 方法

    public void telSelect() {
        // Does nothing until a "user" entry has filled tel_arr.
        if (tel_arr != null) {
            // A single number skips the chooser; e.g. one entry dials telList[0]'s phone straight
            // into the confirm dialog.
            if (tel_arr.length == 1) {
                tel_selected = telList.get(0).get("phone");
                telDo();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("选择号码");
                builder.setItems(tel_arr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The tapped index maps into telList because tel_arr was built in the same
                        // order; only the bare phone is kept, without the name.
                        tel_selected = telList.get(which).get("phone");
                        telDo();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    private void telDo() {
        // The click is reported with an empty callback before confirmation, so it is logged even
        // if the user cancels the call.
        HTTPUtils.get("user&m=clickTel&type=1&targetid=" + carID + "&targetuid=" + uid, null, new AjaxCallBack<String>() {
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        builder.setMessage(tel_selected);
        // Back and outside taps do not dismiss this dialog; only the two buttons close it.
        builder.setCancelable(false);
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // ACTION_CALL dials without a further prompt and needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel_selected));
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

    public void toUser() {
        // Opens a chat with the publisher uid parsed from the "user" entry.
        Intent intent = new Intent(this, MessageChattingActivity.class);
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    public void toShop() {
        if (penny.equals("0") || penny.equals("2")) {
            Intent intent = new Intent(this, CarPennyAddActivity.class);
            intent.putExtra("action", "shop");
            intent.putExtra("infoId", carID);
            // Request code 2 brings back the new order id, which onActivityResult opens in
            // MyOrderInfoBuyActivity.
            startActivityForResult(intent, 2);
        } else {
            showDialog("当前账号不能下单，请联系客服");
        }
    }

    public void toPhoto() {
        // Opens the large-photo viewer on picList_b, starting at the first picture.
        Intent intent = new Intent(this, PhotoLargeActivity.class);
        intent.putExtra("picUrl", picList_b);
        intent.putExtra("page", 0);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from either request are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {   // 更多
                // Action codes from the menu: 0 closes, 1 favourites, 2 shares, 3 reports; getInt
                // yields 0 when the extra is missing.
                int action = data.getExtras().getInt("action");
                if (action == 0) {
                    finish();
                } else if (action == 1) {  // 收藏
                    //region 车源详情-收藏
                    showLoading("正在收藏...");
                    AjaxParams params = new AjaxParams();
                    params.put("infoId", carID);
                    // The favourite response uses the same "s" status convention as the detail
                    // load.
                    HTTPUtils.post("info&m=infoFavorites", params, new AjaxCallBack<String>() {
                        public void onSuccess(String t) {
                            hideLoading();

                            try {
                                JSONObject jsonData = new JSONObject(t);
                                if (jsonData.getInt("s") == 0) {
                                    logout();
                                } else if (jsonData.getInt("s") == 1) {
                                    showDialog(jsonData.getString("c"));
                                } else {
                                    showToast("收藏成功");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            hideLoading();
                            showToast("网络连接失败");
                        }
                    }); //endregion
                } else if (action == 2) {  // 分享
                    Intent intent = new Intent(this, ShareActivity.class);
                    intent.putExtra("from", ShareActivity.FX_FROM_OTHER_INFO);
                    intent.putExtra("id", carID);
                    startActivity(intent);
                } else if (action == 3) {  // 举报
                    Intent intent = new Intent(this, CarDetailReportActivity.class);
                    intent.putExtra("infoId", carID);
                    // The report screen reuses request code 1, so an OK result from it is also
                    // read as an "action" extra; without one it reads as 0 and closes this screen.
                    startActivityForResult(intent, 1);
                }
            } else if (requestCode == 2) {  // 下单成功
                Intent intent = new Intent(this, MyOrderInfoBuyActivity.class);
                // The order screen returns the new order id as "oid".
                intent.putExtra("oid", data.getExtras().getString("oid"));
                startActivity(intent);
            }
        }
    }

    public void toDaoFu() {
        // Opens the cash-on-delivery explanation page in the in-app web view.
        Intent intent = new Intent(CarDetailShopActivity.this, WebActivity.class);
        intent.putExtra("title", "货到付款说明");
        intent.putExtra("url", "http://www.autotrade.example/m/v30html/cod_info.html");
        startActivity(intent);
    }

    //endregion
}
