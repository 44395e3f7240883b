/*
 * Wraps a runtime permission request made with the AndPermission library and forwards each outcome
 * to a PermissionRequestCallBack. When the library asks for a rationale, the callback's
 * isHandleRationale and getRationaleAlertDialogTips are read to decide between a dialog and an
 * immediate denial. Granted and denied results are passed on together with the context the caller
 * supplied.
 */
package com.wellevio.android.sdk.sellcarassistantlib.utils.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class PermissionUtil {

    public static void requestPermission(final Context pContext,
                                         final PermissionRequestCallBack callBack,
                                         String... pPermissions){
        // Each call starts a new request for the given permissions. The granted and denied
        // callbacks receive pContext rather than a context supplied by the library.
        AndPermission.with(pContext).runtime().permission(pPermissions)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                        // The dialog appears only when the callback opts in and also returns
                        // non-empty text. With the defaults from
                        // AbstractDefaultPermissionRequestCallBack (false, null), the rationale
                        // case is reported as a denial straight away.
                        if (callBack.isHandleRationale() && !TextUtils.isEmpty(callBack.getRationaleAlertDialogTips())) {
                            // The dialog cannot be cancelled, so the user has to pick a button,
                            // and that button either continues the request or cancels it through
                            // the executor.
                            new AlertDialog.Builder(context).setCancelable(false).setTitle("提示").setMessage(callBack.getRationaleAlertDialogTips())
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            executor.execute();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            executor.cancel();
                                        }
                                    })
                                    .show();
                        } else {
                            // Here the context passed on is the one the library gave to
                            // showRationale, not pContext.
                            callBack.onPermissionDenied(context, data);
                        }
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //权限申请成功
                        callBack.onPermissionGranted(pContext, permissions);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        callBack.onPermissionDenied(pContext, permissions);
                    }
                })
                .start();
    }

}
