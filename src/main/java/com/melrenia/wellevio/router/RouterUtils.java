/*
 * Helpers that open the main screen at index 2 or start the parameter configuration route. When an
 * Activity caller's saved resale flag is "1" and the caller exposes a root view, it gets a
 * RotationHelper rotation instead of a direct start. The Context overload always starts directly.
 */
package com.melrenia.wellevio.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellevio.android.sdk.realcarweb.realcarweblib.GetRootViewInterface;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.main.home.uitls.RotationHelper;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;

public class RouterUtils {

    public static void startCarSource(Activity activity,String carSourceCouponId,String fromType) {
        // The flag comes from a preferences file keyed by the current uid, so each user has a
        // separate setting. "1".equals stays null-safe when nothing is stored, and the rotation
        // needs the activity's root view.
        if (("1").equals(SharedPreferenceUtils.getValue(activity, "RESALE_FILE" + Global.getInstance().getUid(), "isResale")) && activity instanceof GetRootViewInterface) {
            RotationHelper rotationHelper = new RotationHelper(activity,5,carSourceCouponId,fromType);
            rotationHelper.applyFirstRotation(((GetRootViewInterface) activity).getRootView(), 0, -90);
        } else {
            Intent intent = new Intent(activity, V40MainActivity.class);
            intent.putExtra("index", 2);
            intent.putExtra("carSourceCouponId",carSourceCouponId);
            intent.putExtra("fromType",fromType);
            activity.startActivity(intent);
        }
    }
    public static void startCarSource(Context context,String carSourceCouponId) {
        Intent intent = new Intent(context, V40MainActivity.class);
        intent.putExtra("index", 2);
        intent.putExtra("carSourceCouponId",carSourceCouponId);
        context.startActivity(intent);

    }

    /**
     * 启动参数配置
     * @param context context
     * @param modelIds modelIds
     * @param extra 未使用
     */
    public static void startConfig(Context context,String modelIds,String extra) {
        // modelIds is appended as is, so it reaches the route exactly as given.
        String url = "mcgj://open/mcgjParameterConfiguration"+ "?model_ids="+modelIds;
        Router.start(context, url);
    }

}
