/*
 * Supplies default behaviour for permission request callbacks: no rationale dialog and no
 * rationale text, and on denial a prompt that leads to the app's permission settings. Subclasses
 * still have to implement onPermissionGranted, because the interface method is left abstract here.
 */
package com.wellevio.android.sdk.sellcarassistantlib.utils.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.wellevio.android.sdk.sellcarassistantlib.views.MsgDialog;

import java.util.List;

public abstract class AbstractDefaultPermissionRequestCallBack implements PermissionRequestCallBack {

    @Override
    public String getRationaleAlertDialogTips() {
        return null;
    }

    @Override
    public boolean isHandleRationale() {
        return false;
    }

    @Override
    public void onPermissionDenied(final Context pContext, List<String> refusedPermissions){
        // The prompt is built only for an Activity context; with any other context this method
        // shows nothing.
        if(pContext instanceof Activity) {
            MsgDialog msgDialog = new MsgDialog.Builder().setMsg("某些权限被拒绝会导致无法使用相关功能，\n请前往设置相关权限")
                    .setTitle("提示").setPositiveStr("去设置")
                    .setOnConfirmClickLisener(new MsgDialog.OnConfirmClickLisener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            PermissionPageUtil.getInstance(pContext).gotoPermissionSetting();
                        }
                    }).build(pContext);
            msgDialog.show();
        }
    }
}
