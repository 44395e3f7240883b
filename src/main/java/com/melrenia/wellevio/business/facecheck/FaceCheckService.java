/*
 * Runs a face-verification flow that starts with a server status query and ends by reporting
 * success to a listener. The server's reply type decides the next step: report success at once,
 * offer a call to customer service, or show a tips dialog. The tips dialog leads to a camera
 * permission request, then a storage permission request, then the SDK pre-detect and detect steps.
 * The detection data is then uploaded for server verification, and the server's answer is shown on
 * a result screen. checkFaceAuth must run first, because it creates the SDK manager and fills the
 * token that the later steps use.
 */
package com.melrenia.wellevio.business.facecheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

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
import com.melrenia.wellevio.utils.NetWorkUtils;
import com.melrenia.wellevio.utils.ToastUtil;
import com.melrenia.wellevio.utils.result.AvoidOnResult;
import com.melrenia.wellevio.view.dialog.CloseTipDialog;
import com.melrenia.wellevio.view.dialog.LCustomAlertDialog;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class FaceCheckService {
    /**
     * Notified in two places: straight away when the server reports the user as already verified,
     * or when the result screen returns RESULT_OK. It may be null, and each call site checks for
     * that.
     */
    private FaceSuccessListener listener;
    /**
     * Assigned only in checkFaceAuth and then used by startFcae, so detection can only start after
     * checkFaceAuth has run.
     */
    private MegLiveManager megLiveManager;
    /**
     * Filled from the server reply only for type "2", before the tips dialog appears, and later
     * passed to preDetect; otherwise it stays empty.
     */
    private String biztoken = "";
    /**
     * Sent unchanged as the "from" field of the FaceVerify upload.
     */
    private String from = "";
    private Context context;
    /**
     * Set only by the fragment constructor; when it is non-null, the result screen is launched
     * through the fragment instead of casting context to an Activity.
     */
    private Fragment fragment;

    /**
     * Permission requests always cast context to Activity, and so does the result launch when
     * there is no fragment, so this context is expected to be an Activity.
     */
    public FaceCheckService(Context context, String faceCheckFrom, FaceSuccessListener faceSuccessListener) {
        this.context = context;
        this.listener = faceSuccessListener;
        this.from = faceCheckFrom;
    }

    public FaceCheckService(Fragment fragment, String faceCheckFrom, FaceSuccessListener faceSuccessListener) {
        // The context is read once here, so the fragment should already be attached when the
        // service is built.
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.listener = faceSuccessListener;
        this.from = faceCheckFrom;
    }

    /**
     * Entry point: prepares the SDK manager, shows a loading dialog and posts the CheckFaceAuth
     * query. The reply's t value picks the branch: "0" calls the listener, "1" shows a dialog with
     * a call button, and "2" stores the token and shows the tips dialog. A missing l object or any
     * other t value does nothing beyond hiding the loading dialog.
     */
    public void checkFaceAuth() {
        megLiveManager = MegLiveManager.getInstance();
        // The manifest package is registered before any preDetect or startDetect call on the
        // manager.
        megLiveManager.setManifestPack(context, "com.melrenia.wellevio");
        // The loading dialog is hidden by the hitLoading callback or in onFailure.
        UILoadingDialog.showLoading(context, "2", "", true);
        Map<String, Object> params = new HashMap<>();
        params.put("c", "userAuth");
        params.put("m", "CheckFaceAuth");
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(context) {
            @Override
            public void success(String response) {
                CheckFaceAuthBean bean = new Gson().fromJson(response, CheckFaceAuthBean.class);
                CheckFaceAuthBean.LBean lBean = bean.getL();
                if (lBean != null) {
                    if ("0".equals(lBean.getT())) { //已认证
                        if (listener != null) {
                            listener.faceSuccess();
                        }
                    } else if ("1".equals(lBean.getT())) {//跳转客服
                        new LCustomAlertDialog(context).builder()
                                .setGone()
                                .setTitle("提示").setMsg(lBean.getMsg())
                                .setNegativeButton("联系客服", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The call is started only when context is an Activity;
                                        // for other contexts the button starts nothing.
                                        if (context instanceof Activity)
                                            PermissionCheckUtil.checkSystemCallPhoneAndStart(((Activity) context), lBean.getKefu());
                                    }
                                }).setPositiveButton("确定", null).show();
                    } else if ("2".equals(lBean.getT())) {//去认证
                        // The token is stored before the dialog is shown so that the permission
                        // chain can hand it to preDetect.
                        biztoken = lBean.getToken();
                        // The dialog cannot be cancelled, and its button is the only way into the
                        // permission chain.
                        new CloseTipDialog(context).builder().setFaceView(R.layout.dialog_face_tips_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestCameraPerm();
                            }
                        }).setClose(null)
                                .setCancelable(false).show();
                    }
                }
            }

            @Override
            public void hitLoading() {
                UILoadingDialog.hideLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int errorNo, String strMsg) {
                // The base class handles the failure first, then the loading dialog is closed.
                super.onFailure(arg0, errorNo, strMsg);
                UILoadingDialog.hideLoading();
            }
        });
    }

    /**
     * First link of a chain: camera, then storage, then startFcae. The chain moves forward only
     * through each onSuccess callback.
     */
    private void requestCameraPerm() {
        PermissionCheckUtil.checkSystemCameraAndStart(((Activity) context), new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                requestWriteExternalPerm();
            }
        });
    }

    private void requestWriteExternalPerm() {
        PermissionCheckUtil.checkStoragePermission(((Activity) context), new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                startFcae();
            }
        });
    }

    /**
     * Pre-detection runs with the stored biztoken while a loading dialog is shown. Only errorCode
     * 1000 leads on to startDetect; any other code gives a toast with the code and message
     * appended. In the detect result, 1000 again means success and leads to verify. Known error
     * messages map to their own toasts, USER_CANCEL is silent, and any other message gets the
     * generic toast.
     */
    private void startFcae() {
        megLiveManager.preDetect(context, biztoken, "zh", "https://api.megvii.com", new PreCallback() {
            @Override
            public void onPreStart() {
                UILoadingDialog.showLoading(context, "2", "", true);
            }

            @Override
            public void onPreFinish(String token, int errorCode, String errorMessage) {
                UILoadingDialog.hideLoading();
                if (errorCode == 1000) {
                    megLiveManager.setVerticalDetectionType(0);
                    megLiveManager.startDetect(new DetectCallback() {
                        @Override
                        public void onDetectFinish(String token, int errorCode, String errorMessage, String data) {
                            if (errorCode == 1000) {
                                // The SDK data string is converted with the platform default
                                // charset and sent as the upload's data part.
                                verify(token, data.getBytes());
                            } else if (errorMessage.equals("MOBILE_PHONE_NOT_SUPPORT")) {
                                ToastUtil.showLong(context, "手机不在支持列表里，请更换手机操作");

                            } else if (errorMessage.equals("NO_CAMERA_PERMISSION")) {
                                ToastUtil.showLong(context, "APP未获得相机权限，请到设置里打开权限");

                            } else if (errorMessage.equals("DEVICE_NOT_SUPPORT")) {
                                ToastUtil.showLong(context, "APP未找到可用的相机设备，请更换手机操作");

                            } else if (errorMessage.equals("NETWORK_ERROR")) {
                                ToastUtil.showLong(context, "网络错误，请检查网络连接状态");

                            } else if (errorMessage.equals("LIVENESS_TIME_OUT")) {
                                ToastUtil.showLong(context, "操作超时，请返回重新操作");

                            } else if (errorMessage.equals("USER_CANCEL")) {
                                // 用户取消，不提示
                            } else {
                                // Unlisted messages fall through here, with the raw code and
                                // message appended to the text.
                                ToastUtil.showLong(context, "验证失败，请重新尝试" + errorCode + errorMessage);
                            }

                        }
                    });
                } else {
                    ToastUtil.showLong(context, "验证失败，请稍后尝试" + errorCode + errorMessage);

                }
            }
        });
    }

    /**
     * Uploads the FaceVerify request with from, token and the detection data, then opens the
     * result screen with the server's message and the customer-service number. Only t "1" marks
     * success; "0" and any other value send isSuccess false. The listener fires only when that
     * screen comes back with RESULT_OK.
     */
    private void verify(String token, byte[] data) {
        UILoadingDialog.showLoading(context, "2", "", true);
        AjaxParams params = new AjaxParams();
        params.put("c", "userAuth");
        params.put("m", "FaceVerify");
        params.put("from", from);
        params.put("token", token);
        // The bytes are wrapped in a stream so the upload sends them as a stream part instead of a
        // plain text field.
        params.put("data", new ByteArrayInputStream(data));
        NetWorkUtils.upload("", params, new MvcDefaultAnotherAjaxCallBackString(context, false, false) {
            @Override
            public void success(String response) {
                try {
                    FaceChcekResultBean bean = new Gson().fromJson(response, FaceChcekResultBean.class);
                    FaceChcekResultBean.LBean lBean = bean.getL();
                    if (lBean != null) {
                        // Stays false for "0" and for any unexpected t value, so the result screen
                        // shows the failure state.
                        boolean isSuc = false;
                        if ("1".equals(lBean.getT())) {//审核成功
                            isSuc = true;
                        } else if ("0".equals(lBean.getT())) {//审核失败

                        }
                        Intent intent = new Intent(context, FaceCheckResultActivity.class);
                        intent.putExtra("content", lBean.getMsg());
                        intent.putExtra("phone", lBean.getKefu());
                        intent.putExtra("isSuccess", isSuc);
                        AvoidOnResult avoidOnResult;
                        // With a fragment, the result is delivered through the fragment; otherwise
                        // context must be an Activity for the cast below.
                        if (fragment != null) {
                            avoidOnResult = new AvoidOnResult(fragment);
                        } else {
                            avoidOnResult = new AvoidOnResult((Activity) context);
                        }
                        // The same request code, 168, is checked again in the callback below.
                        avoidOnResult.startForResult(intent, 168, new AvoidOnResult.Callback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                // A cancelled screen, or any result other than RESULT_OK, leaves
                                // the listener uncalled.
                                if (requestCode == 168 && resultCode == Activity.RESULT_OK) {
                                    if (listener != null) {
                                        listener.faceSuccess();
                                    }
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    // Parse or launch errors are only printed, so no result screen opens and the
                    // listener is not notified.
                    e.printStackTrace();
                }
            }

            @Override
            public void hitLoading() {
                UILoadingDialog.hideLoading();
            }

            @Override
            public void onFailure(Throwable arg0, int errorNo, String strMsg) {
                super.onFailure(arg0, errorNo, strMsg);
                // This also runs after the base class handling, so the loading dialog from verify
                // never stays on screen after a failed upload.
                UILoadingDialog.hideLoading();
            }
        });
    }
}
