/*
 * Decides which one-off tip to show after a car publish. The choice is driven by a JSON payload
 * whose showTipBoxType selects a popup, a confirm dialog or a VIP banner. Flags in a
 * shared-preferences file, keyed per user id, record which tips have appeared. On one app version,
 * up to two guide popups highlighting given views run first; meanwhile the payload and tip view
 * wait in static fields, and the guide buttons call showTipDialog again with null guide views to
 * go on. All state is static and shared by every caller, and refreshKeys runs at the start of each
 * showTipDialog call so the keys carry the current uid.
 */
package com.melrenia.wellevio.business.carsource.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.business.carsource.promotion.view.CarSourcePromotionNewDialog;
import com.melrenia.wellevio.business.carsource.view.CarSourceGuideDialog;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.OnlyIdUtils;
import com.melrenia.wellevio.utils.SharedPreferenceUtils;
import com.melrenia.wellevio.utils.events.CheEventTracker;
import com.melrenia.wellevio.view.dialog.UserVipDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class CarPublishNewDialogManager {

    /**
     * These keys are built when the class loads and rebuilt with the current uid each time a tip
     * is requested.
     */
    public static String GIF_IMAGE_DIALOG = "gif_dialog" + Global.getInstance().getUid();
    public static String CAR_SOURCE_DIALOG = "car_dialog" + Global.getInstance().getUid();
    public static String CAR_SOURCE_TICKET_DIALOG = "car_ticket_dialog" + Global.getInstance().getUid();
    public static String CAR_SOURCE_REFRESH_DIALOG = "car_refresh" + Global.getInstance().getUid();
    public static String USER_VIP_BIGORSMAIL_DIALOG = "user_vip_bigorsmall_dialog" + Global.getInstance().getUid();
    /**
     * This is the preferences file that holds every flag. The gif, ticket and refresh flags read
     * "1" once their tip has been shown.
     */
    public final static String DIALOG_FILE = "dialog_file";
    /**
     * Holds the guide popup shown last, so its button listener can dismiss it. Each guide call
     * overwrites it.
     */
    private static CarSourceGuideDialog findCarGuideDialog;
    /**
     * Tip view saved while a guide is up, and passed back into showTipDialog when the guide
     * finishes.
     */
    private static View gifView;

    public static void refreshKeys() {
        GIF_IMAGE_DIALOG = "gif_dialog" + Global.getInstance().getUid();
        CAR_SOURCE_DIALOG = "car_dialog" + Global.getInstance().getUid();
        CAR_SOURCE_TICKET_DIALOG = "car_ticket_dialog" + Global.getInstance().getUid();
        CAR_SOURCE_REFRESH_DIALOG = "car_refresh" + Global.getInstance().getUid();
        USER_VIP_BIGORSMAIL_DIALOG = "user_vip_bigorsmall_dialog" + Global.getInstance().getUid();
    }
    /**
     * Set when the first guide hid guideView and guideView2 because they were visible, so its
     * button knows to show them again.
     */
    public static boolean isShowTime = false;
    /**
     * Payload saved while a guide is up. The guide buttons pass it back into showTipDialog.
     */
    public static JSONObject jsonData;

    /**
     * The guide views are read only on the guide path; the calls that continue after a guide pass
     * nulls to skip it. mGifView is used only by type 5.
     */
    public static void showTipDialog(JSONObject jsonData, View mGifView, Activity activity, View guideView1, View guideView2, View guideView3, boolean showNext, String tipText) {
        refreshKeys();
        // optInt gives 0 when the key is missing. No case matches 0, so nothing is shown.
        int showTipBoxType = jsonData.optInt("showTipBoxType");
        String showTipBoxMsg = jsonData.optString("showTipBoxMsg");
        // Only on app version "5.7.8", and only when guide views are passed, the refresh guide
        // comes first. If it shows, the payload is stored and the guide button later calls this
        // method again with the stored tip view and null guide views.
        if ("5.7.8".equals(OnlyIdUtils.getAppVersion(Global.getInstance())) && guideView1 != null) {
            if (showGuideDialog(activity, guideView1, guideView2, guideView3, showNext, tipText)) {
                CarPublishNewDialogManager.jsonData = jsonData;
                gifView = mGifView;
                return;
            }
        }
        switch (showTipBoxType) {
            // Type 2 shows the promotion popup once per user, then sets its flag.
            case 2:
                if ("1".equals(SharedPreferenceUtils.getValue(activity, DIALOG_FILE, GIF_IMAGE_DIALOG)))
                    return;
                new XPopup.Builder(activity)
                        .asCustom(new CarSourcePromotionNewDialog(activity, showTipBoxMsg)).show();
                SharedPreferenceUtils.saveValue(activity, DIALOG_FILE, GIF_IMAGE_DIALOG, "1");
                break;
            // Type 3 shows once per user. It also sets the gif flag, so a later type 2 tip stays
            // hidden.
            case 3:
                if ("1".equals(SharedPreferenceUtils.getValue(activity, DIALOG_FILE, CAR_SOURCE_TICKET_DIALOG)))
                    return;
                showDialog(activity, "提示", showTipBoxMsg, "", "知道了", null, null, true);
                SharedPreferenceUtils.saveValue(activity, DIALOG_FILE, CAR_SOURCE_TICKET_DIALOG, "1");
                SharedPreferenceUtils.saveValue(activity, DIALOG_FILE, GIF_IMAGE_DIALOG, "1");
                break;
            // Type 4 shows on every call and only sets the gif flag, which blocks a later type 2
            // tip.
            case 4:
                showDialog(activity, "提示", showTipBoxMsg, "", "知道了", null, null, true);
                SharedPreferenceUtils.saveValue(activity, DIALOG_FILE, GIF_IMAGE_DIALOG, "1");
                break;
            // Type 5 wires up the small VIP banner inside mGifView. If the VIP flag is "1", the
            // banner is revealed. Otherwise the big VIP popup opens and the banner is hidden.
            case 5:

                String showTipBoxBigPic = jsonData.optString("showTipBoxBigPic");
                String showTipBoxSmallPic = jsonData.optString("showTipBoxSmallPic");
                String showTipBoxUrl = jsonData.optString("showTipBoxUrl");
                LinearLayout ll_open_vip = mGifView.findViewById(R.id.ll_open_vip);
                ImageView iv_open_vip = mGifView.findViewById(R.id.iv_open_vip);
                ImageView iv_open_vip_close = mGifView.findViewById(R.id.iv_open_vip_close);
                // Without a small picture URL the banner image is neither loaded nor clickable.
                if (!TextUtils.isEmpty(showTipBoxSmallPic)) {
                    Glide.with(activity).load(showTipBoxSmallPic).into(iv_open_vip);
                    iv_open_vip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(showTipBoxUrl)) {
                                Router.start(activity, showTipBoxUrl);
                            }
                            CheEventTracker.onEvent("CH168_ZSCY_GRHYFKT_C");
                        }
                    });
                }
                // Closing the banner asks the server to stop the notice. The banner hides only
                // after a successful reply.
                iv_open_vip_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeBuyBrandVipNotice(activity, ll_open_vip);
                        CheEventTracker.onEvent("CH168_ZSCY_GRHYFGB_C");
                    }
                });
                if ("1".equals(SharedPreferenceUtils.getValue(activity, DIALOG_FILE, USER_VIP_BIGORSMAIL_DIALOG))) {
                    ll_open_vip.setVisibility(View.VISIBLE);

                } else {
                    new XPopup
                            .Builder(activity)
                            .dismissOnTouchOutside(false)
                            .asCustom(new UserVipDialog(activity, "1", showTipBoxBigPic, showTipBoxUrl, ll_open_vip))
                            .show();
                    ll_open_vip.setVisibility(View.GONE);
                }
                SharedPreferenceUtils.saveValue(activity, DIALOG_FILE, GIF_IMAGE_DIALOG, "1");
                break;
        }

    }

    /**
     * Empty arguments fall back to the title "提示", empty content, "取消" and "确定". isHideCancel goes
     * to XPopup's confirm builder to hide the cancel button. Callers in this file therefore get a
     * single button reading "知道了".
     */
    public static void showDialog(Context context, String title, String content, String leftButton, String rightButton,
                                  OnConfirmListener mListener, OnCancelListener cancelListener, boolean isHideCancel) {

        new XPopup.Builder(context)
                .asConfirm(TextUtils.isEmpty(title) ? "提示" : title,
                        TextUtils.isEmpty(content) ? "" : content,
                        TextUtils.isEmpty(leftButton) ? "取消" : leftButton,
                        TextUtils.isEmpty(rightButton) ? "确定" : rightButton,
                        mListener,
                        cancelListener, isHideCancel)
                .bindLayout(R.layout.dealsdk_common_query_dialog_layout)
                .show();
    }


    /**
     * Shows the refresh guide over guideView only if its flag is not "1", and returns whether it
     * did. A true result tells showTipDialog to hold the tip until the guide finishes.
     */
    private static boolean showGuideDialog(Activity activity, View guideView, View guideView2, View guideView3, boolean showNext, String tipText) {
        boolean showguide = !"1".equals(SharedPreferenceUtils.getValue(activity, DIALOG_FILE, CAR_SOURCE_REFRESH_DIALOG));
        if (showguide) {
            int[] location = new int[2];
            // The guide frames guideView using its screen position and size.
            guideView.getLocationOnScreen(location);

            findCarGuideDialog = (CarSourceGuideDialog) new XPopup.Builder(activity)
                    .atView(activity.getWindow().getDecorView().getRootView())
                    .hasShadowBg(false)
                    .asCustom(new CarSourceGuideDialog(activity, location[0], location[1], guideView.getWidth(), guideView.getHeight())
                            .setListener((dialog, button) -> {

                                // Button 0 marks the guide as seen and restores any guide views it
                                // hid. It then goes on either to the saved tip or, when showNext
                                // is set, to the second guide.
                                if (button == 0) {
                                    SharedPreferenceUtils.saveValue(activity, DIALOG_FILE, CAR_SOURCE_REFRESH_DIALOG, "1");
                                    findCarGuideDialog.dismiss();
                                    if (isShowTime) {
                                        guideView.setVisibility(View.VISIBLE);
                                        guideView2.setVisibility(View.VISIBLE);
                                    }
                                    if (!showNext) {
                                        // Passing null guide views skips the guide branch, so this
                                        // call goes straight to the switch with the saved payload.
                                        showTipDialog(jsonData, gifView, activity, null, null, null, false, "");
                                    } else {
                                        showGuideDialog2(activity, guideView3, "会员专享，每日3次自动刷新机会，您可在此设置刷新时间");
                                    }

                                }
                            })
                            .setTipText(tipText)
                            .setSureBtnStr(showNext ? "下一步" : "")).show();
            // The two guide views are hidden only when guideView was visible, and isShowTime
            // records that so the button can show them again.
            if (guideView.getVisibility() == View.VISIBLE) {
                isShowTime = true;
                guideView.setVisibility(View.GONE);
                guideView2.setVisibility(View.GONE);
            }
        }
        return showguide;
    }

    private static void showGuideDialog2(Activity activity, View mView, String tipText) {
        int[] location = new int[2];
        // mView is measured after a 300 ms delay. The frame is 5 dp larger than the view in each
        // dimension.
        mView.postDelayed(() -> {
            mView.getLocationOnScreen(location);

            findCarGuideDialog = (CarSourceGuideDialog) new XPopup.Builder(activity)
                    .atView(activity.getWindow().getDecorView().getRootView())
                    .hasShadowBg(false)
                    .asCustom(new CarSourceGuideDialog(activity, location[0], location[1], mView.getWidth() + XPopupUtils.dp2px(activity, 5), mView.getHeight() + XPopupUtils.dp2px(activity, 5))
                            .setListener((dialog, button) -> {

                                if (button == 0) {
                                    // Button 0 waits 500 ms, then dismisses and goes on to the
                                    // saved tip. This second guide writes no preference flag.
                                    mView.postDelayed(() -> {
                                        findCarGuideDialog.dismiss();
                                        showTipDialog(jsonData, gifView, activity, null, null, null, false, "");
                                    }, 500);

                                }
                            })
                            .setTipText(tipText)).show();
        }, 300);


    }

    private static void closeBuyBrandVipNotice(Context context, View mView) {
        UILoadingDialog.showLoading(context, "2", "", true);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("c", "publish");
        params.put("m", "closeBuyBrandVipNotice");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(context) {

            @Override
            public void success(String response) {
                try {
                    // The reply is parsed only as JSON. A parse failure skips both the flag reset
                    // and the hiding.
                    JSONObject objJSON = new JSONObject(response);
                    // Setting the VIP flag to "0" means the next type 5 tip opens the big popup
                    // instead of the banner.
                    SharedPreferenceUtils.saveValue(context, DIALOG_FILE, USER_VIP_BIGORSMAIL_DIALOG, "0");
                    mView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
                UILoadingDialog.hideLoading();
            }

            @Override
            public void onFailure(Throwable error, int statusCode, String content) {
                // The failure path also hides the loading spinner opened above.
                UILoadingDialog.hideLoading();
            }
        });
    }

}
