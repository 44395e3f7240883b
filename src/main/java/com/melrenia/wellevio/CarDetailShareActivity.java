/*
 * Builds a share-card preview for one listing and posts a snapshot of it to the WeChat timeline.
 * onCreate registers the WeChat API, shows the loading dialog, reads infoId and type from the
 * extras, wires the timeline button and calls getData. getData posts those two values, and its
 * success callback parses the nested JSON reply and hands the fields to showView, which fills the
 * card layout. The timeline button renders that layout to a bitmap, so the image reflects whatever
 * showView has filled in by the time of the tap.
 */
package com.melrenia.wellevio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.picassoTransform.PicassoRoundTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarDetailShareActivity extends V40ObvaVo168Activity {
    private WXMediaMessage wxmsg;
    /**
     * Created once in onCreate and then used both on the click handler's thread and on the worker
     * thread that sends the request.
     */
    private IWXAPI api;
    private String infoId = "";
    private String type = "";
    private Map<String, String> xcxMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_detail_share);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        showTitle("分享卡片预览");
        showBackButton();
        showLoadingDialog();
        // getExtras() returns null when the intent has no extras, so whoever starts this screen
        // must supply both infoId and type.
        this.infoId = getIntent().getExtras().getString("infoId");
        this.type = getIntent().getExtras().getString("type");

        LinearLayout layout_pyq = (LinearLayout) findViewById(R.id.layout_pyq);
        layout_pyq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //停车场-汽车车源详情-朋友圈
                CheEventTracker.onEvent("CH168_APP_FBCY_ZY_FXDPYQ_FXDPYQ");
                //精品车源详情页-朋友圈
                CheEventTracker.onEvent("CYXQY_FX_FXDPYQ_FXDPYQ");
                // Captures the whole bitmap_layout card as it is drawn at tap time; a tap before
                // data arrives captures the unfilled layout.
                Bitmap bitmap = ImageUtils.viewToBitmap(findViewById(R.id.bitmap_layout));
                WXImageObject image = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = image;
                // The 100x100 thumbnail is made before recycle(), because a recycled bitmap's
                // pixels can no longer be read.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
                bitmap.recycle();
                msg.thumbData = ImageUtils.bitmapToByte(thumbBmp);
                // Checks run in order: no WeChat app shows one toast, a support API level of 0
                // shows another, and only otherwise is the request sent.
                if (!api.isWXAppInstalled()) {
                    ToastUtil.show(CarDetailShareActivity.this, "该功能需要安装微信");
                } else if (api.getWXAppSupportAPI() == 0) {
                    ToastUtil.show(CarDetailShareActivity.this, "您的微信版本不支持该功能，请升级微信。");
                } else {
                    // The send runs on a separate thread; msg is captured from the enclosing
                    // handler, so it can be used inside run().
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The transaction id is "webpage" followed by the current millisecond
                            // clock, which gives each request its own id.
                            req.transaction = buildTransaction("webpage");
                            // WXSceneTimeline posts to the user's moments rather than to a single
                            // chat.
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            req.message = msg;
                            api.sendReq(req);
                        }
                    }).start();

                }
            }
        });
        getData();
    }

    /**
     * Expects user to hold a non-null "name"; getData always puts one, even when the reply has no
     * user object.
     */
    private void showView(List<Map<String, String>> lists, Map<String, String> user,
                          String title, String price, String pdate,
                          String price2, String qr_img, String carImg, String ckIcon) {
        TextView itemTitle = (TextView) findViewById(R.id.itemTitle);
        TextView itemPrice = (TextView) findViewById(R.id.itemPrice);
        TextView itemPdate = (TextView) findViewById(R.id.itemPdate);
        TextView itemConfigPricePrice = (TextView) findViewById(R.id.itemConfigPrice);
        QMUIRoundButton tvckIcon = (QMUIRoundButton) findViewById(R.id.tvckIcon);
        RelativeLayout layout_sep1 = (RelativeLayout) findViewById(R.id.layout_sep1);
        RelativeLayout layout_sep2 = (RelativeLayout) findViewById(R.id.layout_sep2);
        RelativeLayout layout_user = (RelativeLayout) findViewById(R.id.layout_user);
        LinearLayout layout_common = (LinearLayout) findViewById(R.id.layout_common);
        ImageView img_userImg = (ImageView) findViewById(R.id.userImg);
        ImageView img_carImg = (ImageView) findViewById(R.id.carImg);

        itemTitle.setText(title);
        itemPrice.setText(price);
        itemPdate.setText(pdate);
        itemConfigPricePrice.setText(price2);
        // The badge button appears only for non-empty text; otherwise it is removed from the
        // layout entirely.
        if (!TextUtils.isEmpty(ckIcon)) {
            tvckIcon.setText(ckIcon);
            tvckIcon.setVisibility(View.VISIBLE);
        } else {
            tvckIcon.setVisibility(View.GONE);
        }

        // A non-empty name shows the user block and the second separator and loads qr_img into
        // userImg; an empty name shows the first separator instead.
        if (user.get("name").length() > 0) {
            layout_user.setVisibility(View.VISIBLE);
            layout_sep1.setVisibility(View.GONE);
            layout_sep2.setVisibility(View.VISIBLE);
            Picasso.with(this).load(qr_img).into(img_userImg);
        } else {
            layout_user.setVisibility(View.GONE);
            layout_sep1.setVisibility(View.VISIBLE);
            layout_sep2.setVisibility(View.GONE);
        }
        // The car image is loaded with rounded corners only when a URL exists; otherwise the view
        // keeps its layout visibility.
        if (carImg.length() > 0) {
            Picasso.with(this).load(carImg).transform(new PicassoRoundTransform()).into(img_carImg);
            img_carImg.setVisibility(View.VISIBLE);
        }

        // With no common rows the section is hidden; otherwise one inflated row per map is
        // appended to whatever layout_common already holds.
        if (lists.size() == 0) {
            layout_common.setVisibility(View.GONE);
        }
        for (int i = 0; i < lists.size(); i++) {
            // Inflated with a null parent, then attached by addView below.
            View view = getLayoutInflater().inflate(R.layout.car_detail_share_items, null);
            Map<String, String> map = lists.get(i);
            TextView tv = (TextView) view.findViewById(R.id.itemTitle);
            tv.setText(map.get("title"));
            TextView tv2 = (TextView) view.findViewById(R.id.itemContent);
            tv2.setText(map.get("content"));
            layout_common.addView(view);
        }
    }

    private void getData() {
        // The request names controller "user" and method "GetShareData" and carries the listing's
        // type and infoId.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "user");
        params.put("m", "GetShareData");
        params.put("type", this.type);
        params.put("infoId", this.infoId);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {

            @Override
            public void hitLoading() {
                // Closes the loading dialog opened in onCreate.
                hideLoadingDialog();
            }

            @Override
            public void success(String data_temp) {
                try {
                    // The reply nests as top-level "l" object, then its "l" array of groups, then
                    // each group's "l" array of entries tagged by "t". For example, an entry
                    // {"t":"model","title":"A"} sets the headline fields, {"t":"img","v2":url}
                    // sets carImg, and any other tag with "name" and "v" becomes a common row; a
                    // later model or img entry overwrites an earlier one.
                    JSONObject jsonObject = new JSONObject(data_temp);
                    //xcx_data
                    JSONObject xcx_data = jsonObject.getJSONObject("l");
                    xcxMap = new HashMap<String, String>();
                    JSONArray jsonArray = xcx_data.getJSONArray("l");
                    List<Map<String, String>> commonList = new ArrayList<Map<String, String>>();
                    List<Map<String, String>> picList = new ArrayList<Map<String, String>>();
                    String title = "";
                    String pdate = "";
                    String price2 = "";
                    String price = "";
                    String carImg = "";
                    String ckIcon = "";
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each pass re-reads the group's "l" array rather than keeping it in a
                        // local.
                        for (int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("l").length(); j++) {
                            Map<String, String> map = new HashMap<String, String>();
                            JSONObject json = jsonArray.getJSONObject(i).getJSONArray("l").getJSONObject(j);
                            // getString throws JSONException when "t" is missing, which abandons
                            // the whole parse and skips showView.
                            String tag = json.getString("t");
                            map.put("tag", tag);
                            if (tag.equals("model")) {
                                // optString returns an empty string for missing keys, so absent
                                // model fields show as blank text.
                                title = json.optString("title");
                                price = json.optString("price");
                                pdate = json.optString("pdate");
                                price2 = json.optString("price2");
                                ckIcon = json.optString("ckIcon");
                            } else if (tag.equals("img")) {
                                carImg = json.optString("v2");
                            } else {
                                //common
                                map.put("title", json.getString("name"));
                                map.put("content", json.getString("v"));
                                commonList.add(map);
                            }
                        }
                    }
                    //share_data
                    JSONObject share_object = xcx_data.getJSONObject("share");
                    Map<String, String> shareDataMap = new HashMap<String, String>();
                    shareDataMap.put("webpageUrl", share_object.optString("webpageUrl"));
                    shareDataMap.put("share_img", share_object.optString("share_img"));
                    shareDataMap.put("share_img_small", share_object.optString("share_img_small"));
                    shareDataMap.put("userName", share_object.optString("userName"));
                    shareDataMap.put("path", share_object.optString("path"));
                    shareDataMap.put("title", share_object.optString("title"));
                    shareDataMap.put("description", share_object.optString("description"));
                    Map<String, String> userMap = new HashMap<String, String>();
                    // optJSONObject returns null when user is absent, null or not an object, so
                    // that case gets empty fields.
                    if (xcx_data.optJSONObject("user") != null) {
                        //user
                        JSONObject object = xcx_data.optJSONObject("user");
                        userMap.put("qr_img", object.optString("qr_img"));
                        userMap.put("name", object.optString("name"));
                        userMap.put("address", object.optString("address"));
                    } else {
                        userMap.put("qr_img", "");
                        userMap.put("name", "");
                        userMap.put("address", "");
                    }
                    // qr_img is read back out of userMap, so it is an empty string whenever the
                    // user object was missing.
                    showView(commonList, userMap, title, price, pdate, price2, userMap.get("qr_img"), carImg, ckIcon);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // On network failure the loading dialog is closed before the toast, so the screen
                // does not stay blocked.
                hideLoadingDialog();
                showToast("网络连接失败");
            }
        });

    }

    private String buildTransaction(final String type) {
        // A null type gives just the millisecond clock as a string; otherwise the clock value is
        // appended to the type.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
