package com.wellevio.android.sdk.sellcarassistantlib.utils.permission;

import android.content.Context;

import java.util.List;

/**
 * Callback contract used by PermissionUtil.requestPermission. The two result methods receive the
 * permission lists, and the other two decide whether a rationale dialog is shown and with what
 * text.
 */
public interface PermissionRequestCallBack {

    void onPermissionGranted(Context pContext, List<String> grantedPermissions);
    void onPermissionDenied(Context pContext, List<String> refusedPermissions);

    /**
     * 需要说明权限用途时是否弹出提示框（文言取自 {@link PermissionRequestCallBack#getRationaleAlertDialogTips}），
     * 否则直接交给 {@link PermissionRequestCallBack#onPermissionDenied} 处理
     */
    boolean isHandleRationale();


    /**
     * 拒绝权限后需要提示弹框时的文言
     */
    String getRationaleAlertDialogTips();
}
