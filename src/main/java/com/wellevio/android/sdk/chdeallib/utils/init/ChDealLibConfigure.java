package com.wellevio.android.sdk.chdeallib.utils.init;

import android.app.Activity;
import android.content.Context;

import com.wellevio.android.sdk.chdeallib.common.FaceSuccessListener;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;
import com.wellevio.android.sdk.chdeallib.member.bean.ShareBean;
import com.wellevio.android.sdk.realcarweb.realcarweblib.common.CommonApiRequest;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Set-up of the deal SDK by its host: the HTTP clients for requests and uploads, where requests
 * come from, and the host callbacks the deal screens call. There is one configuration per process;
 * newInstance always returns it.
 */
public class ChDealLibConfigure {

    private static final ChDealLibConfigure INSTANCE = new ChDealLibConfigure();

    private OkHttpClient netWorkClient;
    private OkHttpClient uploadClient;
    private int netWorkEnvironment;
    private int uploadEnvironment;
    private int fromSource;
    private OnCallBack callBack;

    private ChDealLibConfigure() {
    }

    public static ChDealLibConfigure newInstance() {
        return INSTANCE;
    }

    /**
     * Builds the request client with the given timeout in milliseconds and the host's interceptor,
     * which adds the session and encrypts the form. A later call replaces the client.
     */
    public void initNetWorkConfig(int environment, int timeoutMillis, Interceptor interceptor) {
        netWorkEnvironment = environment;
        netWorkClient = buildClient(timeoutMillis, interceptor);
    }

    public void initUploadFile(int environment, int timeoutMillis, Interceptor interceptor) {
        uploadEnvironment = environment;
        uploadClient = buildClient(timeoutMillis, interceptor);
    }

    public void initFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Null until the host has set one.
     */
    public OnCallBack getCallBack() {
        return callBack;
    }

    private static OkHttpClient buildClient(int timeoutMillis, Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * Turns request parameters into the encrypted text sent to the server, and back.
     */
    public interface EncryptionCallBackListener {
        String encryption(Map<String, Object> params);

        String decrypt(String data);
    }

    /**
     * Gets the coupon the user chose, or an LBean without id for none, and how many coupons there
     * were to choose from.
     */
    public interface OnChooseCouponLinstener {
        void onChooseCoupon(DealSdkTicketBean.LBean currentModel, int couponNum);
    }

    public interface ShareCallBack {
        void onShareResult(boolean success);
    }

    /**
     * What the deal screens ask of the host app.
     */
    public interface OnCallBack {
        void toChartActivity(Context context, String socketUrl);

        void mobStatEvent(String eventId);

        void mobStatEvent(String eventId, Map<String, String> params);

        void toLoanCount(Context context, String url);

        void toTakeCount(Context context, String url);

        void toLifeAuthentication(Context context, int ticketNumber, int sceneType, FaceSuccessListener faceSuccessListener);

        void toAuthentication(Context context, int requestCode);

        void onShareClick(ShareBean shareBean);

        void toInvestCourse(Context context, int appInfoX);

        void toCheckPwd(Context context, Map<String, Object> params, String data, int requestCode);

        void toEnterRouter(Context context, String url);

        void toTabAuthentication(Context context);

        void authStatusCallBack(int authStatus, String authMsg);

        void goCkzqHome(Activity activity);

        void toLogOut(String errMsg);

        void updateWarnCallBack(Context context, String json);

        void toMoneyZZ(Context context, String betterPayCode, String betterPayType, String amountType, CommonApiRequest.OnCallBackListener onCallBackListener);

        String encryption(Context context, Map<String, Object> params);

        String decrypt(Context context, String data);

        void chooseCoupon(Context context, String bizType, String bizId, OnChooseCouponLinstener listener);

        void toSharePrivilegeCarActivity(Context context, String uid, String carId, ShareCallBack back);

        void toSharePrivliegeCarBase(Context context, String carId, ShareCallBack back);
    }
}
