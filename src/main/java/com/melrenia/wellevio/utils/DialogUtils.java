/*
 * Opens V40CommonDialog prompts with the shared dialog style. The one-button helpers show a "确定"
 * button and the title "提示" unless given a title. They differ only in what follows dismissal:
 * nothing, finishing the activity, or a callback. The two-button helper passes clicks straight to
 * the caller's listener. Every helper swallows any exception from building or showing the dialog,
 * so a failure simply shows nothing.
 */
package com.melrenia.wellevio.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.view.dialog.V40CommonDialog;

public class DialogUtils {

    /**
     * The confirm value is ignored; any button press just dismisses the dialog.
     */
    public static void showDialog(Context context, String info) {
        try {
            new V40CommonDialog(context, R.style.dialog, info,
                    new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int confirm) {
                            dialog.dismiss();
                        }
                    }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON
            )
                    .setTitle("提示")
                    .setButton2Text("确定")
                    .show();
        } catch (Exception e) {

        }
    }


    public static void showDialogFinish(Context context, String info) {
        try {
            new V40CommonDialog(context, R.style.dialog, info,
                    new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int confirm) {
                            dialog.dismiss();
                            // Only an Activity context is finished; with any other context the
                            // dialog just closes.
                            if(context instanceof Activity){
                                ((Activity) context).finish();
                            }
                        }
                    }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON
            )
                    .setTitle("提示")
                    .setButton2Text("确定")
                    .show();
        } catch (Exception e) {

        }
    }


    public interface OnCallBackListener {
        void onCallBack();
    }

    /**
     * The callback runs after dismissal and may be null.
     */
    public static void showDialog(Context context, String title, String info, final OnCallBackListener onCallBackListener) {
        try {
            new V40CommonDialog(context, R.style.dialog, info,
                    new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int confirm) {
                            dialog.dismiss();
                            if (onCallBackListener != null) {
                                onCallBackListener.onCallBack();
                            }
                        }
                    }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON
            )
                    .setTitle(title)
                    .setButton2Text("确定")
                    .show();
        } catch (Exception e) {

        }
    }


    /**
     * sureMsg labels button 1 and cancelMsg labels button 2. Unlike the one-button helpers, no
     * dismiss call is added around the caller's listener.
     */
    public static void showDialog(Context context, String title, String info, String sureMsg, String cancelMsg, V40CommonDialog.OnCloseListener onCloseListener) {
        try {
            new V40CommonDialog(context, R.style.dialog, info,
                    onCloseListener, V40CommonDialog.DIALOG_TYPE_TWOBUTTON
            )
                    .setTitle(title)
                    .setButton1Text(sureMsg)
                    .setButton2Text(cancelMsg)
                    .show();
        } catch (Exception e) {

        }
    }

    public interface OnAuthCallBackListener {
        void onCallBack(String code);
    }


}
