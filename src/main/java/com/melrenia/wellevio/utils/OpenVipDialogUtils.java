/*
 * Shows a membership prompt chosen by ShowTipBean type. Type 1 opens a two-button dialog whose
 * second button opens the bean's jump URL or, if there is none, starts a call to its service
 * number. Type 2 shows a UserVipDialog2 popup through XPopup. A null bean or any other type shows
 * nothing.
 */
package com.melrenia.wellevio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.obvavo.permissions.PermissionCheckUtil;
import com.lxj.xpopup.XPopup;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.ShowTipBean;
import com.melrenia.wellevio.view.dialog.UserVipDialog2;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

public class OpenVipDialogUtils {
    public static void openDialog(Context context, ShowTipBean bean) {
        // 弹窗类型type 1：二按钮提示（确定/取消），2：显示电话图标
        if (bean != null && bean.getType() == 1) {
            showOpenVipDialog(context, bean);
        } else if (bean != null && bean.getType() == 2) {
            // 显示电话弹窗
            showPhoneDialog(context, bean);
        }
    }

    private static void showOpenVipDialog(Context context, ShowTipBean bean) {
        // Errors while building or showing the dialog are printed and swallowed, so no dialog
        // appears and the caller is not told.
        try {
            new V40CommonDialog(context,
                    R.style.dialog,
                    bean.getTip(),
                    new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int confirm) {
                            // Button 1 only closes the dialog; button 2 closes it and then acts on
                            // the bean.
                            if (confirm == 1) {
                                dialog.dismiss();

                            } else if (confirm == 2) {//点击开通会员
                                dialog.dismiss();
                                // The jump URL takes priority over the phone number; with neither
                                // set, the dialog just closes.
                                if (!TextUtils.isEmpty(bean.getJump_url())) {
                                    Router.start(context, bean.getJump_url());
                                } else if (!TextUtils.isEmpty(bean.getService_tel())) {
                                    // This path requires context to be an Activity; the click runs
                                    // later, outside the try above, so a failed cast is not caught
                                    // here.
                                    PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) context, bean.getService_tel());
                                }
                            }
                        }
                    }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle(bean.getTitle()).setButton1Text("取消").setButton2Text(bean.getButton_content()).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showPhoneDialog(Context context, ShowTipBean bean) {
        UserVipDialog2 customAttachPopup = new UserVipDialog2(
                context, bean);
        // dismissOnTouchOutside(false) keeps the popup open until its own controls close it.
        new XPopup.Builder(context).dismissOnTouchOutside(
                false).asCustom(customAttachPopup).show();
    }


}
