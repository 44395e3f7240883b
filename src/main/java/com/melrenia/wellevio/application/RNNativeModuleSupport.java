/*
 * Static entry points for a route layer: recursive conversion of org.json trees into plain maps
 * and lists, a relogin signal, an external app launch, event tracking, JSON route arguments and a
 * privilege callback. The converters recurse through convert, so nesting of any depth becomes
 * nested HashMaps and ArrayLists. Privilege answers through Router.invokeCallback under the
 * caller's request code.
 */
package com.melrenia.wellevio.application;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.melrenia.wellevio.utils.events.CheEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RNNativeModuleSupport {

    /**
     * Null gives an empty map; a key whose value cannot be read is printed and left out, and the
     * remaining keys are still converted.
     */
    private static Map<String, Object> jsonObject2Map(JSONObject object) {
        Map<String, Object> result = new HashMap<>();
        if (object == null) {
            return result;
        }

        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                result.put(key, convert(object.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Keeps array order; null gives an empty list, and an unreadable element is printed and
     * skipped, so the list can be shorter than the array.
     */
    private static List<Object> jsonArray2List(JSONArray array) {
        List<Object> result = new ArrayList<>();
        if (array == null) {
            return result;
        }
        int size = array.length();

        for (int i = 0; i < size; i++) {
            try {
                result.add(convert(array.get(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Only JSONObject and JSONArray are rewritten; strings, numbers, booleans and JSONObject.NULL
     * pass through unchanged.
     */
    private static Object convert(Object object) {

        if (object instanceof JSONObject)
            return jsonObject2Map((JSONObject) object);

        if (object instanceof JSONArray) {
            return jsonArray2List((JSONArray) object);
        }


        return object;
    }


    public static final class RnRelogin {

        public static void open(Context context) {
            // Shows a short toast and sets both logout flags on the shared Global instance; it
            // starts no screen itself.
            Toast.makeText(context, "登录超时!!", Toast.LENGTH_SHORT).show();
            Global global = Global.getInstance();
            global.setLogout(true);
            global.setLogoutIndex(true);
        }
    }

    public static final class OpenWechatRouter {

        public static void open(Context context) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets this start from a non-Activity context; if the named package is not
            // installed, startActivity throws ActivityNotFoundException.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        }
    }

    public static final class ReactNativeRouter {

        public static void open(Context context, int requestCode, String rnName, String strJson) {
            Map<String, Object> data = new HashMap<>(2);
            // A null or empty string keeps the empty map, and a malformed one is printed and also
            // leaves the map empty, because the exception comes before the assignment.
            if (!TextUtils.isEmpty(strJson)) {
                try {
                    data = RNNativeModuleSupport.jsonObject2Map(new JSONObject(strJson));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static final class MobStatRouter {

        public static void onEvent(String event, Map<String, String> map) {
            CheEventTracker.onEvent(event, map);
        }
    }

    public static final class Privilege {

        public static void getPrivilege(Activity activity, int requestCode) {
            Map map = new HashMap();
            AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
            map.put("userPhone", accountInfo.getUserPhone());
            map.put("userId", accountInfo.getUserId());
            // Extras are cast to String, so a non-String value under these names throws
            // ClassCastException, while a missing one stores null.
            map.put("userName", (String) accountInfo.getExtra("nickName"));
            map.put("userToken", accountInfo.getToken());
            map.put("storeId", accountInfo.getShopNo());
            map.put("setting", "");
            map.put("version", Sdk.getHostInfo().getVersionName());
            map.put("saleId", (String) accountInfo.getExtra("saleId"));
            map.put("saleName", (String) accountInfo.getExtra("saleName"));
            map.put("appName", "wellevio");

            Object resources = accountInfo.getExtra("resources");
            // Each non-null resource becomes a flag with hyphens turned into underscores, e.g.
            // "car-edit" is stored as car_edit = "1"; a resource that matches a fixed key
            // overwrites that key.
            if (resources instanceof List) {

                for (Object resource : (List) resources) {
                    if (resource != null) {
                        String key = resource.toString();
                        map.put(key.replace("-", "_"), "1");
                    }
                }
            }
            Router.invokeCallback(requestCode, map);
        }
    }
}
