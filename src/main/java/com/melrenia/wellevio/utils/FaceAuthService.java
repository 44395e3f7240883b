/*
 * Runs a face verification flow through one shared instance. checkFaceAuth asks the server for the
 * user's face status and, depending on the returned t value, calls the success listener, offers a
 * customer service call, or shows a tip dialog. A click in that dialog leads through
 * requestCameraPerm and startFcae, which runs the MegLive pre-detect and detect steps, to verify,
 * which uploads the detection result and opens FaceCheckResultActivity. The later steps read
 * fields stored by the latest checkFaceAuth call, so checkFaceAuth must run first, and a new call
 * replaces the values for any flow still in progress.
 */
package com.melrenia.wellevio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.common.FaceSuccessListener;
import com.wellevio.uilibrary.view.loading.UILoadingDialog;
import com.google.gson.Gson;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.melrenia.wellevio.FaceCheckResultActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.CheckFaceAuthBean;
import com.melrenia.wellevio.bean.FaceChcekResultBean;
import com.melrenia.wellevio.common.MvcDefaultAnotherAjaxCallBackString;
import com.melrenia.wellevio.view.dialog.CloseTipDialog;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class FaceAuthService {

    private static FaceAuthService instance = null;
    /**
     * Held weakly so the service does not keep the calling screen alive; each later step fetches
     * it again and returns quietly if it has been collected.
     */
    private WeakReference<Context> contextRef;
    private MegLiveManager megLiveManager;
    /**
     * Token taken from the status response when t is 2; startFcae passes it to preDetect.
     */
    private String biztoken = "";
    /**
     * Caller's source tag from checkFaceAuth, sent unchanged as the from parameter of the
     * FaceVerify upload.
     */
    private String from = "";
    /**
     * Request code from checkFaceAuth, used when verify opens the result screen with
     * startActivityForResult.
     */
    private int requestCode;

    private FaceAuthService() {}

    /**
     * Creates the instance on the first call and returns that same object afterwards, so all
     * callers share the fields above.
     */
    public static FaceAuthService getInstance() {
        if (instance == null) {
            instance = new FaceAuthService();
        }
        return instance;
    }

    /**
     * 检查人脸认证状态，未认证时引导进行人脸识别
     */
    public void checkFaceAuth(final Context context, String from, int requestCode, final FaceSuccessListener success){
        // The arguments are stored because the later steps run from dialog clicks and SDK
        // callbacks after this method has returned.
        this.contextRef = new WeakReference<>(context);
        this.from = from;
        this.requestCode = requestCode;
        // Kept in a field because startFcae and its nested callbacks use this same manager.
        megLiveManager = MegLiveManager.getInstance();
        megLiveManager.setManifestPack(context, "com.melrenia.wellevio");
        // The loading dialog shown here is hidden by hitLoading or onFailure below.
        UILoadingDialog.showLoading(context, "2", "", true);
        Map<String, Object> map = new HashMap<>();
        map.put("c", "userAuth");
        map.put("m", "CheckFaceAuth");

        NetWorkUtils.post("", map,
                new MvcDefaultAnotherAjaxCallBackString(context) {
                    @Override
                    public void success(String result) {
                        CheckFaceAuthBean bean = new Gson().fromJson(result,
                                CheckFaceAuthBean.class);
                        final CheckFaceAuthBean.LBean contentBean = bean.getL();
                        // When l is missing, or t is none of 0, 1 or 2, nothing is shown and the
                        // listener is not called.
                        if(contentBean != null){
                            if("0".equals(contentBean.getT())){//已申请人脸识别通过
                                if(success != null){
                                    success.faceSuccess();
                                }
                            }else if("1".equals(contentBean.getT())){//客服
                                // The contact button dials the kefu number; dialing needs an
                                // Activity, so with any other context type the click does nothing
                                // here.
                                new LCustomAlertDialog(context).builder().setGone()
                                        .setTitle("提示").setMsg(contentBean.getMsg())
                                        .setNegativeButton("联系客服", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (context instanceof Activity) {
                                                    PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) context, contentBean.getKefu());
                                                }
                                            }
                                        })
                                        .setPositiveButton("确定", null)
                                        .show();
                            }else if("2".equals(contentBean.getT())){//未人脸识别弹框
                                // The token is saved before the dialog appears because the camera
                                // and detection steps run later, from the dialog's click.
                                biztoken = contentBean.getToken();
                                //显示提示
                                new CloseTipDialog(context).builder()
                                        .setFaceView(R.layout.dialog_face_tips_layout, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                //申请相机权限后开始人脸识别
                                                requestCameraPerm();
                                            }
                                        })
                                        .setClose(null)
                                        .setCancelable(false)
                                        .show();

                            }
                        }
                    }

                    // Any exception thrown while hiding the dialog is caught and ignored.
                    @Override
                    public void hitLoading() {
                        try {
                            UILoadingDialog.hideLoading();
                        }catch (Exception e){

                        }
                    }

                    // Runs the base class failure handling first, then hides the loading dialog.
                    @Override
                    public void onFailure(Throwable err, int errorNo, String strMsg) {
                        super.onFailure(err, errorNo, strMsg);
                        UILoadingDialog.hideLoading();
                    }
                });
    }

    /**
     * Asks for camera permission and starts detection once it is granted; returns without effect
     * if the stored context is gone.
     */
    private void requestCameraPerm() {
        final Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // From API 23 (M) camera permission is requested at runtime, which needs an Activity, so a
        // non-Activity context starts nothing; below M detection starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context instanceof Activity) {
                PermissionCheckUtil.checkSystemCameraAndStart((Activity) context, new PermissionCheckUtil.PermissionCheckCallback() {
                    @Override
                    public void onSuccess() {
                        // An exception from starting detection inside the permission callback is
                        // printed, not passed on.
                        try {
                            startFcae();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            startFcae();
        }
    }

    /**
     * Runs pre-detection with the stored biz token, then on success starts live detection and
     * hands its result to verify.
     */
    private void startFcae() {
        final Context context = contextRef.get();
        if (context == null) {
            return;
        }
        megLiveManager
                .preDetect(context, biztoken, "zh", "https://api.megvii.com", new PreCallback() {
                    @Override
                    public void onPreStart() {
                        UILoadingDialog.showLoading(context, "2", "", true);
                    }

                    @Override
                    public void onPreFinish(String token, int resultCode, String message) {
                        // The dialog from onPreStart is hidden before the code is checked, so it
                        // closes on success and on failure alike.
                        UILoadingDialog.hideLoading();
                        // Only result code 1000 continues to detection; any other code ends the
                        // flow with a toast that appends the code and message.
                        if(resultCode==1000){
                            megLiveManager.setVerticalDetectionType(0);
                            megLiveManager.startDetect(new DetectCallback()  {
                                @Override
                                public void onDetectFinish(String transactionId, int resultCode, String resultMessage, String data) {
                                    // Same success test as pre-detection: code 1000 sends the
                                    // transaction id and returned data to the server.
                                    if (resultCode == 1000) {
                                        // getBytes turns the data string into bytes using the
                                        // platform default charset.
                                        verify(transactionId, data.getBytes());
                                    } else {
                                        if (resultMessage.equals("MOBILE_PHONE_NOT_SUPPORT")) {
                                            ToastUtil.showLong(
                                                    context,
                                                    "手机不在支持列表里，请更换手机操作"
                                            );
                                        } else if (resultMessage.equals("NO_CAMERA_PERMISSION")) {
                                            ToastUtil.showLong(
                                                    context,
                                                    "APP未获得相机权限，请到设置里打开权限"
                                            );
                                        } else if (resultMessage.equals("DEVICE_NOT_SUPPORT")) {
                                            ToastUtil.showLong(
                                                    context,
                                                    "APP未找到可用的相机设备，请更换手机操作"
                                            );
                                        } else if (resultMessage.equals("NETWORK_ERROR")) {
                                            ToastUtil.showLong(
                                                    context,
                                                    "网络错误，请检查网络连接状态"
                                            );
                                        } else if (resultMessage.equals("LIVENESS_TIME_OUT")) {
                                            ToastUtil.showLong(
                                                    context,
                                                    "操作超时，请返回重新操作"
                                            );
                                        } else if(!resultMessage.equals("USER_CANCEL")){
                                            // Reached for any message not matched above except
                                            // USER_CANCEL, which ends the flow with no toast; for
                                            // example code 5 with message ABC shows the text
                                            // followed by 5ABC.
                                            ToastUtil.showLong(
                                                    context,
                                                    "验证失败，请重新尝试" + resultCode + resultMessage
                                            );
                                        }
                                    }
                                }
                            });
                        }else{
                            ToastUtil.showLong(context, "验证失败，请稍后尝试" + resultCode + message);
                        }
                    }

                });

    }

    /**
     * The token parameter receives the detection transaction id; the stored from value goes with
     * it.
     */
    private void verify(String token, byte[] data){
        final Context context = contextRef.get();
        if (context == null) {
            return;
        }
        UILoadingDialog.showLoading(context, "2", "", true);
        AjaxParams params = new AjaxParams();
        params.put("c", "userAuth");
        params.put("m", "FaceVerify");
        params.put("from", from);
        params.put("token", token);
        // The bytes are wrapped in a stream for NetWorkUtils.upload, unlike the plain map posted
        // in checkFaceAuth.
        params.put("data", new ByteArrayInputStream(data));
        NetWorkUtils.upload("", params,
                new MvcDefaultAnotherAjaxCallBackString(context, false, false) {
                    @Override
                    public void success(String result) {
                        try {
                            // A parse or launch exception is caught below and dropped, so a bad
                            // response opens no result screen.
                            final FaceChcekResultBean.LBean bean = new Gson().fromJson(result, FaceChcekResultBean.class).getL();
                            if(bean != null){
                                // Only t equal to 1 counts as success; 0 or any other value still
                                // opens the result screen, with isSuccess false.
                                boolean isSuccess = false;
                                if("1".equals(bean.getT())){//成功
                                    isSuccess = true;
                                }else if("0".equals(bean.getT())){//检测不通过

                                }
                                Intent intent = new Intent(context, FaceCheckResultActivity.class);
                                intent.putExtra("content", bean.getMsg());
                                intent.putExtra("phone", bean.getKefu());
                                intent.putExtra("isSuccess", isSuccess);
                                // With an Activity the screen is started for a result under the
                                // stored requestCode, letting the caller react when it closes;
                                // otherwise it is started plainly.
                                if (context instanceof Activity){
                                    ((Activity)context).startActivityForResult(intent, requestCode);
                                }else{
                                    context.startActivity(intent);
                                }
                            }
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void hitLoading() {
                        UILoadingDialog.hideLoading();
                    }

                    @Override
                    public void onFailure(Throwable err, int errorNo, String strMsg) {
                        super.onFailure(err, errorNo, strMsg);
                        UILoadingDialog.hideLoading();
                    }
                });
    }
}
