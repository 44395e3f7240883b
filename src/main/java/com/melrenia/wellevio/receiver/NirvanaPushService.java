/*
 * Routes JPush events to screens and in-app broadcasts, with the JSON field "t" choosing what
 * happens. When a notification is shown, onNotifyMessageArrived sends a plain broadcast for types
 * 1 to 3. When a notification is tapped, onNotifyMessageOpened first handles the "jpush_type" web
 * shortcut. Otherwise it checks whether any activity is on the app stack, launches the splash
 * screen through actionMain if none is, and schedules the real dispatch on a Timer after 0 or 3000
 * ms. A custom (pass-through) message reaches onMessage, which rebroadcasts chat payloads only
 * inside this app's package.
 */
package com.melrenia.wellevio.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.blankj.utilcode.util.EncodeUtils;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.HostUtils;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyActivityNew;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.MyYuanGongGuanLiActivity;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40MessageChattingActivity;
import com.melrenia.wellevio.V40MessageListActivity;
import com.melrenia.wellevio.V40SplashActivity;
import com.melrenia.wellevio.V40WebActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.authsdk.admin.AuthApplyManagerActivity;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;
import com.melrenia.wellevio.bean.PushMsg;
import com.melrenia.wellevio.business.carsource.V40PublishCarActivity;
import com.melrenia.wellevio.business.main.ResaleMainActivity;
import com.melrenia.wellevio.business.popularize.CarPopularizeActivity;
import com.melrenia.wellevio.business.smartcontacts.SmartContatsHomeActivity;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.RefreshHomeEvent;
import com.melrenia.wellevio.common.ActivityStackManager;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the callbacks of the JPush message service. No state is kept between calls: each
 * callback parses its own JSON payload and acts on it right away or in one scheduled task.
 */
public class NirvanaPushService extends JPushMessageService {


    /**
     * Called when a notification is posted, before any tap. It only notifies listeners through
     * broadcasts; opening a screen is left to onNotifyMessageOpened.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // The superclass implementation runs first, so the push SDK's default handling happens
        // whatever the parse below decides.
        super.onNotifyMessageArrived(context, notificationMessage);
        //notificationExtras  {"obj": "","t": "0"}
        String notificationExtras = notificationMessage.notificationExtras;

        // A payload that is not JSON, or that has no "t" key, makes getString throw JSONException,
        // which is caught below, so no broadcast is sent.
        try {
            JSONObject jsonObject = new JSONObject(notificationExtras);
            // Type "0" (chat) sends nothing here. Chat broadcasts come only from onMessage, for
            // pass-through messages.
            if (!jsonObject.getString("t").equals("0")) {
                if (jsonObject.getString("t").equals("1")) {
                    // Each of types 1, 2 and 3 maps to its own action string: "comment message",
                    // "jiaoyi message" and "order message". Any other value falls through
                    // silently.
                    Intent intent = new Intent("comment message");
                    context.sendBroadcast(intent);
                } else if (jsonObject.getString("t").equals("2")) {


                    context.sendBroadcast(new Intent("jiaoyi message"));

                } else if (jsonObject.getString("t").equals("3")) { //订单消息

                    context.sendBroadcast(new Intent("order message"));
                }
            }
        } catch (JSONException e) {
            // A parse failure is only printed. The notification itself has already been handled by
            // the superclass call.
            e.printStackTrace();
        }

    }

    /**
     * Cold-starts the app at its splash screen, the same way a launcher tap would. It is used when
     * a notification is opened while no activity is tracked on the app stack.
     */
    private void actionMain(Context context) {

        Intent main = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK is needed because the context here is not an activity. RESET_TASK_IF_NEEDED
        // lets an existing task be brought forward in its launcher state instead of stacking a
        // second root.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // setClass pins the exact component, so the ACTION_MAIN and LAUNCHER markers only shape
        // how the task is treated, not which activity resolves.
        main.setClass(context, V40SplashActivity.class);
        context.startActivity(main);

    }

    /**
     * Handles a tap on a notification. A "jpush_type" of "1" opens a web page at once. Every other
     * payload goes to the TimerTask below, which switches on "t" and opens at most one screen,
     * route or broadcast per tap.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {

        // The raw extras string is captured by the anonymous TimerTask, so it is parsed twice:
        // once here for the web shortcut and again inside run().
        String extra = notificationMessage.notificationExtras;

        LogUtil.d("NirvanaPush", "extra=" + extra);
        LogUtil.i("rrr通知消息点击", "通知消息内容+payloadData:" + extra);
        // An empty or null extras string skips the shortcut. It still reaches the timer block,
        // where the same emptiness check makes run() do nothing.
        if (!TextUtils.isEmpty(extra)) {
            JSONObject jsonObject = null;
            try {
                // A parse failure leaves jsonObject null, and control falls through to the timer
                // path. That path then fails to parse again and ends in its own catch.
                jsonObject = new JSONObject(extra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                // optString returns "" for a missing key, so payloads without "jpush_type" never
                // take this branch. The web page gets "jpush_title" and "jpush_url" as its "title"
                // and "url" extras.
                if (jsonObject.optString("jpush_type").equals("1")) {
                    Intent webintent = new Intent(context, V40WebActivity.class);
                    webintent.putExtra("title", jsonObject.optString("jpush_title"));
                    webintent.putExtra("url", jsonObject.optString("jpush_url"));
                    webintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(webintent);
                    // Returning here skips both the splash launch and the timer.
                    return;
                }
            }
        }

        // A null result from currentActivity, or any exception from the stack manager, counts as
        // "app not running in the foreground stack".
        Activity activity = null;
        try {
            activity = ActivityStackManager.getAppManager().currentActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Worked case: with no tracked activity, delay becomes 3000, the splash starts now, and
        // the target screen opens three seconds later on top of it. With an activity present,
        // delay stays 0 and the task runs as soon as the timer thread picks it up.
        int delay = 0;
        if (activity == null) {
            delay = 3000;
            actionMain(context);
        }

        // Each tap creates a new Timer with its own background thread. The dispatch in run()
        // therefore runs off the main thread and relies on startActivity, sendBroadcast and Router
        // calls being callable from there.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // The payload is parsed again here because the earlier JSONObject exists only in
                // the shortcut block and may be null.
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        JSONObject jsonObject = new JSONObject(extra);

                        // An absent or empty "t" marks a router-style payload. The whole extras
                        // string is mapped onto PushMsg, and only its protocol is used.
                        if (jsonObject.optString("t").equals("")) {

                            PushMsg pushMsg = new Gson().fromJson(extra, PushMsg.class);

                            if (pushMsg != null && !TextUtils.isEmpty(pushMsg.getProtocol())) {
                                // Router.start receives the protocol string as a route. If the
                                // protocol is empty nothing opens, and the method returns either
                                // way.
                                Router.start(context, pushMsg.getProtocol());
                            }
                            return;

                        }

                        // optJSONObject yields null when "data" is missing or is not an object.
                        // Branches that call optString on it then throw NullPointerException,
                        // which the outer catch swallows, so that type opens nothing.
                        JSONObject optJSONObject = jsonObject.optJSONObject("data");

                        //聊天
                        if (TextUtils.equals(jsonObject.optString("t"), "0")) {

                            // Chat payloads must carry an "obj" object. getJSONObject throws when
                            // it is missing, which aborts the dispatch through the outer catch.
                            JSONObject dataObject = jsonObject.getJSONObject("obj");
                            // Only "uid" is passed on to the chat screen. The other fields are
                            // read from the same object.
                            String uid = dataObject.optString("uid");
                            String type2 = dataObject.optString("type2");
                            String avatar = dataObject.optString("avatar");
                            String name = dataObject.optString("name");
                            // Type2 "9" carries an "extraobj" whose "status" is checked. If
                            // "extraobj" is missing, the next line throws and nothing opens.
                            if (type2.equals("9")) {

                                JSONObject optJSONObject1 = dataObject.optJSONObject("extraobj");
                                String channelId = optJSONObject1.optString("channelId");
                                // A status of exactly "connect" suppresses the tap: the method
                                // returns without opening any screen. Any other status, including
                                // an absent one, opens the chat.
                                if (TextUtils.equals(optJSONObject1.optString("status"), "connect")) {

                                    return;

                                }
                                // Opens the chat screen for the sender's uid. NEW_TASK is required
                                // because the context is not an activity.
                                Intent putExtra = new Intent(context, V40MessageChattingActivity.class).putExtra("uid", uid);
                                putExtra.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(putExtra);
                                return;
                            }

                            // Every chat payload other than type2 "9" opens the same chat screen
                            // with the same uid extra.
                            Intent putExtra = new Intent(context, V40MessageChattingActivity.class).putExtra("uid", uid);
                            putExtra.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(putExtra);

                            return;

                        }

                        // Types 1, 2 and 3 were already broadcast when the notification arrived,
                        // so tapping them does nothing more.
                        if (TextUtils.equals(jsonObject.optString("t"), "1")) {

                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "2")) {

                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "3")) {

                            return;

                        } else if (jsonObject.optString("t").equals("11")) { //客如街

                            // The "krdUrl" string from "data" is handed to the router as is, with
                            // no emptiness check, unlike type 12.
                            Router.start(context, optJSONObject.optString("krdUrl"));

                            return;

                        } else if (jsonObject.optString("t").equals("12")) {

                            // An empty or missing "jcdUrl" leaves the tap with no effect.
                            if (!optJSONObject.optString("jcdUrl").equals("")) {

                                Router.start(context, optJSONObject.optString("jcdUrl"));

                            }
                            return;

                        } else if (jsonObject.optString("t").equals("13")) {

                            // Opens the web container by numeric tag 20 with the order id taken
                            // from data.oid.
                            RealCarWebViewActivity.startWithTagIDAndFlags(context, 20, optJSONObject.optString("oid"), Intent.FLAG_ACTIVITY_NEW_TASK);
                            return;

                        } else if (jsonObject.optString("t").equals("14")) {
                            // Delegates to the deal SDK to show the buy-order detail for data.oid
                            // in a new task.
                            DealSdkActivityService.getInstance().startMyBuyOrderDetailForFlag(context, optJSONObject.optString("oid"), Intent.FLAG_ACTIVITY_NEW_TASK);
                            return;

                        } else if (jsonObject.optString("t").equals("17")) {
// 无供应链卖车
                            RealCarWebViewActivity.startAddBaseWithFlags(context, optJSONObject.optString("url"), Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            return;
                        } else if (jsonObject.optString("t").equals("19")) { //匹配车源详情
                            // The matched car id comes from data.oid. The helper receives
                            // SINGLE_TOP and NEW_TASK so an already visible web container can be
                            // reused.
                            String oid = optJSONObject.optString("oid");
                            RealCarWebViewActivity.startFindCarDetailWithFlags(context, oid,

                                    Intent.FLAG_ACTIVITY_SINGLE_TOP,
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                            );
                            return;

                        } else if (jsonObject.optString("t").equals("20")) { //车源沟通评价

                            // The current activity is looked up again at dispatch time, because
                            // the foreground screen may have changed during the delay.
                            Activity activity = null;
                            try {
                                activity = ActivityStackManager.getAppManager().currentActivity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (activity != null) {

                                // getClass().toString() yields "class " plus the fully qualified
                                // name, so this substring test matches any activity whose name
                                // contains FindCarPushListActivity.
                                if (activity.getClass().toString().contains("FindCarPushListActivity")) {

                                    Intent intent = new Intent();
                                    // When that list screen is already showing, it is told to
                                    // refresh through this broadcast action, and no new screen is
                                    // stacked on top.
                                    intent.setAction("com.wellevio.findcarlist.newmsg");
                                    context.sendBroadcast(intent);

                                    return;

                                }
                            }

                            // getJSONObject and getString throw if "data" or "c" is missing.
                            // Either failure ends this branch in the outer catch before anything
                            // opens.
                            String buyID = jsonObject.getJSONObject("data").optString("oid");
                            String c = jsonObject.getString("c");
                            Intent putExtra = new Intent(context, RealCarWebViewActivity.class);
                            putExtra.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            putExtra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The time-based data URI gives every launch intent distinct data, so
                            // two taps in a row never produce equal intents.
                            putExtra.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                            LogUtil.i("rrrrrr1", "buyID:" + buyID);
                            // The page URL is built by HostUtils from tag 19 and the buy id, with
                            // an empty third argument.
                            putExtra.putExtra("url", HostUtils.getUrlbyTag(19, buyID, ""));
                            context.startActivity(putExtra);
                            return;

                        } else if (jsonObject.optString("t").equals("21")) { //公司认证
                            // The company certification screen opens with no extras. SINGLE_TOP
                            // avoids a duplicate if it is already on top.
                            Intent intent = new Intent(context, AuthCompanyCertificationActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            return;

                        } else if (jsonObject.optString("t").equals("22")) { //十辆车认证
                            Intent intent = new Intent(context, AuthApplyManagerActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // A negative request code makes startActivityForResult behave like a
                            // plain start with no result returned. The non-activity path does the
                            // same through startActivity.
                            if (context instanceof Activity) {
                                ((Activity) context).startActivityForResult(intent, -1);
                            } else {
                                context.startActivity(intent);
                            }

                            return;

                        } else if (jsonObject.optString("t").equals("23")) { //员工管理

                            // The staff screen opens only for a logged-in user, meaning a
                            // non-empty uid in Global. That uid is also passed as the "uid" extra.
                            if (!TextUtils.isEmpty(Global.getInstance().getUid())) {
                                Intent putExtra = new Intent(context, MyYuanGongGuanLiActivity.class);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                putExtra.putExtra("uid", Global.getInstance().getUid());
                                context.startActivity(putExtra);
                            }

                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "24")) { //待完善交易信息
                            // Types 17, 24, 25 and 58 all open the web container through
                            // startAddBaseWithFlags with the "url" from data. Only the push type
                            // differs.
                            RealCarWebViewActivity.startAddBaseWithFlags(context, optJSONObject.optString("url"), Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "25")) {//提车进度查询
                            RealCarWebViewActivity.startAddBaseWithFlags(context, optJSONObject.optString("url"), Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            return;

                        } else if (jsonObject.getString("t").equals("26")) { //有新采购单

                            // Types 26 to 30 and 40 use getString("c"). A missing "c" throws and
                            // an empty "c" opens nothing. Only a non-empty "c" leads to the web
                            // page for data.oid.
                            if (!jsonObject.getString("c").equals("")) {
                                Intent putExtra = new Intent(context, RealCarWebViewActivity.class);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                putExtra.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                                // Types 26, 27, 29 and 30 build the URL with tag 20. Type 28 uses
                                // tag 19 and type 40 uses tag 6, all with data.oid as the id.
                                putExtra.putExtra("url", HostUtils.getUrlbyTag(20, jsonObject.optJSONObject("data").optString("oid"), ""));
                                context.startActivity(putExtra);
                            }
                            return;

                        } else if (jsonObject.getString("t").equals("27")) { //竞标成功
                            // The full payload is logged before the check on "c", so it appears in
                            // the log even when nothing opens.
                            LogUtil.i("rrrrrr1", "payloadData:" + jsonObject);
                            if (!jsonObject.getString("c").equals("")) {
                                Intent putExtra = new Intent(context, RealCarWebViewActivity.class);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                putExtra.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                                putExtra.putExtra("url", HostUtils.getUrlbyTag(20, jsonObject.optJSONObject("data").optString("oid"), ""));
                                context.startActivity(putExtra);
                            }
                            return;

                        } else if (jsonObject.getString("t").equals("28")) { //匹配订单提醒
                            LogUtil.i("rrrrrr1", "payloadData:" + jsonObject);
                            if (!jsonObject.getString("c").equals("")) {
                                Intent putExtra = new Intent(context, RealCarWebViewActivity.class);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                putExtra.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                                // Same flow as type 26, but the URL comes from tag 19 for the
                                // order id.
                                putExtra.putExtra("url", HostUtils.getUrlbyTag(19, jsonObject.optJSONObject("data").optString("oid"), ""));
                                context.startActivity(putExtra);
                            }
                            return;

                        } else if (jsonObject.getString("t").equals("29")) { //采购单线索投放
                            if (!jsonObject.getString("c").equals("")) {
                                Intent putExtra = new Intent(context, RealCarWebViewActivity.class);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                putExtra.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                                putExtra.putExtra("url", HostUtils.getUrlbyTag(20, jsonObject.optJSONObject("data").optString("oid"), ""));
                                context.startActivity(putExtra);
                            }

                            return;

                        } else if (jsonObject.getString("t").equals("30")) { //采购单线索未匹配
                            if (!jsonObject.getString("c").equals("")) {
                                Intent putExtra = new Intent(context, RealCarWebViewActivity.class);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                putExtra.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                                putExtra.putExtra("url", HostUtils.getUrlbyTag(20, jsonObject.optJSONObject("data").optString("oid"), ""));
                                context.startActivity(putExtra);
                            }

                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "31")) {
                            //点击推送竞标提醒
                            RealCarWebViewActivity.startAddBaseWithFlags(context, optJSONObject.optString("url"), Intent.FLAG_ACTIVITY_NEW_TASK);
                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "32")) {

                            // Opens the pick-up order detail in the web container for data.oid.
                            RealCarWebViewActivity.startPickCarOrderDetailWithFlags(context, optJSONObject.optString("oid"),
                                    Intent.FLAG_ACTIVITY_NEW_TASK);

                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "33")) { //采购单提交成功
                            // Opens the web container by tag 17 alone. No id from the payload is
                            // used.
                            RealCarWebViewActivity.startWithTagFlags(context, 17, Intent.FLAG_ACTIVITY_NEW_TASK);
                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "36")) { //在售车源

                            // The deal SDK opens its car manager screen. The payload's data object
                            // is not consulted.
                            DealSdkActivityService.getInstance().startCarManagerActivity(context, Intent.FLAG_ACTIVITY_NEW_TASK);
                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "37")) {


                            // The auth router receives scene 7 and an empty targetId. Type 54
                            // below sends the identical request.
                            Map<String, Object> params = new HashMap<>();
                            params.put("scene", 7);
                            params.put("targetId", "");

                            // The route is resolved by module "chAuthRouterIndex" and action
                            // "openAuthIndexAlert". The wallet screen opens only from the
                            // callback, so it depends on what that route reports.
                            Router.
                                    parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params))
                                    .call(context, new Callback() {
                                        @Override
                                        public void onResult(Map<String, Object> map) {

                                            // Only an "authType" value equal to the string "10000"
                                            // leads on to V40MyMoneyActivityNew. Any other result
                                            // leaves the flow to the auth route.
                                            if (map.get("authType").equals("10000")) {

                                                Intent intent = new Intent(context, V40MyMoneyActivityNew.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent);
                                            }

                                        }
                                    });


                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "38")) {
                            String pcid = optJSONObject.optString("oid");
                            // Worked example: data.oid "123" gives the path
                            // "/OtherWholesaleCarList?pcid=123&psid=0&pbid=0". The id is inserted
                            // without URL encoding.
                            RealCarWebViewActivity.startWithFlags(context, "/OtherWholesaleCarList?pcid=" + pcid + "&psid=0&pbid=0", Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "39")) {
                            optJSONObject.optString("oid");
                            // Data.url is passed on as given. An empty value still starts the web
                            // container, unlike types 41, 42 and 44.
                            String url = optJSONObject.optString("url");
                            RealCarWebViewActivity.startWithFlags(context, url, Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "40")) { //收车点评提醒

                            if (!jsonObject.getString("c").equals("")) {
                                Intent putExtra = new Intent(context, RealCarWebViewActivity.class);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                putExtra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                putExtra.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                                putExtra.putExtra("url", HostUtils.getUrlbyTag(6, jsonObject.optJSONObject("data").optString("oid"), ""));
                                context.startActivity(putExtra);
                            }

                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "41")) {
                            // Types 41, 42 and 44 check "data" for null and "url" for emptiness,
                            // so a missing field just ends the tap quietly.
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {

                                String url = data.optString("url");

                                if (!TextUtils.isEmpty(url)) {

                                    RealCarWebViewActivity.startWithFlags(context, url, Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                }

                            }
                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "42")) { //寻源推送
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {

                                String url = data.optString("url");

                                if (!TextUtils.isEmpty(url)) {

                                    RealCarWebViewActivity.startWithFlags(context, url, Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                }

                            }

                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "43")) { //通讯录推送
                            JSONObject data = jsonObject.optJSONObject("data");
                            // The refresh event is posted before the contacts home screen starts,
                            // so any subscriber already registered updates as well.
                            EventBus.getDefault().post(new RefreshHomeEvent());
                            SmartContatsHomeActivity.start(context, Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "44")) { //通用推送
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                String url = data.optString("url");
                                if (!TextUtils.isEmpty(url)) {
                                    RealCarWebViewActivity.startWithFlags(context, url
                                            , Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                }
                            }
                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "45")) { //报价店推送
                            Intent intent = new Intent(context, V40MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The "index" extra selects a page of the main screen: 2 here. Types
                            // 601 and 602 set other values.
                            intent.putExtra("index", 2);
                            context.startActivity(intent);
                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "47")) {// 消息推送 首页消息列表

                            Intent intent = new Intent(context, V40MessageListActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "48")) {
                            // 推车：地拜访推送，发车源给已关注车源的用户
                            // 点击推送，打开 原生车源详情页，参数为data中字段oid
                            Intent intent = new Intent(context, V40CarDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The car id comes from data.oid, and "reffer" is fixed at 0. A
                            // missing "data" throws before the screen starts.
                            intent.putExtra("carID", jsonObject.optJSONObject("data").optString("oid"));
                            intent.putExtra("reffer", 0);
                            context.startActivity(intent);

                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "49")) {
                            // 推车：地拜访推送
                            // 点击推送，打开 原生车源编辑(修改原生发车页)页面，参数为data中字段oid
                            Intent intent = new Intent(context, V40PublishCarActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The "edit" action and data.oid together make the publish screen load
                            // an existing car.
                            intent.putExtra("action", "edit");
                            intent.putExtra("carID", jsonObject.optJSONObject("data").optString("oid"));
                            context.startActivity(intent);

                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "50")) {
                            // 推车：快手推广车源逾期，重新推送
                            // 点击推送，打开 车源推广页面，不传参数
                            Intent intent = new Intent(context, CarPopularizeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "52")) {

                            // A fixed route string, so the payload contents do not matter for type
                            // 52.
                            Router.start(context, "mcgj://open/liveBroadcast");
                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "54")) {//跳转入职申请

                            //入职申请
                            Map<String, Object> params = new HashMap<>();
                            params.put("scene", 7);
                            params.put("targetId", "");

                            Router.
                                    parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params))
                                    .call(context, new Callback() {
                                        @Override
                                        public void onResult(Map<String, Object> map) {

                                            if (map.get("authType").equals("10000")) {

                                                Intent intent = new Intent(context, V40MyMoneyActivityNew.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(intent);
                                            }

                                        }
                                    });

                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "55")) { //电子合同列表
                            DealSdkActivityService.getInstance().startEContractList(context);
                            return;
                        } else if (
                                TextUtils.equals(jsonObject.optString("t"), "56") ||
                                TextUtils.equals(jsonObject.optString("t"), "53")
                        ) { //通用推送2
                            JSONObject data = jsonObject.optJSONObject("data");
                            try {
                                // IntellijCall.create returns an array and only its first element
                                // is used. A null "data", an empty array or a failing call is
                                // caught right here, and the method still returns normally.
                                IntellijCall intellijCall = IntellijCall.create(data.optString("routerUrl"))[0];
                                intellijCall.put("url", data.optString("url"))
                                        .call(context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "57")) { // 员工管理-入职审核

                            // Type 57 opens the same staff screen as type 23, adding index "1" as
                            // a string. It does not require a non-empty uid first.
                            Intent putExtra = new Intent(context, MyYuanGongGuanLiActivity.class);
                            putExtra.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            putExtra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            putExtra.putExtra("uid", Global.getInstance().getUid());
                            putExtra.putExtra("index", "1");
                            context.startActivity(putExtra);

                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "58")) { // 经营分析 统一逻辑
                            RealCarWebViewActivity.startAddBaseWithFlags(context, optJSONObject.optString("url"), Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "59")) { // 打开新的路由

                            // The route comes from data.routerUrl and is skipped when empty. Type
                            // 888 below behaves the same way.
                            String routerUrl = optJSONObject.optString("routerUrl");
                            if (!TextUtils.isEmpty(routerUrl)) {
                                Router.start(context, routerUrl);
                            }

                            return;

                        } else if (TextUtils.equals(jsonObject.optString("t"), "60")) { // 打开新的路由并带参数url
                            String routerUrl = optJSONObject.optString("routerUrl");
                            String url = optJSONObject.optString("url");
                            try {
                                Router.start(context, routerUrl + "?url=" + EncodeUtils.urlEncode(url));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "60")) { // 打开新的路由并带参数url
                            String routerUrl = optJSONObject.optString("routerUrl");
                            String url = optJSONObject.optString("url");
                            try {
                                Router.start(context, routerUrl + "?url=" + EncodeUtils.urlEncode(url));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "888")) { // 打开新的路由 有些未定义的页面需要跳转用户看不到 客服这边推送的消息需要客户能看到 不要删除

                            String routerUrl = optJSONObject.optString("routerUrl");
                            if (!TextUtils.isEmpty(routerUrl)) {
                                Router.start(context, routerUrl);
                            }

                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "601")) { //转化路由到我的
                            Intent intent;
                            // The preference file name is "RESALE_FILE" plus the current uid, and
                            // the key is "isResale". Only the exact value "1" picks the resale
                            // main screen, at index 2. Anything else, including a missing value,
                            // picks V40MainActivity at index 3.
                            if ("1".equals(SharedPreferenceUtils.getValue(context, "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))) {
                                intent = new Intent(context, ResaleMainActivity.class);
                                intent.putExtra("index", 2);
                            } else {
                                intent = new Intent(context, V40MainActivity.class);
                                intent.putExtra("index", 3);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            return;
                        } else if (TextUtils.equals(jsonObject.optString("t"), "602")) { //转化路由到消息页面
                            Intent intent;
                            // Same preference check as type 601, with indexes shifted by one.
                            // Resale gets 3 and the normal main screen gets 4, so t "602" with
                            // isResale "1" opens ResaleMainActivity at index 3.
                            if ("1".equals(SharedPreferenceUtils.getValue(context, "RESALE_FILE" + Global.getInstance().getUid(), "isResale"))) {
                                intent = new Intent(context, ResaleMainActivity.class);
                                intent.putExtra("index", 3);
                            } else {
                                intent = new Intent(context, V40MainActivity.class);
                                intent.putExtra("index", 4);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, delay);
    }

    /**
     * Handles custom (pass-through) messages, which show no notification. Only chat messages of
     * type "0" produce any effect.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);

        // The message body is parsed as JSON. A non-JSON body, or one with no "t" or "obj", throws
        // JSONException and is dropped in the catch.
        String payloadData = customMessage.message;

        LogUtil.i("rrr获取透传消息", "通知消息内容+payloadData:" + payloadData);

        try {
            JSONObject jsonObject = new JSONObject(payloadData);

            if (jsonObject.getString("t").equals("0")) { //聊天

                Intent intent = new Intent("normal message");
                // The "obj" value is forwarded as a string, so whoever receives the broadcast has
                // to parse it again.
                intent.putExtra("obj", jsonObject.getString("obj"));
                // setPackage limits the "normal message" broadcast to receivers inside this app,
                // unlike the broadcasts sent in onNotifyMessageArrived.
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
