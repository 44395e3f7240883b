/*
 * Registers the largest set of routes in this package, all on RouterToActivity. Each anonymous
 * MethodInfo pairs a route name and a ParamInfo list with an invoke that pulls values from the
 * argument map by key, casts them and calls one static RouterToActivity method. The context always
 * sits under the map's null key and is cast to Context, except in zeroMoneyPay, which casts it to
 * Activity. Several route names differ from the method they reach, and openCarDetail and
 * openInfoList both go to overloads of RouterToActivity.open that differ only in argument count.
 * Every invoke returns Void.TYPE.
 */
package com.lanvitor.android.router.core;

import android.app.Activity;
import android.content.Context;

import com.melrenia.wellevio.router.RouterToActivity;

import java.util.List;
import java.util.Map;

class RouteModules$$ch168OpenPage extends BaseModule  {
    /**
     * Appends one entry per route in source order; nothing here removes or deduplicates entries.
     */
    @Override
    protected void onAddMethods(List<MethodInfo> list) {
        // startNewEnergy takes no values and calls router2NewEnergy; because the route name and
        // method name differ, trace this route by the method.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "startNewEnergy", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.router2NewEnergy((Context)map.get(null));
                return Void.TYPE;
            }
        });
        // Registered as toAdWebView but calls toWebView with title, url and then __RouterId__,
        // matching the ParamInfo order.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "toAdWebView", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("title", String.class, true), new MethodInfo.ParamInfo("url", String.class, true), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // __RouterId__ is declared Integer.TYPE yet cast to the boxed Integer, since the
                // map can only hold objects.
                RouterToActivity.toWebView((Context)map.get(null), (String)map.get("title"), (String)map.get("url"), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        // isHiddenPub is passed as a String, and type is the only Integer (converted by the param
        // parser).
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "pubMarket", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("preUrl", String.class, true), new MethodInfo.ParamInfo("acid", String.class, true), new MethodInfo.ParamInfo("aid", String.class, true), new MethodInfo.ParamInfo("isHiddenPub", String.class, true), new MethodInfo.ParamInfo("fromUid", String.class, true), new MethodInfo.ParamInfo("type", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // Six values go to pubMarket in declaration order, and a map entry for type that
                // is still a String would fail this Integer cast.
                RouterToActivity.pubMarket((Context)map.get(null), (String)map.get("preUrl"), (String)map.get("acid"), (String)map.get("aid"), (String)map.get("isHiddenPub"), (String)map.get("fromUid"), (Integer)map.get("type"));
                return Void.TYPE;
            }
        });
        // No parameters: only the context under the null key is read before router2DiscountCar
        // runs.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "startDiscountCar", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.router2DiscountCar((Context)map.get(null));
                return Void.TYPE;
            }
        });
        // Same shape as startDiscountCar: the route name is startBusinessChangeCar, the target is
        // router2BusinessChangeCar, and only the context is read.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "startBusinessChangeCar", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.router2BusinessChangeCar((Context)map.get(null));
                return Void.TYPE;
            }
        });
        // code is declared Integer; the param parser converts a numeric string such as "1".
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "startOpenVipUp", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("url", String.class, false), new MethodInfo.ParamInfo("phone", String.class, true), new MethodInfo.ParamInfo("code", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // url, phone and code reach startOpenVipUp by position, and an absent code key is
                // passed as a null Integer rather than zero.
                RouterToActivity.startOpenVipUp((Context)map.get(null), (String)map.get("url"), (String)map.get("phone"), (Integer)map.get("code"));
                return Void.TYPE;
            }
        });
        // from is declared Integer; the param parser converts a numeric string before the cast
        // below.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "payForVipUp", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("type", String.class, false), new MethodInfo.ParamInfo("from", Integer.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                // type stays a String while from is cast to Integer, so swapping their map types
                // makes either cast throw ClassCastException.
                RouterToActivity.payForVipUp((Context)map.get(null), (String)map.get("type"), (Integer)map.get("from"));
                return Void.TYPE;
            }
        });
        // publishNewCar uses the same name on both sides and reads nothing but the context.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "publishNewCar", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.publishNewCar((Context)map.get(null));
                return Void.TYPE;
            }
        });
        // The route name CHDealAlertPay maps to the lower-camel method cHDealAlertPay. The router
        // id comes first, then six strings, matching the ParamInfo order.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "CHDealAlertPay", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("type", String.class, false), new MethodInfo.ParamInfo("couponId", String.class, true), new MethodInfo.ParamInfo("num", String.class, true), new MethodInfo.ParamInfo("time", String.class, true), new MethodInfo.ParamInfo("gd_type", String.class, true), new MethodInfo.ParamInfo("pbid", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.cHDealAlertPay((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("type"), (String)map.get("couponId"), (String)map.get("num"), (String)map.get("time"), (String)map.get("gd_type"), (String)map.get("pbid"));
                return Void.TYPE;
            }
        });
        // zeroMoneyPay reaches RouterToActivity.openSpreadCoupon and is the only route in this
        // module that casts the context to Activity, so a non-Activity context fails here with
        // ClassCastException.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "zeroMoneyPay", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("from_type", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openSpreadCoupon((Activity)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("from_type"));
                return Void.TYPE;
            }
        });
        // infoId comes first, and position and infoType are cast to String, so numeric values for
        // them must arrive as strings.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openCarInfoDetail", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("infoId", String.class, false), new MethodInfo.ParamInfo("position", String.class, true), new MethodInfo.ParamInfo("infoType", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openCarInfoDetail((Context)map.get(null), (String)map.get("infoId"), (String)map.get("position"), (String)map.get("infoType"));
                return Void.TYPE;
            }
        });
        // model is declared and cast as a raw Map, so its nested values are passed on untyped.
        // This differs from the activity route in RouteModules$$openBatchPxjkPublish, which
        // declares model as String.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openBatchPxjkPublish", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("model", Map.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openBatchPxjkPublish((Context)map.get(null), (Integer)map.get("__RouterId__"), (Map)map.get("model"));
                return Void.TYPE;
            }
        });
        // openUserInfo needs only uid besides the context.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openUserInfo", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("uid", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openUserInfo((Context)map.get(null), (String)map.get("uid"));
                return Void.TYPE;
            }
        });
        // isMember is a String here, not a Boolean; userName, isMember and idCardNumber are passed
        // in that order.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openBindBank", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("userName", String.class, false), new MethodInfo.ParamInfo("isMember", String.class, false), new MethodInfo.ParamInfo("idCardNumber", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openBindBank((Context)map.get(null), (String)map.get("userName"), (String)map.get("isMember"), (String)map.get("idCardNumber"));
                return Void.TYPE;
            }
        });
        // Five strings, all flagged false, go to showFeedBackAlert in declaration order, and the
        // map keys res_type and target_uid keep their underscores.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "showFeedBackAlert", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("infoId", String.class, false), new MethodInfo.ParamInfo("res_type", String.class, false), new MethodInfo.ParamInfo("target_uid", String.class, false), new MethodInfo.ParamInfo("avatar", String.class, false), new MethodInfo.ParamInfo("name", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.showFeedBackAlert((Context)map.get(null), (String)map.get("infoId"), (String)map.get("res_type"), (String)map.get("target_uid"), (String)map.get("avatar"), (String)map.get("name"));
                return Void.TYPE;
            }
        });
        // openFaceCheck passes the router id first and then type as a String.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openFaceCheck", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false), new MethodInfo.ParamInfo("type", String.class, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openFaceCheck((Context)map.get(null), (Integer)map.get("__RouterId__"), (String)map.get("type"));
                return Void.TYPE;
            }
        });
        // openCarDetail calls the two-argument RouterToActivity.open, while openInfoList below
        // calls a five-argument overload of the same name, so argument count alone selects the
        // target.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openCarDetail", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("infoId", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.open((Context)map.get(null), (String)map.get("infoId"));
                return Void.TYPE;
            }
        });
        // psid, name, mid_name and mid go to the five-argument open overload after the context,
        // and the keys keep their underscores.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openInfoList", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("psid", String.class, true), new MethodInfo.ParamInfo("name", String.class, true), new MethodInfo.ParamInfo("mid_name", String.class, true), new MethodInfo.ParamInfo("mid", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.open((Context)map.get(null), (String)map.get("psid"), (String)map.get("name"), (String)map.get("mid_name"), (String)map.get("mid"));
                return Void.TYPE;
            }
        });
        // openFindCar passes fromArea as a String, or null when the key is absent.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openFindCar", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("fromArea", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openFindCar((Context)map.get(null), (String)map.get("fromArea"));
                return Void.TYPE;
            }
        });
        // No values beyond the context are read.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openUserAuthIndex", new MethodInfo.ParamInfo[0]) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openUserAuthIndex((Context)map.get(null));
                return Void.TYPE;
            }
        });
        // Eight values: seven strings, with the router id last. maxRmbPrice and maxUsdPrice are
        // strings here, so no numeric check is done at this layer.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openExitPriceInput", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("title", String.class, true), new MethodInfo.ParamInfo("content", String.class, true), new MethodInfo.ParamInfo("tips", String.class, true), new MethodInfo.ParamInfo("unit", String.class, true), new MethodInfo.ParamInfo("maxRmbPrice", String.class, true), new MethodInfo.ParamInfo("maxUsdPrice", String.class, true), new MethodInfo.ParamInfo("priceType", String.class, true), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openExitPriceInput((Context)map.get(null), (String)map.get("title"), (String)map.get("content"), (String)map.get("tips"), (String)map.get("unit"), (String)map.get("maxRmbPrice"), (String)map.get("maxUsdPrice"), (String)map.get("priceType"), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        // openDocument receives filePath, isClick, title and lang, in that order, all as strings;
        // the pdfPreview activity route declares the same names plus url.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openDocument", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("filePath", String.class, true), new MethodInfo.ParamInfo("isClick", String.class, true), new MethodInfo.ParamInfo("title", String.class, true), new MethodInfo.ParamInfo("lang", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openDocument((Context)map.get(null), (String)map.get("filePath"), (String)map.get("isClick"), (String)map.get("title"), (String)map.get("lang"));
                return Void.TYPE;
            }
        });
        // The largest parameter list in the module: ten strings, then the router id, matching the
        // call order. length and canEmpty are strings, not int or boolean, and the map key
        // keyBoradType must be spelled as here or null is passed.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openNativeKeyboad", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("keyBoradType", String.class, true), new MethodInfo.ParamInfo("title", String.class, true), new MethodInfo.ParamInfo("content", String.class, true), new MethodInfo.ParamInfo("tips", String.class, true), new MethodInfo.ParamInfo("unit", String.class, true), new MethodInfo.ParamInfo("isLangSet", String.class, true), new MethodInfo.ParamInfo("length", String.class, true), new MethodInfo.ParamInfo("canEmpty", String.class, true), new MethodInfo.ParamInfo("emptyTips", String.class, true), new MethodInfo.ParamInfo("cnyRegular", String.class, true), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openNativeKeyboad((Context)map.get(null), (String)map.get("keyBoradType"), (String)map.get("title"), (String)map.get("content"), (String)map.get("tips"), (String)map.get("unit"), (String)map.get("isLangSet"), (String)map.get("length"), (String)map.get("canEmpty"), (String)map.get("emptyTips"), (String)map.get("cnyRegular"), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        // list is a String parameter, not a collection, and is cast as such; carId, currency and
        // guidePrice come before it and the router id comes last.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openQuoteEditPrice", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("carId", String.class, true), new MethodInfo.ParamInfo("currency", String.class, true), new MethodInfo.ParamInfo("guidePrice", String.class, true), new MethodInfo.ParamInfo("list", String.class, true), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openQuoteEditPrice((Context)map.get(null), (String)map.get("carId"), (String)map.get("currency"), (String)map.get("guidePrice"), (String)map.get("list"), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        // Three share strings and then the router id are passed to openShareView.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openShareView", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("shareTitle", String.class, true), new MethodInfo.ParamInfo("shareUrl", String.class, true), new MethodInfo.ParamInfo("shareImg", String.class, true), new MethodInfo.ParamInfo("__RouterId__", Integer.TYPE, false)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openShareView((Context)map.get(null), (String)map.get("shareTitle"), (String)map.get("shareUrl"), (String)map.get("shareImg"), (Integer)map.get("__RouterId__"));
                return Void.TYPE;
            }
        });
        // urls is a single String here, unlike the String[] urls in capturePicOperation, and
        // mediaIndex is a boxed Integer that stays null when absent.
        list.add(new MethodInfo(this, RouterToActivity.class, false, Void.TYPE, "openBigImage", new MethodInfo.ParamInfo[]{new MethodInfo.ParamInfo("urls", String.class, true), new MethodInfo.ParamInfo("mediaIndex", Integer.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> map) {
                RouterToActivity.openBigImage((Context)map.get(null), (String)map.get("urls"), (Integer)map.get("mediaIndex"));
                return Void.TYPE;
            }
        });
    }
}
