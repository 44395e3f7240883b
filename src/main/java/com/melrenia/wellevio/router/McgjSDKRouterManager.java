/*
 * Static entry points that router pages call to reach native features: a browser, the web view,
 * WeChat, the chat screen, the phone dialler, a notice dialog, other routed pages, a bind-code
 * request and the device location. Methods that take a requestCode answer asynchronously through
 * Router.invokeCallback with a string-keyed map. The bind-code and location paths answer on both
 * success and failure. Each location call creates its own McgjLocationService and stops it after
 * the first fix.
 */
package com.melrenia.wellevio.router;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.V40MessageChattingActivity;
import com.melrenia.wellevio.utils.Constant;
import com.melrenia.wellevio.utils.DialogUtils;
import com.melrenia.wellevio.utils.McgjLocationService;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

import java.util.HashMap;
import java.util.Map;

public class McgjSDKRouterManager {


    /**
     * Hands the URL to any app that handles ACTION_VIEW; any exception from parsing or starting,
     * such as no matching app, is printed and swallowed with nothing reported.
     */
    public static void openExternalBrowser(Context mContexst, String url) {
        try {
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContexst.startActivity(intent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取绑定码并回调给路由调用方
     *
     * @param mContexst
     * @param requestCode
     */
    public static void getUserInfo(Context mContexst, final int requestCode) {
        Map<String, String> map = new HashMap<>();
        // The token from the HTTP plugin is sent as the only form field to the bind-code endpoint.
        map.put("token", McgjHttpPlugins.getsMcgjHttpPluginsDelete().getToken());

        McgjHttpRequestWithYilu.postFormEncryptDefault("/rhyhornInsurance/getBindCode",
                map,
                String.class,
                response -> {
                    // The response is parsed as a JSON object and only its "code" string is
                    // forwarded; the error path sends "code" as an empty string, so callers get a
                    // map with that one key either way.
                    Map<String, Object> dataVO = new HashMap<>();
                    dataVO.put("code", JSON.parseObject((String) response).getString("code"));
                    Router.invokeCallback(requestCode, dataVO);
                }, error -> {
                    Map<String, Object> dataVO = new HashMap<>();
                    dataVO.put("code", "");
                    Router.invokeCallback(requestCode, dataVO);
                });


    }

    /**
     * 客户_七陌客服
     */
    public static void jumpChat7Moor(Context mContext) {
        try {
            // Opens the chat screen with a fixed uid extra of "1"; start failures are printed and
            // ignored.
            Intent intents = new Intent(mContext, V40MessageChattingActivity.class);
            intents.putExtra("uid", "1");
            mContext.startActivity(intents);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void openWeb(Context context, String url) {

        // A null or empty URL is ignored silently.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, RealCarWebViewActivity.class);
        // Any URL starting with "http", https included, is used as is; other values, such as a
        // relative path, are expanded by RealCarWebViewActivity.appendUrl.
        if (url.startsWith("http")) {
            intent.putExtra("url", url);
        } else {
            String webUrl = RealCarWebViewActivity.appendUrl(url);
            intent.putExtra("url", webUrl);
        }
        // NEW_TASK lets this start from a non-Activity context, and SINGLE_TOP keeps a new
        // instance from launching when the web view is already at the top of the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openwechat(Context context) {
        try {
            // getLaunchIntentForPackage returns null when no launch intent exists for the package,
            // and any resulting failure is swallowed without logging.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }


    public final static class jarvisWebview {
        public static void open(Context context, String title, String content
        ) {
            // A blank title or blank content falls back to fixed default text.
            DialogUtils.showDialog(context, TextUtils.isEmpty(title) ? "提示" : title,
                    TextUtils.isEmpty(content) ? " 您好，保险业务已暂停您的订单不会丢失，如需帮助请联系客服" : content, "取消", "联系客服", new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            // which 2 dials the customer-service number read from preferences,
                            // with a fixed fallback, through the current top activity rather than
                            // the passed context; any other value only dismisses the dialog.
                            if (which == 2) {
                                PermissionCheckUtil.checkSystemCallPhoneAndStart(ActivityUtils.getTopActivity(), SPStaticUtils.getString("customer_service_phone_show_key", "400-000-0000"));
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    public final static class CustomerPhoneRouter {
        public static void open(Context context, String mobile) {
            // A null or empty mobile dials the service number from Constant instead; the context
            // argument is not used.
            if (TextUtils.isEmpty(mobile)) {
                PhoneUtils.dial(Constant.SERVICE_PHONE_ACTION_NUMBER);
            } else {
                PhoneUtils.dial(mobile);
            }
        }

    }

    public static final class ModelDataRouter {

        public static void open(Context context) {
            Router.start(context, "mcgj://open/modeldata");
        }
    }


    public static final class CustomerRouter {


        /**
         * levels is appended to the query without encoding; levels "A" with type 3 gives
         * "...?levels=A&type=3", while a null type leaves the type parameter out.
         */
        public static void open(Context context, String levels, Integer type) {
            if (type == null) {
                Router.start(context, "mcgj://open/mcgj_customer_manager_path?levels=" + levels);
            } else {
                Router.start(context, "mcgj://open/mcgj_customer_manager_path?levels=" + levels + "&type=" + type);
            }

        }

        /**
         * 打开客户列表，并把返回结果回调给路由调用方
         *
         * @param context
         */
        public static void open(Context context, final int requestCode, String levels) {
            // Three route params are sent, so the capacity hint of 1 affects only initial sizing.
            Map<String, Object> map = new HashMap<>(1);
            map.put("isFromCalculator2", true);
            map.put("isFromArchives", true);
            map.put("levels", levels);
            Router.parse(RouteIntent.createWithParams("mcgj_customer_manager_path", "open", map)).call(context, new Callback() {
                @Override
                public void onResult(Map<String, Object> mapResult) {
                    // The customer page's result map is forwarded unchanged to the original
                    // caller's requestCode.
                    Router.invokeCallback(requestCode, mapResult);
                }
            });
        }

    }

    public static final class GpsRouter {


        public static void openGpsLocation(final Activity activity, final int requestCode) {
            // A fresh location service is created for each call and stopped only after the first
            // fix arrives.
            McgjLocationService gpsLocationUtil = new McgjLocationService(activity);
            PermissionUtils.permission("LOCATION")
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            // The listener is registered before start and answers once: it
                            // unregisters itself and stops the service before invoking the
                            // callback.
                            gpsLocationUtil.registerListener(new AMapLocationListener() {
                                @Override
                                public void onLocationChanged(AMapLocation amapLocation) {
                                    Map<String, Object> locationResu = new HashMap<>();
                                    // A null location still triggers the callback, with an empty
                                    // map.
                                    if (amapLocation != null) {
                                        locationResu.put("state", amapLocation.getProvince());//省;
                                        locationResu.put("city", amapLocation.getCity()); //市;
                                        locationResu.put("cityCode", amapLocation.getCityCode()); //市code;
                                        locationResu.put("status", "success");//是否成功;
                                        locationResu.put("subLocality", amapLocation.getDistrict());//区;
                                        locationResu.put("geopoint", amapLocation.getLatitude() + "," + amapLocation.getLongitude());//经纬度;
                                        locationResu.put("lat", amapLocation.getLatitude() + "");//纬度;
                                        locationResu.put("lng", amapLocation.getLongitude() + "");//经度;
                                        // street joins the street name and number directly, so
                                        // "Main Rd" and "12" give "Main Rd12", while thoroughfare
                                        // and subThoroughfare keep them apart.
                                        locationResu.put("street", amapLocation.getStreet() + amapLocation.getStreetNum());//街道;
                                        locationResu.put("subThoroughfare", amapLocation.getStreetNum());//门牌号;
                                        locationResu.put("thoroughfare", amapLocation.getStreet());//街道
                                    }
                                    gpsLocationUtil.unregisterListener(this);
                                    gpsLocationUtil.stop();
                                    Router.invokeCallback(requestCode, locationResu);
                                }
                            });
                            gpsLocationUtil.start();
                        }

                        @Override
                        public void onDenied() {
                            // On denial the user sees a toast, and the caller gets isEnable as the
                            // Boolean false.
                            McgjToastUtil.show(activity, "此功能需要定位权限");
                            Map<String, Object> locationResu = new HashMap<>();
                            locationResu.put("isEnable", false);
                            Router.invokeCallback(requestCode, locationResu);

                        }
                    })
                    .request();
        }


        /**
         * Differs from openGpsLocation in the result map: longitude goes under "lon" instead of
         * "lng", there is no cityCode or status, and isEnable is the string "1" or "0".
         */
        public static void openGpsLocationNewEnergy(final Activity activity, final int requestCode) {
            McgjLocationService gpsLocationUtil = new McgjLocationService(activity);
            PermissionUtils.permission("LOCATION")
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            gpsLocationUtil.registerListener(new AMapLocationListener() {
                                @Override
                                public void onLocationChanged(AMapLocation amapLocation) {
                                    Map<String, Object> locationResu = new HashMap<>();
                                    if (amapLocation != null) {
                                        locationResu.put("state", amapLocation.getProvince());//省;
                                        locationResu.put("city", amapLocation.getCity()); //市;
                                        locationResu.put("subLocality", amapLocation.getDistrict());//区;
                                        locationResu.put("lat", amapLocation.getLatitude() + "");//纬度;
                                        locationResu.put("lon", amapLocation.getLongitude() + "");//经度;

                                        locationResu.put("geopoint", amapLocation.getLatitude() + "," + amapLocation.getLongitude());//经纬度;
                                        locationResu.put("street", amapLocation.getStreet() + amapLocation.getStreetNum());//街道;
                                        locationResu.put("subThoroughfare", amapLocation.getStreetNum());//门牌号;
                                        locationResu.put("thoroughfare", amapLocation.getStreet());//街道
                                    }
                                    // isEnable "1" is sent even when the location is null, since
                                    // it reflects only that permission was granted.
                                    locationResu.put("isEnable", "1");
                                    gpsLocationUtil.unregisterListener(this);
                                    gpsLocationUtil.stop();
                                    Router.invokeCallback(requestCode, locationResu);
                                }
                            });
                            gpsLocationUtil.start();
                        }

                        @Override
                        public void onDenied() {
                            // Unlike openGpsLocation, denial shows no toast.
                            Map<String, Object> locationResu = new HashMap<>();
                            locationResu.put("isEnable", "0");
                            Router.invokeCallback(requestCode, locationResu);
                        }
                    })
                    .request();
        }

    }


}
