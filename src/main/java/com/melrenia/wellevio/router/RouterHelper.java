/*
 * Static entry points grouped in nested classes for router calls: wallet, authorization flows,
 * message dispatch, web views and sharing. The authorization methods take a requestCode and report
 * back through Router.invokeCallback with a map whose "status" is "success" or "fail", so the
 * caller waiting on that code learns the outcome. openAuthIndexAlert shows the shared auth dialog
 * and, depending on the auth type the user picks, routes to one of the other auth methods. It then
 * reopens itself until a "10000" result comes back. Test.start maps an incoming message type to a
 * screen, a web page, a bus event or a router URL.
 */
package com.melrenia.wellevio.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.paybag.activity.pay.money.CarSourceBailMoneyProtocolActivity;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyActivityNew;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyListActivity;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.ApplyAddCompanyResultActivity;
import com.melrenia.wellevio.MyYuanGongGuanLiActivity;
import com.melrenia.wellevio.WebViewHasTitleActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.authsdk.utils.AuthDialogUtils;
import com.melrenia.wellevio.bean.ReciverLogisticsBean;
import com.melrenia.wellevio.business.base.EventBusBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.KsShareHelper;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RouterHelper {


    public static class ChWallet {

        /**
         * Starts the bail-money protocol screen with a plain intent that carries no extras.
         */
        public static void openWalletBail(Context context) {
            Intent intent = new Intent(context, CarSourceBailMoneyProtocolActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Message-type keys compared in Test.start: CHMessage_Center posts a refresh event and
     * common_Router starts the supplied router URL.
     */
    public static final String CHMessage_Center = "CHMessage_Center";
    public static final String common_Router = "common_Router";
    /**
     * Authorization entry points that report under the caller's requestCode via
     * Router.invokeCallback; several of them forward a result only when its status is "success".
     */
    public static class ChAuthRouterIndex {

        /**
         * Asks for location permission first, and the context is cast to Activity, so it must be
         * one. Only after the permission is granted does it open the map route, and whatever map
         * result comes back is stamped with status "success" and forwarded under requestCode. If
         * permission is refused, error() is empty, so this method reports nothing.
         */
        public static void openMapLocation(Context context, final int requestCode, final String pLat, final String pLong, final String name, final String title) {

            PermissionCheckUtil.checkLocationPermission((Activity) context, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                @Override
                public void onSuccess() {
                    Map<String, Object> params = new HashMap<>();
                    // Empty or null values are left out of the map instead of being sent as
                    // blanks; for example, a blank title gives a map with only lat, long and name.
                    if(!TextUtils.isEmpty(pLat)){
                        params.put("lat", pLat);
                    }
                    if(!TextUtils.isEmpty(pLong)){
                        params.put("long", pLong);
                    }
                    if(!TextUtils.isEmpty(name)){
                        params.put("name", name);
                    }
                    if(!TextUtils.isEmpty(title)){
                        params.put("title", title);
                    }

                    Router.parse(RouteIntent.createWithParams("openMapLocation", "open", params)).call(context, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> pResult) {
                            // The route's own result map is modified in place, so the caller
                            // receives the route's keys plus status.
                            pResult.put("status", "success");
                            Router.invokeCallback(requestCode, pResult);
                        }
                    });

                }

                @Override
                public void error() {

                }
            });


        }


        /**
         * 打开个人认证
         *
         * @param context
         * @param requestCode
         */
        public static void openUserAuth(Context context, final int requestCode) {

            // Works only from an Activity; with any other context nothing opens and no result is
            // reported.
            if (context instanceof Activity) {
                Map<String, Object> pMapParams = new HashMap<>();
                Router.parse(RouteIntent.createWithParams("authpersonal", "open", pMapParams)).call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> pResult) {
                        // A null result, a missing status or any status other than "success" is
                        // dropped silently, so requestCode only ever receives success.
                        if (pResult != null && pResult.get("status") != null) {
                            if (pResult.get("status").equals("success")) {
                                Router.invokeCallback(requestCode, pResult);
                            }
                        }
                    }
                });
            }
        }

        /**
         * pIsAdmin "1" routes to applyaddcompany; any other value, including null (because the
         * comparison starts from the literal), routes to authcompany. Both branches forward only
         * successful results.
         */
        public static void openCompanyAuth(Context context, final int requestCode, String pIsAdmin) {

            if ("1".equals(pIsAdmin)) {
                Map<String, Object> pMapParams = new HashMap<>();
                Router.parse(RouteIntent.createWithParams("applyaddcompany", "open", pMapParams)).call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> pResult) {
                        if (pResult != null && pResult.get("status") != null) {
                            if (pResult.get("status").equals("success")) {
                                Router.invokeCallback(requestCode, pResult);
                            }
                        }
                    }
                });
            } else {
                Map<String, Object> pMapParams = new HashMap<>();
                Router.parse(RouteIntent.createWithParams("authcompany", "open", pMapParams)).call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> pResult) {
                        if (pResult != null && pResult.get("status") != null) {
                            if (pResult.get("status").equals("success")) {
                                Router.invokeCallback(requestCode, pResult);
                            }
                        }
                    }
                });
            }
        }


        /**
         * Opens the authsdrz route with no parameters and forwards only a success result under
         * requestCode.
         */
        public static void openAuthSdrz(Context context, final int requestCode) {

            Map<String, Object> pMapParams = new HashMap<>();
            Router.parse(RouteIntent.createWithParams("authsdrz", "open", pMapParams)).call(context, new Callback() {
                @Override
                public void onResult(Map<String, Object> pResult) {
                    if (pResult != null && pResult.get("status") != null) {
                        if (pResult.get("status").equals("success")) {
                            Router.invokeCallback(requestCode, pResult);
                        }
                    }
                }
            });
        }


        /**
         * Posts a publish-permission check (c=publishExport, m=CheckExportPubPower) and reads the
         * response's "l" object. A missing or empty "t" means the check passed, and success is
         * reported. A non-empty "t" is shown as a tip dialog, where the support button reports
         * fail and dials the number in "call", while the cancel button only logs eventClear and
         * reports nothing.
         */
        public static void openAuthCkhy(final Context context, final String eventClear, final String eventConfirm, final int requestCode) {


            Map<String, Object> pMapHeader = new HashMap<>();
            Map<String, Object> pMapParams = new HashMap<>();
            pMapParams.put("c", "publishExport");
            pMapParams.put("m", "CheckExportPubPower");

            NetWorkUtils.post("", pMapParams, new MvcDefaultAnotherAjaxCallBackString(context) {
                @Override
                public void hitLoading() {
                }

                @Override
                public void success(String response) {

                    try {
                        // A body that is not JSON, or one without an "l" object, throws
                        // JSONException and is reported as fail in the catch below.
                        JSONObject lData = new JSONObject(response).getJSONObject("l");

                        if (!TextUtils.isEmpty(lData.optString("t"))) {
                            final String tip = lData.getString("t");
                            // A missing "call" key makes getString throw, which reaches the catch
                            // and reports fail before any dialog is built.
                            final String call = lData.getString("call");
                            new LCustomAlertDialog(context).builder().setGone().setTitle("提示").setMsg(tip).setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消
                                    CheEventTracker.onEvent(eventClear);

                                }
                            }).setPositiveButton("联系客服", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //联系客服
                                    CheEventTracker.onEvent(eventConfirm);
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("status", "fail");
                                    // The fail result is sent before the phone permission check,
                                    // so the caller gets it whatever that check then does; dialing
                                    // is attempted only when the context is an Activity.
                                    Router.invokeCallback(requestCode, params);
                                    if (context instanceof Activity) {
                                        PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) context, call);
                                    }

                                }
                            }).show();
                        } else {
                            //返回成功状态
                            Map<String, Object> params = new HashMap<>();
                            params.put("status", "success");
                            Router.invokeCallback(requestCode, params);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Map<String, Object> params = new HashMap<>();
                        params.put("status", "fail");
                        Router.invokeCallback(requestCode, params);
                    }


                }

                // Network failures go only to the base callback; nothing is reported under
                // requestCode in that case.
                @Override
                public void onFailure(Throwable error, int statusCode, String msg) {
                    super.onFailure(error, statusCode, msg);
                }
            });

        }

        /**
         * Shows the shared auth dialog for the given scene and target and waits for the user to
         * pick an auth type. Type "10000" reports success at once. Types "1" to "4" open
         * openCompanyAuth, openUserAuth, openFaceCheck or openAuthSdrz through the router. When
         * one of those succeeds and the dialog type is not 1 or 2, it closes the dialog and calls
         * itself again with the same target and scene, forwarding only a later "10000" result, so
         * the flow repeats until that value arrives.
         */
        public static void openAuthIndexAlert(final Context context, final int requestCode, final String targetId, final int scene) {
            AuthDialogUtils.showAuthDialog(context, scene, targetId, new AuthDialogUtils.OnAuthCallBackListener() {

                @Override
                public void onCallBack(String authType, final int dialogType) {

                    Map<String, Object> pMapParams = new HashMap<>();
                    String type = "";
                    String mthodName = "";
                    // "10000" ends the flow early: no further route opens, and the map carries
                    // authType so that callers can test it.
                    if (authType.equals("10000")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("authType", authType);
                        params.put("status", "success");
                        Router.invokeCallback(requestCode, params);
                        return;
                    }

                    if (authType.equals("1")) {
                        // isAdmin is sent empty, so it never equals "1".
                        pMapParams.put("isAdmin", "");
                        type = "chAuthRouterIndex";
                        mthodName = "openCompanyAuth";

                    } else if (authType.equals("2")) {
                        type = "chAuthRouterIndex";
                        mthodName = "openUserAuth";
                    } else if (authType.equals("3")) {
                        //人脸识别
                        pMapParams.put("type", scene + "");
                        type = "ch168OpenPage";
                        mthodName = "openFaceCheck";
                    } else if (authType.equals("4")) {
                        //实地认证
                        type = "chAuthRouterIndex";
                        mthodName = "openAuthSdrz";
                    }


                    // A result without status "success" ends the flow here, and nothing is
                    // reported under requestCode.
                    Router.parse(RouteIntent.createWithParams(type, mthodName, pMapParams)).call(context, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> pResult) {
                            if (pResult != null && pResult.get("status") != null) {
                                if (pResult.get("status").equals("success")) {
                                    // Dialog types 1 and 2 do nothing after a successful
                                    // sub-authorization; only other types reopen the alert.
                                    if (dialogType == 1 || dialogType == 2) {

                                    } else {
                                        // The dialog is a static field shared through
                                        // AuthDialogUtils; it is dismissed and nulled before the
                                        // reopen, so the old one is not left on screen when the
                                        // alert is shown again.
                                        if (AuthDialogUtils.dialog != null && AuthDialogUtils.dialog.isShowing()) {
                                            AuthDialogUtils.dialog.dismiss();
                                            AuthDialogUtils.dialog = null;
                                        }

                                        // This inner map shadows the outer pMapParams and repeats
                                        // targetId and scene unchanged, so the reopened alert
                                        // makes the same request.
                                        Map<String, Object> pMapParams = new HashMap<>();
                                        pMapParams.put("targetId", targetId);
                                        pMapParams.put("scene", scene);

                                        Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", pMapParams)).call(context, new Callback() {
                                            @Override
                                            public void onResult(Map<String, Object> pResult) {

                                                // Only a nested "10000" result is forwarded, and
                                                // that result map is passed through as it is.
                                                if (pResult.get("authType").equals("10000")) {

                                                    Router.invokeCallback(requestCode, pResult);

                                                }

                                            }
                                        });

                                    }

                                }
                            }
                        }
                    });


                }
            });
        }
    }


    /**
     * Message types matched in Test.start; each one selects a single branch there.
     */
    public static final String TQC_XXSTX = "TQC_XXSTX";
    public static final String RWZX_CYTX = "RWZX_CYTX";
    public static final String RWZX_RWJS = "RWZX_RWJS";
    public static final String REWARD_TX = "REWARD_TX";
    /**
     * 员工管理跳转登录角色
     */
    public static final String YGGL_SH = "YGGL_SH";


    /**
     * Incoming types must equal these values, not the constant names; for example, PFSC matches
     * "PFHDRQ" and BOOK4S matches "4SML".
     */
    public static final String WLFW = "WLFW";
    public static final String PFSC = "PFHDRQ";
    public static final String BOOK4S = "4SML";

    public static class Test {

        /**
         * Dispatches an incoming message. It logs pLogUrl as a tracking event when present, then
         * takes at most one branch chosen by pMsgType, which must not be null because every branch
         * calls equals on it. pToast "1" adds new-task and single-top flags in the web,
         * money-list, staff and logistics branches, which lets them start from a non-activity
         * context. An unknown type only logs.
         */
        public static void start(Context context, String pMsgType, String pLogUrl, String pApiUrl, String pJsonType, String pRouterUrl, String pOpenMode, String pToast) {
            com.melrenia.wellevio.utils.LogUtil.i("dandelion", "notifyenter=" + pMsgType + "/" + pLogUrl + "/" + pApiUrl + "/" + pJsonType);

            if (!TextUtils.isEmpty(pLogUrl)) {

                //打印埋点
                CheEventTracker.onEvent(pLogUrl);

            }

            // Uri.decode turns escapes in pApiUrl, such as %3D, back into characters such as =
            // before the page opens.
            if (pMsgType.equals(PFSC) && !TextUtils.isEmpty(pApiUrl)) {

                //接收推送直接跳到web页面
                if (!TextUtils.isEmpty(pToast) && pToast.equals("1")) {
                    RealCarWebViewActivity.startWithFlags(context, Uri.decode(pApiUrl), Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    RealCarWebViewActivity.start(context, Uri.decode(pApiUrl));
                }

            } else if ((pMsgType.equals(TQC_XXSTX) || pMsgType.equals(RWZX_CYTX)) && !TextUtils.isEmpty(pApiUrl) && !TextUtils.isEmpty(pRouterUrl)) {

                try {
                    // The router URL is parsed into calls, and only the first one gets the api URL
                    // under "url"; any parse or call error is printed and swallowed.
                    IntellijCall.create(pRouterUrl)[0].put("url", pApiUrl).call(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (pMsgType.equals(RWZX_RWJS)) {

                //跳转任务见赏，跳转权限认证
                Map<String, Object> pMapParams = new HashMap<>();
                // Scene 7 drives the same auth alert; only authType "10000" opens the money
                // screen, and anything else leaves the user where they are.
                pMapParams.put("scene", 7);
                pMapParams.put("targetId", "");
                RouteIntent authIntent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", pMapParams);

                Router.parse(authIntent).call(context, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> pResult) {


                        if (pResult.get("authType").equals("10000")) {

                            //认证通过 前往任务奖赏
                            Intent intent = new Intent(context, V40MyMoneyActivityNew.class);
                            context.startActivity(intent);


                        }


                    }
                });


            } else if (pMsgType.equals(REWARD_TX)) {
                //跳转 奖赏提现
                Intent intent = new Intent(context, V40MyMoneyListActivity.class);
                if (!TextUtils.isEmpty(pToast) && pToast.equals("1")) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                context.startActivity(intent);
            } else if (pMsgType.equals(YGGL_SH)) {
                //员工管理跳转登录角色 缓存
                Intent intent = new Intent(context, MyYuanGongGuanLiActivity.class);
                // The current uid is read from the Global singleton at dispatch time, not when the
                // message arrived.
                intent.putExtra("uid", Global.getInstance().getUid());
                if (!TextUtils.isEmpty(pToast) && pToast.equals("1")) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                context.startActivity(intent);

            } else if (pMsgType.equals(WLFW)) {
                try {
                    ReciverLogisticsBean bean;
                    // An empty pJsonType falls back to a bean of empty strings, so the logistics
                    // page opens with a blank start and end; malformed JSON throws, is only
                    // logged, and nothing opens.
                    if (!TextUtils.isEmpty(pJsonType)) {
                        bean = new Gson().fromJson(pJsonType, ReciverLogisticsBean.class);
                    } else {
                        //物流信息是空
                        bean = new ReciverLogisticsBean("", "", "", "");
                    }

                    //前往物流询价页面
                    Intent intent = new Intent(context, LogisticsForCheckPriceActivity.class);
                    if (!TextUtils.isEmpty(pToast) && pToast.equals("1")) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                    intent.putExtra(LogisticsForCheckPriceActivity.STARTID, bean.getO_city_id());
                    intent.putExtra(LogisticsForCheckPriceActivity.STARTNAME, bean.getOrigin());
                    intent.putExtra(LogisticsForCheckPriceActivity.ENDID, bean.getD_city_id());
                    intent.putExtra(LogisticsForCheckPriceActivity.ENDNAME, bean.getDestination());
                    context.startActivity(intent);

                } catch (Exception e) {
                    Log.e("TAG", e.toString());
                }
            } else if (pMsgType.equals(BOOK4S)) {
                //预约4S试乘试驾
                if (!TextUtils.isEmpty(pToast) && pToast.equals("1")) {
                    RealCarWebViewActivity.startWithFlags(context, Uri.decode(pApiUrl), Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    RealCarWebViewActivity.start(context, Uri.decode(pApiUrl));
                }
            }else if (pMsgType.equals(CHMessage_Center)) {
                    com.melrenia.wellevio.utils.LogUtil.i("dandelion", "收到了准备刷新");
                    // Posts an EventBusBean with code 3 on the default bus, and any subscriber
                    // registered for it reacts to it.
                    EventBus.getDefault().post(new EventBusBean(3)); //准备刷新页面


            }else if (pMsgType.equals(common_Router)) {
                // pRouterUrl is started exactly as received; unlike the web branches, it is not
                // decoded first.
                Router.start(context, pRouterUrl);
            }

        }
    }


    public static class Test1 {

        /**
         * Opens the titled web view only for a non-empty URL, decoding it first; an empty value is
         * only logged.
         */
        public static void start(Context context, String pApiUrl) {

            LogUtil.i("dandelion", pApiUrl);

            if (!TextUtils.isEmpty(pApiUrl)) {
                WebViewHasTitleActivity.actionStart(context, Uri.decode(pApiUrl));
            }

        }


        /**
         * Behaves the same as start, under a different entry name.
         */
        public static void opencommonWebViewParams(Context context, String url) {
            LogUtil.i("dandelion", url);
            if (!TextUtils.isEmpty(url)) {
                WebViewHasTitleActivity.actionStart(context, Uri.decode(url));
            }
        }


        /**
         * Any non-empty params value triggers a reloadPage call, and only when the context is a
         * WebViewHasTitleActivity; in every other case the method just logs.
         */
        public static void reloadWebParams(Context context, String params) {
            LogUtil.i("dandelion", params);


            if (!TextUtils.isEmpty(params)) {
                if(context instanceof WebViewHasTitleActivity){
                    ((WebViewHasTitleActivity) context).toMethodName("reloadPage");
                }
            }
        }



    }


    public static class Test2 {

        /**
         * Initialises the share helper with this context on every call, then shares the urls only
         * when type is "videoShare".
         */
        public static void start(Context context, String type, String title, String desc, String[] urls) {

            KsShareHelper.getInstance().init(context);

            if ("videoShare".equals(type)) {
                KsShareHelper.getInstance().shareVideo(urls);
            }

        }


    }

}
