/*
 * Static entry points that turn route requests, most of them carrying a page or callback id, into
 * screens, popups and network lookups. Most methods copy their arguments into Intent extras or a
 * string map and start an Activity; a few build a route string for Router.start instead. The popup
 * and face-check methods report back later by passing a map with status success to
 * Router.invokeCallback under the caller's id. Payment and batch publish instead use
 * startActivityForResult, with the page id as the request code.
 */
package com.melrenia.wellevio.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.wellevio.android.sdk.chdeallib.common.FaceSuccessListener;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.findcar.activity.PublishFindCarActivity;
import com.wellevio.android.sdk.chdeallib.view.CheckPhoneCodeDialog;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.paybag.activity.pay.money.MyAddBankCardActivity;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.CommonPayActivity;
import com.melrenia.wellevio.GalleryForVideoAndPicActivity;
import com.melrenia.wellevio.MediaPreViewActivity;
import com.melrenia.wellevio.ShowPdfactivity;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40CarListActivity;
import com.melrenia.wellevio.V40PublishCarAddPickModeIndexActivity;
import com.melrenia.wellevio.V40TelFeedBackActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.V40WebActivity;
import com.melrenia.wellevio.WordWebActivity;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.bean.MediaBean;
import com.melrenia.wellevio.bean.PriceEditBean;
import com.melrenia.wellevio.business.cararea.BusinessChangeCarActivity;
import com.melrenia.wellevio.business.facecheck.FaceCheckService;
import com.melrenia.wellevio.business.newenergy.NewEnergyBranchListActivity;
import com.melrenia.wellevio.business.usedcar.activity.UsedCarsActivity;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.pfsc.PfscBatchPxjkPublishActivity;
import com.melrenia.wellevio.utils.FaceAuthService;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.view.dialog.CommonBottomEditPopup;
import com.melrenia.wellevio.view.dialog.JSBottomCkEditPopup;
import com.melrenia.wellevio.view.dialog.JSBottomEditPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterToActivity {
    /**
     * Holds the most recent SMS code dialog so that its own result listener can dismiss it; each
     * openSpreadCoupon call replaces it.
     */
    private static CheckPhoneCodeDialog codeDialog;

    public static void router2NewEnergy(Context context) {
        NewEnergyBranchListActivity.start(context);
    }

    /**
     * Only title and url are put on the intent for the web container screen.
     */
    public static void toWebView(Context context, String title, String url, int PrePageId) {

        Intent intent = new Intent(context, V40WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);

    }

    /**
     * Builds a query string with type first and each non-empty optional value appended in a fixed
     * order, then picks the route by type. Example: type 0, acid "5" and preUrl "x?y=1" give
     * PubMarketActivity with ?type=0&acid=5&preUrl=x%3Fy%3D1.
     */
    public static void pubMarket(final Context context, String preUrl, String acid, String aid, String isHiddenPub, String fromUid, Integer type) {
        String url = "" + "?type=" + type;
        if (!TextUtils.isEmpty(isHiddenPub)) {
            url = url + "&isHiddenPub=" + isHiddenPub;
        }
        if (!TextUtils.isEmpty(fromUid)) {
            url = url + "&fromUid=" + fromUid;
        }
        if (!TextUtils.isEmpty(acid)) {
            url = url + "&acid=" + acid;
        }
        if (!TextUtils.isEmpty(aid)) {
            url = url + "&aid=" + aid;
        }
        if (!TextUtils.isEmpty(preUrl)) {
            // preUrl is encoded so that its own ? and & cannot split into extra query parameters
            // of this route.
            url = url + "&preUrl=" + EncodeUtils.urlEncode(preUrl);
        }
        // type must be non-null, because comparing it with 0 unboxes it. A value of 0 opens the
        // market publish route, and any other value opens the company news detail route.
        if (0 == type) {
            Router.start(context, "mcgj://open/PubMarketActivity" + url);
        } else {
            Router.start(context, "mcgj://open/CompanyNewsDetail" + url);
        }
    }

    public static void router2DiscountCar(Context context) {
        UsedCarsActivity.start(context);

    }

    public static void router2BusinessChangeCar(Context context) {
        BusinessChangeCarActivity.start(context);

    }

    /**
     * 点击升级，在网页容器中打开链接
     *
     * @param context
     * @param time    要打开的链接
     */
    public static void startOpenVipUp(Context context, String time, String type, Integer cid) {
        // The link is URL-encoded so that its own query string stays inside the single url
        // parameter of the container route.
        Router.start(context, "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(time));

    }

    public static void payForVipUp(Context context, String time, Integer type) {
        CommonPayActivity.actionStart(context, type, time);
    }

    /**
     * 车辆发布 -  人脸认证通过后跳转到发布
     *
     * @param context
     */
    public static void publishNewCar(Context context) {

        // The publish screen is opened only from faceSuccess, so it is reached only after the face
        // check passes; "1" is handed to the check as its type.
        new FaceCheckService(context, "1", new FaceSuccessListener() {
            @Override
            public void faceSuccess() {
                Intent intent;
                intent = new Intent(context, V40PublishCarAddPickModeIndexActivity.class);
                intent.putExtra("action", "add");
                ActivityUtils.startActivity(intent);
            }
        }).checkFaceAuth();

    }

    /**
     * 车好支付弹框
     *
     * @param context
     */


    public static void cHDealAlertPay(Context context, int PrePageId, String type, String couponId, String num, String time, String gdType, String pbid) {
        // Each null or empty optional argument becomes an empty string, so every key is always
        // present in the serialized requestBean.
        Map<String, String> requestBean = new HashMap<>();

        // orderId and moneyType are always sent empty from this entry point.
        requestBean.put("orderId", "");

        requestBean.put("moneyType", "");

        //支付类型
        requestBean.put("type", type);

        requestBean.put("pbid", TextUtils.isEmpty(pbid) ? "" : pbid);


        requestBean.put("time", TextUtils.isEmpty(time) ? "" : time);

        //选中的优惠券id
        requestBean.put("couponId", TextUtils.isEmpty(couponId) ? "" : couponId);

        requestBean.put("num", TextUtils.isEmpty(num) ? "" : num);

        requestBean.put("gd_type", TextUtils.isEmpty(gdType) ? "" : gdType);

        Intent intent = new Intent(context, DealSdkPayActivity.class);
        intent.putExtra("isH5", 1);
        // The whole map travels as a single fastjson string in the requestBean extra, and
        // PrePageId is used both as the requestCode extra and as the result request code.
        intent.putExtra("requestBean", JSON.toJSONString(requestBean));
        intent.putExtra("requestCode", PrePageId);
        // Only an Activity can start for a result, so with any other Context nothing opens.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, PrePageId);
        }
    }

    /**
     * 输短信alert
     *
     * @param context
     * @param PrePageId
     * @param fromType
     */
    public static void openSpreadCoupon(final Activity context, final int PrePageId, final String fromType) {
        // The dialog is built inside runOnUiThread, so its views are created on the main thread
        // whichever thread calls this method.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                codeDialog = new CheckPhoneCodeDialog(context, fromType, new CheckPhoneCodeDialog.OnEditEndListener() {
                    @Override
                    public void onResult(String data) {
                        // Empty input is ignored and the dialog stays. A non-empty code is sent as
                        // both pswAuth and verify, with status success and code 200, and then the
                        // dialog is dismissed.
                        if (!TextUtils.isEmpty(data)) {

                            Map<String, String> reslut = new HashMap<>();
                            reslut.put("status", "success");
                            reslut.put("code", "200");
                            reslut.put("pswAuth", data);
                            reslut.put("verify", data);
                            Router.invokeCallback(PrePageId, reslut);
                            codeDialog.dismiss();
                        }
                    }

                    @Override
                    public void closeDialog() {

                    }
                });

            }
        });
    }


    /**
     * 浏览大图
     *
     * @param context
     * @param infoId
     * @param position
     * @param infoType
     */
    public static void openCarInfoDetail(Context context, String infoId, String position, String infoType) {
        // An empty position or infoType defaults to 0. A non-numeric value makes Integer.parseInt
        // throw NumberFormatException, and then nothing opens.
        int positionInt = 0;
        if (!TextUtils.isEmpty(position)) {
            positionInt = Integer.parseInt(position);
        }

        int infoTypeInt = 0;
        if (!TextUtils.isEmpty(infoType)) {
            infoTypeInt = Integer.parseInt(infoType);
        }

        // fromActivity is set only when the caller is the car detail screen; in every other case
        // it is sent empty.
        String fromActivity = "";
        if (context instanceof V40CarDetailActivity) {
            fromActivity = "V40CarDetailActivity";
        }

        Intent intent = new Intent(context, GalleryForVideoAndPicActivity.class);

        intent.putExtra("infoId", infoId);
        intent.putExtra("position", positionInt);
        intent.putExtra("infotype", infoTypeInt);

        intent.putExtra("fromActivity", fromActivity);


        intent.putExtras(intent);
        context.startActivity(intent);
    }


    /**
     * 打开批量发布
     */

    public static void openBatchPxjkPublish(Context context, int PrePageId, Map<String, String> params) {

        Intent intent = new Intent(context, PfscBatchPxjkPublishActivity.class);

        // params must hold a numeric mode: Integer.valueOf on a missing or non-numeric value
        // throws NumberFormatException before the screen opens. Any other missing key simply
        // arrives as a null extra.
        intent.putExtra("psid", params.get("psid"));
        intent.putExtra("changeGuidePriceDesc", params.get("changeGuidePriceDesc"));
        intent.putExtra("mode", Integer.valueOf(params.get("mode")));
        intent.putExtra("mid", params.get("mid"));
        intent.putExtra("name", params.get("name"));
        intent.putExtra("pbid", params.get("pbid"));
        intent.putExtra("c", params.get("c"));
        intent.putExtra("price", params.get("price"));
        // The publish screen reads the whole model as JSON from the "model" extra.
        intent.putExtra("model", JSON.toJSONString(params));
        // __RouterId__ and the request code both carry PrePageId; with a non-Activity context
        // nothing is started.
        intent.putExtra("__RouterId__", PrePageId);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, PrePageId);
        }

    }
    public static void openUserInfo(Context context, String uid) {
        Intent intent = new Intent(context, V40UserDetailActivity.class);
        intent.putExtra("uid", uid);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 绑定卡
     * @param context
     * @param userName
     * @param isMember
     * @param idCardNumber
     */
    public static void openBindBank(Context context, String userName, String isMember, String idCardNumber) {
        // All three values go to the add bank card screen as string extras, isMember included.
        Intent successIntent = new Intent(context, MyAddBankCardActivity.class);
        successIntent.putExtra("userName", userName);
        successIntent.putExtra("isMember", isMember);
        successIntent.putExtra("idCardNumber", idCardNumber);
        ActivityUtils.startActivity(successIntent);
    }

    /**
     * 反馈标签
     * @param context
     * @param infoId
     * @param res_type
     * @param target_uid
     * @param avatar
     * @param name
     */
    public static void showFeedBackAlert(final Context context, final String infoId, final String res_type, final String target_uid, final String avatar, final String name) {

        // Asks the server for rate tags of this resource and target user. The feedback screen can
        // open only after a successful reply, so a failed request opens nothing.
        Map<String, Object> params = new HashMap<>();
        params.put("c", "rate");
        params.put("m", "tags");
        params.put("res_type", res_type);
        params.put("res_id", infoId);
        params.put("target_uid", target_uid);//客户的uid


        MvcDefaultAnotherAjaxCallBackString callBackString = new MvcDefaultAnotherAjaxCallBackString(context) {
            @Override
            public void hitLoading() {

            }

            @Override
            public void onFailure(Throwable xhr, int errorNo, String strMsg) {

            }

            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String tagStr = "";
                    // The reply must hold an object l; without it getJSONObject throws, and the
                    // catch below absorbs the error, so nothing opens.
                    if (TextUtils.isEmpty(jsonObject.getJSONObject("l").optString("tags"))) {//没标签就不显示
                        return;
                    } else {
                        tagStr = jsonObject.getJSONObject("l").optString("tags");
                    }

                    Intent putIntent = new Intent(context, V40TelFeedBackActivity.class);
                    putIntent.putExtra("infoId", infoId);
                    putIntent.putExtra("res_type", res_type);
                    putIntent.putExtra("target_uid", target_uid);
                    putIntent.putExtra("avatar", avatar);
                    putIntent.putExtra("tagStr", tagStr);
                    putIntent.putExtra("name", name);
                    // NEW_TASK lets startActivity work when context is not an Activity; this code
                    // runs later, inside the network callback.
                    putIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(putIntent);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        NetWorkUtils.post("", params, callBackString);
    }

    /**
     * 人脸认证
     * @param context
     * @param PrePageId
     * @param fromType
     */
    public static void openFaceCheck(Context context, final int PrePageId, String fromType) {
        // The callback is sent only from faceSuccess and carries status success with no other
        // fields. PrePageId is also handed to the face service.
        FaceAuthService.getInstance().checkFaceAuth(context, fromType, PrePageId,new FaceSuccessListener() {
            @Override
            public void faceSuccess() {
                Map<String, String> reslut = new HashMap<>();
                reslut.put("status", "success");
                Router.invokeCallback(PrePageId, reslut);
            }
        });
    }

    /**
     * 打开车源详情
     * @param context
     * @param carId
     */
    public static void open(Context context, String carId) {

        Intent intent = new Intent(context, V40CarDetailActivity.class);
        intent.putExtra("carID", carId);
        // reffer is always 0 from this entry point.
        intent.putExtra("reffer", 0);
        context.startActivity(intent);
    }

    /**
     * 打开车源列表页
     * @param context
     * @param psid
     * @param psname
     * @param midName
     * @param mid
     */
    public static void open(Context context, String psid, String psname, String midName, String mid) {
        Intent intent = new Intent(context, V40CarListActivity.class);
        intent.putExtra("psid", psid);
        intent.putExtra("psname", psname);

        // mid_name and mid are added only when non-empty, so the list screen sees them as absent
        // rather than as empty strings.
        if (!TextUtils.isEmpty(midName)) {
            intent.putExtra("mid_name", midName);
        }

        if (!TextUtils.isEmpty(mid)) {
            intent.putExtra("mid", mid);
        }


        context.startActivity(intent);
    }

    /**
     * 求购车源
     * @param context
     * @param fromArea
     */
    public static void openFindCar(Context context, String fromArea) {
        // A null or empty fromArea falls back to "1".
        if (TextUtils.isEmpty(fromArea)) {
            fromArea = "1";
        }
        Intent intent = new Intent(context, PublishFindCarActivity.class);
        intent.putExtra("fromArea", fromArea);
        ActivityUtils.startActivity(intent);
    }

    /**
     * 认证入口
     * @param context
     */
    public static void openUserAuthIndex(Context context) {
        Intent authIntent = new Intent(context, AuthForCHActivity.class);
        ActivityUtils.startActivity(authIntent);
    }

    /**
     * 打开输入车源价格弹框
     * @param context
     * @param title
     * @param content
     * @param tips
     * @param unit
     * @param maxRmbPrice
     * @param maxUsdPrice
     * @param priceType
     * @param callBackId
     */
    public static void openExitPriceInput(final Context context, String title, String content, String tips, String unit, String maxRmbPrice, String maxUsdPrice, String priceType, final int callBackId) {
        Map<String, String> inputPrice = new HashMap<>();
        inputPrice.put("title", title);
        inputPrice.put("content", content);
        inputPrice.put("tips", tips);
        inputPrice.put("unit", unit);
        inputPrice.put("maxRmbPrice", maxRmbPrice);
        inputPrice.put("maxUsdPrice", maxUsdPrice);
        inputPrice.put("priceType", priceType);

        JSBottomEditPopup jsBottomEditPopup = new JSBottomEditPopup(context, inputPrice);

        jsBottomEditPopup.setEditActionLinstener(new JSBottomEditPopup.EditActionLinstener() {
            @Override
            public void onAction(String price, int priceType) {
                Map<String, String> reslut = new HashMap<>();
                reslut.put("status", "success");
                reslut.put("price", price);
                reslut.put("priceType", priceType + "");
                Router.invokeCallback(callBackId, reslut);
            }
        });
        XpopupUtils.showInputDialog(context, jsBottomEditPopup);
    }

    /**
     * 文档预览
     * @param context
     * @param documentUrl
     * @param isClick
     * @param title
     * @param lang
     */
    public static void openDocument(Context context, String documentUrl, String isClick, String title, String lang) {
        if (documentUrl != null && documentUrl.toLowerCase().endsWith("pdf")) {
            Intent intent = new Intent(context, ShowPdfactivity.class);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }

            if (!TextUtils.isEmpty(isClick)) {
                intent.putExtra("isClick", isClick);
            }

            if (!TextUtils.isEmpty(documentUrl)) {
                intent.putExtra("url", documentUrl);
            }

            if (!TextUtils.isEmpty(lang)) {
                intent.putExtra("lang", lang);
            }
            context.startActivity(intent);

        } else {
            Intent intent = new Intent(context, WordWebActivity.class);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }

            if (!TextUtils.isEmpty(isClick)) {
                intent.putExtra("isClick", isClick);
            }

            if (!TextUtils.isEmpty(documentUrl)) {
                intent.putExtra("wordUrl", documentUrl);
            }

            if (!TextUtils.isEmpty(lang)) {
                intent.putExtra("lang", lang);
            }

            // A null or empty url stops here, after the intent was built, so nothing opens.
            if (TextUtils.isEmpty(documentUrl)) {
                return;
            }
            context.startActivity(intent);

        }
    }

    /**
     * 客户端打开底部键盘
     * @param context
     * @param keyBoradType
     * @param title
     * @param content
     * @param tips
     * @param unit
     * @param reserved 未使用
     * @param length
     * @param canEmpty
     * @param emptyTips
     * @param cnyRegular
     * @param callBackId
     */
    public static void openNativeKeyboad(final Context context, String keyBoradType, String title, String content, String tips, String unit, String reserved, String length, String canEmpty, String emptyTips, String cnyRegular, final int callBackId) {
        Map<String, String> inputPrice = new HashMap<>();
        inputPrice.put("keyBoradType", keyBoradType);
        inputPrice.put("title", title);
        inputPrice.put("content", content);
        inputPrice.put("tips", tips);
        inputPrice.put("unit", unit);
        inputPrice.put("length", length);
        inputPrice.put("canEmpty", canEmpty);
        inputPrice.put("emptyTips", emptyTips);
        inputPrice.put("cnyRegular", cnyRegular);

        JSBottomCkEditPopup jsBottomEditPopup = new JSBottomCkEditPopup(context, inputPrice);

        jsBottomEditPopup.setEditActionLinstener(new JSBottomCkEditPopup.EditActionLinstener() {
            @Override
            public void onAction(String data) {
                // The entered text comes back under content, with status success.
                Map<String, String> reslut = new HashMap<>();
                reslut.put("status", "success");
                reslut.put("content", data);
                Router.invokeCallback(callBackId, reslut);
            }
        });
        XpopupUtils.showInputDialog(context, jsBottomEditPopup);
    }

    /**
     * 报价弹框编辑价格
     * @param context
     * @param carId
     * @param currency
     * @param guidePrice
     * @param priceListJson
     * @param callBackId
     */
    public static void openQuoteEditPrice(final Context context, final String carId, final String currency, final String guidePrice, String priceListJson, final int callBackId) {
        final Map<String, String> inputPrice = new HashMap<>();
        inputPrice.put("carId", carId);

        // priceListJson must be a JSON array matching PriceEditBean; malformed JSON throws from
        // parseArray before any popup appears.
        List<PriceEditBean> propriceList = com.alibaba.fastjson.JSONArray.parseArray(priceListJson, PriceEditBean.class);

        inputPrice.put("currency", currency);
        inputPrice.put("guidePrice", guidePrice);

        CommonBottomEditPopup jsBottomEditPopup = new CommonBottomEditPopup(context, inputPrice, propriceList);

        jsBottomEditPopup.setEditActionLinstener(new CommonBottomEditPopup.EditActionLinstener() {
            @Override
            public void onAction(List<PriceEditBean> propriceList) {
                Map<String, String> reslut = new HashMap<>();
                reslut.put("status", "success");
                // id is read back from the captured map. Each edited entry adds a key made of
                // price plus its k: k "1" with v "9.8" gives price1 = "9.8". If a k repeats, the
                // last value wins.
                reslut.put("id", inputPrice.get("carId"));
                for (int i = 0; i < propriceList.size(); i++) {
                    reslut.put("price" + propriceList.get(i).getK(), propriceList.get(i).getV());
                }

                Router.invokeCallback(callBackId, reslut);
            }
        });
        // Uses the app's own XpopupUtils in com.melrenia.wellevio.utils, not the SDK one imported
        // above.
        com.melrenia.wellevio.utils.XpopupUtils.showInputDialog(context, jsBottomEditPopup);
    }

    /**
     * 拉起分享
     * @param context
     * @param title
     * @param text
     * @param subject
     * @param callBackId
     */
    public static void openShareView(Context context, String title, String text, String subject, int callBackId) {
        try {
            //分享功能
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // Shares plain text through ACTION_SEND. The chooser uses the given title, or an empty
            // one when no title is given.
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            sendIntent.setType("text/plain");
            if (!TextUtils.isEmpty(title)) {
                context.startActivity(Intent.createChooser(sendIntent, title));
            } else {
                context.startActivity(Intent.createChooser(sendIntent, ""));
            }
            // Success is reported as soon as the chooser starts, not after the user shares. If
            // starting fails, the exception is caught and no callback is sent.
            Map<String, String> reslut = new HashMap<>();
            reslut.put("status", "success");
            Router.invokeCallback(callBackId, reslut);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openBigImage(Context context, String jsonList, Integer defaultIndex) {
        // jsonList must be a JSON array of objects. Example:
        // [{dataType:video,videoPath:v.mp4},{dataType:image,url:a.jpg}] yields two MediaBeans, the
        // video first and then the image.
        List<HashMap> urlList = com.alibaba.fastjson.JSONArray.parseArray(jsonList, HashMap.class);
        LogUtils.v("RouterToActivity", "urls=" + jsonList);
        List<MediaBean> mediaBeanList = new ArrayList<>();
        for (int i = 0; i < urlList.size(); i++) {
            // An entry with dataType video takes its path from videoPath, and any other entry
            // takes it from url. An entry without dataType makes equals throw
            // NullPointerException.
            mediaBeanList.add(urlList.get(i).get("dataType").equals("video") ? new MediaBean((String) urlList.get(i).get("videoPath"), (String) urlList.get(i).get("dataType")) : new MediaBean((String) urlList.get(i).get("url"), (String) urlList.get(i).get("dataType")));

        }
        Intent intent = new Intent(context, MediaPreViewActivity.class);
        // The list reaches the preview screen as a Gson JSON string, and position is the index to
        // show first.
        intent.putExtra("mediaArray", GsonUtils.toJson(mediaBeanList));
        intent.putExtra("position", defaultIndex);
        context.startActivity(intent);


    }

}
