/*
 * Builds a share-card preview of the user's profile and car listings from a server response, then
 * on tap renders that card to a bitmap and sends it to WeChat Moments. onCreate registers the
 * WeChat API, wires the share tap and calls getData. getData posts the request, and its success
 * callback parses the JSON into one user map and a list of car maps, which showView writes into
 * the layout. The share handler captures whatever bitmap_layout shows at the moment of the tap, so
 * the shared image reflects only the data and images already filled in.
 */
package com.melrenia.wellevio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.Dictionary;
import com.melrenia.wellevio.utils.ImageUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.view.picassoTransform.MyCircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserShareActivity extends V40ObvaVo168Activity {

    /**
     * Created in onCreate and used both by the tap handler on the UI thread and by the worker
     * thread that sends the request.
     */
    private IWXAPI api;
    private WXMediaMessage wxmsg;
    private String infoId = "";
    private String type = "";
    private Map<String, String> xcxMap = new HashMap<>();;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_share);
        // registerApp has to run before any sendReq so WeChat can match requests to this app id.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true); //初始化IWXAPI对象
        api.registerApp("YOUR_WECHAT_APP_ID");
        showTitle("分享卡片预览");
        showBackButton();
        // The dialog is closed by getData's callback, in hitLoading or onFailure.
        showLoadingDialog();

        LinearLayout shareLayout = (LinearLayout) findViewById(R.id.layout_Share);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Snapshots the card container as it is drawn right now, including avatar, tags,
                // car rows and QR code; this bitmap is the whole shared image.
                Bitmap bitmapBack = ImageUtils.viewToBitmap(findViewById(R.id.bitmap_layout));

                //创建WXImageObject对象
                WXImageObject imageObject = new WXImageObject(bitmapBack);

                //创建WXMediaMessage对象，通过该对象可以获取微信需要的多媒体消息结构
                final WXMediaMessage wxmsg = new WXMediaMessage();
                //将第三方的消息对象WXImageObject赋给mediaObject成员变量
                wxmsg.mediaObject = imageObject;
                //生成缩略图数据
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmapBack, 100, 100, true);
                // The thumbnail is a separate 100x100 bitmap and is stretched if the card is not
                // square; from here on, only thumbBmp and imageObject carry the image.
                bitmapBack.recycle();
                wxmsg.thumbData =ImageUtils.bitmapToByte(thumbBmp);
                // The checks run in order: no WeChat app gives the install toast, and a reported
                // support level of 0 gives the upgrade toast; only past both is a request sent.
                if (!api.isWXAppInstalled()) {

                    ToastUtil.show(UserShareActivity.this, "该功能需要安装微信");

                } else if (api.getWXAppSupportAPI() == 0) {

                    ToastUtil.show(UserShareActivity.this, "您的微信版本不支持该功能，请升级微信。");

                } else {
                    // Only sendReq runs on the new thread; the message and thumbnail are already
                    // built on the UI thread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            //创建一个Req
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The transaction id is "webpage" followed by the current millis, for
                            // example "webpage123456" when the clock reads 123456.
                            req.transaction = buildTransaction("webpage");
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享到朋友圈
                            req.message = wxmsg;
                            api.sendReq(req);
                        }
                    }).start();
                }

            }

        });

        // The fetch starts last, so the card stays empty until the callback reaches showView.
        getData();
    }

    /**
     * Fills the card from the user map and car rows built in getData; size is the server's car_num
     * and can differ from lists.size(), for example car_num 12 with 3 rows shows a total of 12
     * above three rows and a "更多车源…" row.
     */
    private void showView(Map<String, String> map, List<Map<String, String>> lists, int size) {
        // An empty avatar string skips loading; otherwise Picasso loads it asynchronously as a
        // circle.
        if(!"".equals(map.get("avatar"))){
            Picasso.with(this)
                    .load(map.get("avatar"))
                    .transform(new MyCircleTransform())
                    .into(((ImageView) findViewById(R.id.avatar)));
        }

        ((TextView)findViewById(R.id.title_text)).setText(map.get("name"));

        // Level "1" shows post and company joined by " | " and hides the address; any other level
        // shows the address instead. With post P and coname C the line reads "P | C", and with
        // only one of them no separator is added.
        if(map.get("level").equals("1")){
            StringBuilder stringBuilder = new StringBuilder();
            if(!TextUtils.isEmpty(map.get("post"))){
                stringBuilder.append(map.get("post"));
            }
            if(!TextUtils.isEmpty(map.get("post")) && !TextUtils.isEmpty(map.get("coname")))
                stringBuilder.append(" | ");

            if(!TextUtils.isEmpty(map.get("coname")))
                stringBuilder.append(map.get("coname"));


            findViewById(R.id.positional_text).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.positional_text)).setText(stringBuilder.toString());
            ((TextView)findViewById(R.id.address_text)).setVisibility(View.GONE);

        }else{
            findViewById(R.id.address_text).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.address_text)).setText(map.get("address"));
            ((TextView)findViewById(R.id.positional_text)).setVisibility(View.GONE);
        }
        ((TextView)findViewById(R.id.autograph_text)).setText(map.get("introduce"));

        // An empty introduce hides the signature line.
        if(map.get("introduce").length() == 0){
            ((TextView)findViewById(R.id.autograph_text)).setVisibility(View.GONE);
        }

        // Each slot holds a key that Dictionary.mapAuthResMin2 turns into a drawable; a slot left
        // null stays hidden.
        String tagItem1 = null;
        String tagItem2 = null;
        String tagItem3 = null;
        String tagItem4 = null;
        String tagItem5 = null;

        // Every slot is hidden first so only the ones chosen below become visible.
        findViewById(R.id.persion_tag_1).setVisibility(View.GONE);
        findViewById(R.id.persion_tag_1).setVisibility(View.GONE);
        findViewById(R.id.tag_1).setVisibility(View.GONE);
        findViewById(R.id.tag_2).setVisibility(View.GONE);
        ((ImageView)findViewById(R.id.tag_3)).setVisibility(View.GONE);

        // type2, license and realshop must be integer strings, since Integer.valueOf throws
        // NumberFormatException otherwise.
        int imageId = Integer.valueOf(map.get("type2"));

        // Level "1" can fill only the two persion_tag slots: type "1" sets the first and type2 5
        // sets the second.
        if(map.get("level").equals("1")){
            if(map.get("type").equals("1")){
                tagItem1 = "5";
            }

            if(imageId == 5){
                tagItem2 = "2";
            }
        }else{
            // type "5" shows the icon, and nothing in this method hides it again.
            if(map.get("type").equals("5")){
                findViewById(R.id.image_v_icon).setVisibility(View.VISIBLE);
            }
            // license is parsed for every level other than "1", so it must be numeric there even
            // when it leads to no tag.
            int license = Integer.valueOf(map.get("license"));
            // Level "3" always takes key "8" for tag_1 and skips the type2 and realshop checks.
            // For level 2, type2 3, realshop 1 and license 1, tag_1 gets "3", tag_2 gets "6" and
            // tag_3 gets "7".
            if(map.get("level").equals("3")){

                tagItem3 = "8";
            }else{
                if(imageId == 2 || imageId == 5){
                    tagItem3 = "2";
                }else if(imageId == 3){
                    tagItem3 = "3";
                }else if(imageId == 4){
                    tagItem3 = "4";
                }

                int realshop = Integer.valueOf(map.get("realshop"));

                if(realshop == 1){
                    tagItem4 = "6";
                }
            }

            if(license == 1){
                tagItem5 = "7";
            }

        }

        if(tagItem1 != null){
            findViewById(R.id.persion_tag_1).setBackgroundResource(Dictionary.mapAuthResMin2(tagItem1));
            findViewById(R.id.persion_tag_1).setVisibility(View.VISIBLE);
        }

        if(tagItem2!= null){
            findViewById(R.id.persion_tag_2).setBackgroundResource(Dictionary.mapAuthResMin2(tagItem2));
            findViewById(R.id.persion_tag_2).setVisibility(View.VISIBLE);
        }

        if(tagItem3 != null){
            findViewById(R.id.tag_1).setBackgroundResource(Dictionary.mapAuthResMin2(tagItem3));
            findViewById(R.id.tag_1).setVisibility(View.VISIBLE);
        }

        if(tagItem4 != null){
            findViewById(R.id.tag_2).setBackgroundResource(Dictionary.mapAuthResMin2(tagItem4));
            findViewById(R.id.tag_2).setVisibility(View.VISIBLE);
        }

        // tag_3 is set through setImageResource, unlike the other slots, which use a background.
        if(tagItem5 != null){
            ((ImageView) findViewById(R.id.tag_3)).setImageResource(Dictionary.mapAuthResMin2(tagItem5));
            ((ImageView) findViewById(R.id.tag_3)).setVisibility(View.VISIBLE);
        }


        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_common);

        TextView numTextView = (TextView) findViewById(R.id.carNum);
        TextView noTextView = (TextView) findViewById(R.id.noTextView);

        // With no car rows the count line is hidden and the empty-state text is shown.
        if(lists.size() == 0){
            numTextView.setVisibility(View.GONE);
            noTextView.setVisibility(View.VISIBLE);
        }else{
            // The count comes from size, not from lists, for example "车源(共12条)" when car_num is
            // 12.
            numTextView.setText(Html.fromHtml("<font size=\"15\">车源(共</font>" + "<font size=\"12\">" + size + "条)</font>"));
            numTextView.setVisibility(View.VISIBLE);
            noTextView.setVisibility(View.GONE);
        }

        // Each row is inflated with no parent; mode and title2 are joined by "|", and the config,
        // second-title and name views are hidden.
        for (int i = 0; i < lists.size(); i++) {
            View child = getLayoutInflater().inflate(R.layout.v40_user_detail_car_items, null);

            Map<String, String> item = lists.get(i);
            ((TextView)child.findViewById(R.id.itemTitle)).setText(item.get("title"));
            ((TextView)child.findViewById(R.id.itemMode)).setText(item.get("mode") + "|" + item.get("title2"));
            ((TextView)child.findViewById(R.id.itemPrice)).setText(item.get("price"));
            ((TextView)child.findViewById(R.id.itemPriceShow)).setText(item.get("price2"));
            ((TextView)child.findViewById(R.id.itemConfig)).setVisibility(View.GONE);
            ((TextView)child.findViewById(R.id.itemTitle2)).setVisibility(View.GONE);
            ((TextView)child.findViewById(R.id.itemName)).setVisibility(View.GONE);
            linearLayout.addView(child);
        }

        // The "更多车源…" label row is appended only when at least one car row was added.
        if(lists.size() > 0){
            View child = getLayoutInflater().inflate(R.layout.v40_diankuan_detail_items_label, null);
            ((TextView)child.findViewById(R.id.itemTitle)).setText("更多车源…");
            linearLayout.addView(child);
        }

        // The QR image also loads asynchronously, so a share tapped before it arrives captures the
        // card without it.
        Picasso.with(this)
                .load(map.get("qr_img"))
                .transform(new MyCircleTransform())
                .into(((ImageView) findViewById(R.id.userImg)));
    }

    /**
     * Posts c=user, m=GetShareData, type 2 and an empty infoId. The response holds an object "l"
     * with car_num, qr_img and an array "l" of items; an item tagged "user" holds a profile object
     * in "l", and every other item holds an array of cars in "l".
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "user");
        params.put("m", "GetShareData");
        params.put("type", "2");
        params.put("infoId", "");
        NetWorkUtils.post("", params,
                new MvcDefaultAnotherAjaxCallBackString(this) {
                    @Override
                    public void success(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject data = jsonObject.getJSONObject("l");

                            // optInt yields 0 when car_num is absent.
                            int carNum = data.optInt("car_num");

                            JSONArray items = data.getJSONArray("l");
                            List<Map<String, String>> lists = new ArrayList<>();
                            Map<String, String> user = new HashMap<>();
                            user.put("qr_img", data.optString("qr_img")); //二维码


                            // If several items are tagged "user", the later one overwrites the
                            // earlier fields; cars from all other items are appended in array
                            // order.
                            for (int i = 0; i < items.length(); i++) {
                                String tag = items.getJSONObject(i).optString("t");
                                if(tag.equals("user")){
                                    user.put("avatar", items.getJSONObject(i).getJSONObject("l").optString("avatar")); //个人头像
                                    user.put("tag", items.getJSONObject(i).getJSONObject("l").optString("t"));
                                    user.put("type", items.getJSONObject(i).getJSONObject("l").optString("type"));
                                    user.put("type2", items.getJSONObject(i).getJSONObject("l").optString("type2"));
                                    user.put("introduce", items.getJSONObject(i).getJSONObject("l").optString("introduce"));
                                    user.put("title", items.getJSONObject(i).getJSONObject("l").optString("title"));
                                    user.put("level", items.getJSONObject(i).getJSONObject("l").optString("level"));

                                    user.put("name", items.getJSONObject(i).getJSONObject("l").optString("name"));
                                    user.put("address", items.getJSONObject(i).getJSONObject("l").optString("address"));
                                    user.put("license", items.getJSONObject(i).getJSONObject("l").optString("license"));
                                    user.put("realshop", items.getJSONObject(i).getJSONObject("l").optString("realshop"));
                                    user.put("post", items.getJSONObject(i).getJSONObject("l").optString("post"));
                                    user.put("coname", items.getJSONObject(i).getJSONObject("l").optString("coname"));

                                }else{
                                    // Every non-user item must carry an array at "l", and each car
                                    // needs all five fields read with getString; any missing one
                                    // throws and abandons the whole response.
                                    int len = items.getJSONObject(i).getJSONArray("l").length();
                                    for (int j = 0; j < len; j++) {
                                        Map<String, String> car = new HashMap<>();
                                        JSONObject jsonObject1 = items.getJSONObject(i).getJSONArray("l").getJSONObject(j);

                                        car.put("tag", tag);
                                        car.put("title", jsonObject1.getString("title"));
                                        car.put("mode", jsonObject1.getString("mode"));
                                        car.put("title2", jsonObject1.getString("title2"));
                                        car.put("price", jsonObject1.getString("price"));
                                        car.put("price2", jsonObject1.getString("price2"));
                                        lists.add(car);
                                    }
                                }
                            }

                            showView(user, lists, carNum);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // After a parse failure the share tap is disabled, so an unfilled card
                            // cannot be sent.
                            findViewById(R.id.layout_Share).setEnabled(false);
                            showToast("数据加载失败");
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        hideLoadingDialog();
                        showToast("网络连接失败");
                    }

                    @Override
                    public void hitLoading() {
                        hideLoadingDialog();

                    }
                });
    }
    /**
     * A null type yields just the millis; otherwise the type is prefixed, for example "webpage"
     * and 123456 give "webpage123456".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}
