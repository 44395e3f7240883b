/*
 * Gates the publish-car page behind two chained router calls: an authorization alert for scene 1,
 * then a publish-permission check. Each step runs inside the previous step's callback, so the
 * order is fixed. Only when both steps report their pass values does it open the publish page in
 * the HTML container. Any other result at either step ends the chain without navigating anywhere.
 */
package com.melrenia.wellevio.router;

import android.app.Activity;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

public class RouterExportPublishCar {
    public static void startExportPublishCar(final Activity mContext) {

        Map<String, Object> publishParams = new HashMap<>();
        publishParams.put("scene", 1);
        publishParams.put("targetId", "");

        RouteIntent authIntent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", publishParams);
        Router.parse(authIntent).call(mContext, new Callback() {
            @Override
            public void onResult(Map<String, Object> pMap) {
                // Only authType "10000" continues to the permission check; any other value ends
                // the flow here without opening anything.
                if (pMap.get("authType").equals("10000")) {
                    Map<String, Object> ckhyParams = new HashMap<>();
                    ckhyParams.put("eventClear", "CH168_CKZQ_FBCY_QX_C");
                    ckhyParams.put("eventConfirm", "CH168_CKZQ_FBCY_LXKF_C");
                    RouteIntent ckhyIntent = RouteIntent.createWithParams("chAuthRouterIndex", "openAuthCkhy", ckhyParams);
                    Router.parse(ckhyIntent).call(mContext, new Callback() {
                        @Override
                        public void onResult(Map<String, Object> ckhyMap) {
                            // The permission check must return status "success" to open the page;
                            // any other status leaves the user on the current screen.
                            if (ckhyMap.get("status").equals("success")) {
                                Router.start(mContext, "wellevio://open/htmlcontainer" + "?url=exit/publishCar?nav=0");
                            }
                        }
                    });
                }
            }
        });
    }
}
