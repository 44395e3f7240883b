/*
 * Fetches the coupons available for a given type and lets the user pick one in a popup.
 * chooseCoupon shows a loading spinner, then posts a request map naming "publishTg" and
 * "tgCoupons" plus the type. It parses the "l" field of the reply with Gson and opens a
 * CarSourceTicketDialog with the caller's selected value. When the user confirms, the caller's
 * listener gets the chosen ticket and the number of fetched coupons. The spinner is hidden in
 * hitLoading, when the request fails, or when parsing throws.
 */
package com.melrenia.wellevio.utils;

import android.content.Context;

import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForTicketBean;
import com.melrenia.wellevio.business.carsource.promotion.view.CarSourceTicketDialog;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChooseCouponService {
    /**
     * Created on the first getInstance call and reused after that; nothing resets it.
     */
    private static ChooseCouponService instance;
    private Context context;

    private ChooseCouponService() {
    }


    public static ChooseCouponService getInstance() {
        if (instance == null) {
            instance = new ChooseCouponService();
        }
        return instance;
    }


    public void chooseCoupon(Context context, String type, String selected, ChDealLibConfigure.OnChooseCouponLinstener onChooseCouponLinstener){
        // Keeps the last caller's application context. The request and the dialog below use the
        // parameter directly.
        this.context = context.getApplicationContext();
        UILoadingDialog.showLoading(context, "2","",true);
        Map<String, Object> publishCarPicMap = new HashMap<>();
        publishCarPicMap.put("c", "publishTg");
        publishCarPicMap.put("m", "tgCoupons");
        publishCarPicMap.put("type",type);
        NetWorkUtils.post("", publishCarPicMap, new MvcDefaultAnotherAjaxCallBackString(context) {
            @Override
            public void success(String data) {
                try {
                    // optString yields an empty string when "l" is missing; an object value comes
                    // back as its JSON text, which Gson then maps onto the bean.
                    String l = new JSONObject(data).optString("l");
                    CarSourceApplyForTicketBean carSourceApplyForTicketBean = new Gson().fromJson(l, CarSourceApplyForTicketBean.class);
                    new XPopup.Builder(context)
                            .asCustom(new CarSourceTicketDialog(context, carSourceApplyForTicketBean, selected, new CarSourceTicketDialog.OnCarSourceTicketListener() {
                                @Override
                                public void onSureClick(DealSdkTicketBean.LBean tickets) {
                                    if(onChooseCouponLinstener!=null){
                                        // The count is the size of the fetched list, read from the
                                        // bean captured when the dialog was built.
                                        onChooseCouponLinstener.onChooseCoupon(tickets,carSourceApplyForTicketBean.getL().size());
                                    }
                                }
                            }))
                            .show();
                } catch (Exception ex) {
                    // A parse or dialog error ends here: no popup opens and only the spinner is
                    // closed.
                    UILoadingDialog.hideLoading();
                }
            }

            @Override
            public void hitLoading() {
                UILoadingDialog.hideLoading();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // The base handler's failure handling runs before the spinner is closed.
                super.onFailure(t, errorNo, strMsg);
                UILoadingDialog.hideLoading();
            }
        });
    }

}
