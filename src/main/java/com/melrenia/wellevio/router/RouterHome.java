/*
 * Static entry points for home-screen routes: coupon selection that reports back under a request
 * code, page-flip animations, retail invitation popups, and plain intents to car detail, retail
 * shop info and logistics results. The rotation paths cast the activity to GetRootViewInterface to
 * get the view they flip, so the caller must implement it. Both popups use XPopup with outside
 * taps disabled, so only the dialog's own controls close them.
 */
package com.melrenia.wellevio.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;
import com.wellevio.android.sdk.chdeallib.logistics.activity.LogisticsForCheckPriceResultActivity;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogManager;
import com.wellevio.android.sdk.realcarweb.realcarweblib.GetRootViewInterface;
import com.lxj.xpopup.XPopup;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.business.main.home.uitls.RotationHelper;
import com.melrenia.wellevio.business.main.home.view.HomeResaleInvitationDialog;
import com.melrenia.wellevio.business.main.home.view.OpenRetailDialog;
import com.melrenia.wellevio.utils.ChooseCouponService;

import java.util.HashMap;
import java.util.Map;

public class RouterHome {
    /**
     * 打开专属优惠券列表
     */
    public static void openSpreadCoupon(Activity activity, final int requestCode, String carID, String orderID) {
        // Each chosen coupon reports couponNum as a string with status success; currentModel is
        // added only when its id is non-empty, so a selection whose id is "" yields just couponNum
        // and status.
        ChooseCouponService.getInstance().chooseCoupon(activity, carID, orderID, new ChDealLibConfigure.OnChooseCouponLinstener() {
            @Override
            public void onChooseCoupon(DealSdkTicketBean.LBean currentModel, int couponNum) {
                Map<String, Object> params = new HashMap<>();
                params.put("couponNum", couponNum + "");
                if (!TextUtils.isEmpty(currentModel.getId())) {
                    params.put("currentModel", currentModel);
                }
                params.put("status", "success");
                Router.invokeCallback(requestCode, params);
                LogUtils.v("DaLong", params.toString());
            }
        });
    }

    public static void openCH168Retail(Activity activity, Integer type) {
        // Type 1 gives the small flip, with RotationHelper built with 2 and turning 0 to -90. Any
        // other value gives the large flip, built with 4 and turning 0 to 90.
        if (type == 1) {
            //小翻转
            new RotationHelper(activity, 2).applyFirstRotation(((GetRootViewInterface) activity).getRootView(), 0, -90);
        } else {
            //大翻转
            new RotationHelper(activity, 4).applyFirstRotation(((GetRootViewInterface) activity).getRootView(), 0, 90);
        }
    }

    public static void showRetailDialog(Activity activity, int retailStatus) {
        // When the dialog invokes its callback, the deal library's dialog queue is cleared first,
        // then the same large flip as openCH168Retail with a non-1 type runs.
        HomeResaleInvitationDialog homeResaleInvitationDialog = new HomeResaleInvitationDialog(activity, retailStatus, () -> {
            DialogManager.getInstance().clear();
            new RotationHelper(activity, 4).applyFirstRotation(((GetRootViewInterface) activity).getRootView(), 0, 90);
        });
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)//点击空白区域不消失
                .asCustom(homeResaleInvitationDialog).show();
    }

    public static void showOpenRetailDialog(Activity activity) {
        // The callback passed in is empty, so this dialog triggers no follow-up action from here.
        OpenRetailDialog openRetailDialog = new OpenRetailDialog(activity, () -> {
        });
        new XPopup.Builder(activity)
                .dismissOnTouchOutside(false)//点击空白区域不消失
                .asCustom(openRetailDialog).show();
    }


    public static void openCarDetail(Context context, String carId) {
        // The car id is sent as "carID", and charge and reffer are both sent as 0 on every call.
        Intent intent = new Intent(context, V40CarDetailActivity.class);
        intent.putExtra("carID", carId);
        intent.putExtra("charge", 0);
        intent.putExtra("reffer", 0);
        context.startActivity(intent);
    }


    public static void openPersonInfo(Context context,Integer type) {
        // Opens one fixed route for every call, whatever type is passed.
        Router.start(context, "mcgj://open/retailShopInfo");
    }

    /**
     * 打开物流询价结果页
     * @param context
     * @param infoId
     * @param startName
     * @param startId
     * @param endName
     * @param endId
     */
    public static void openLogisticReusult(Context context,String infoId, String startName, String startId, String endName, String endId) {
        // Each argument goes under the result activity's own extra-key constant, so both sides
        // always agree on the key names.
        Intent intent = new Intent(context, LogisticsForCheckPriceResultActivity.class);
        intent.putExtra(LogisticsForCheckPriceResultActivity.STARTNAME, startName);
        intent.putExtra(LogisticsForCheckPriceResultActivity.STARTID, startId);
        intent.putExtra(LogisticsForCheckPriceResultActivity.ENDNAME, endName);
        intent.putExtra(LogisticsForCheckPriceResultActivity.ENDID, endId);
        intent.putExtra(LogisticsForCheckPriceResultActivity.INFOID, infoId);
        context.startActivity(intent);
    }
}
