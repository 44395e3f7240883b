/*
 * Shows an audit-failure dialog and keeps the most recently built one in a static field, so a new
 * call can close the previous one. showDialog dismisses the tracked dialog if it is on screen,
 * builds a new one with the given message and returns it. The caller still has to call show(). The
 * dialog inflates its layout in the constructor, reports its two buttons to an
 * OnButtonClickListener by index and ignores outside taps. Its dismiss() clears the static
 * reference when it is the tracked instance, so later calls do not act on a closed dialog.
 */
package com.melrenia.wellevio.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.view.dialog.manager.DialogInterface;
import com.melrenia.wellevio.view.dialog.manager.OnDialogDismissListener;
import com.melrenia.wellevio.view.dialog.manager.OnDialogShowListener;

/**
 * 审核失败
 */
public class RegisterFailedUtil {
    private static final String TAG = "RegisterFailedUtil";

    private static CommonRegisterFailedDialog mCommonRegisterFailedDialog;

    public static CommonRegisterFailedDialog showDialog(Context context, String dialogTitle) {
        // Closes the previous dialog first if it is on screen; one that is not showing is simply
        // replaced below.
        disDialog();

        mCommonRegisterFailedDialog = new CommonRegisterFailedDialog(context)
                .showDialog(dialogTitle);

        return mCommonRegisterFailedDialog;
    }

    public static void disDialog(){
        // Acts only on a dialog that is showing; a dialog that was built but never shown keeps its
        // reference until showDialog replaces it.
        if(mCommonRegisterFailedDialog!=null&&mCommonRegisterFailedDialog.isShowing()){
            mCommonRegisterFailedDialog.dismiss();
            mCommonRegisterFailedDialog=null;
        }
    }

    public static class CommonRegisterFailedDialog extends AlertDialog implements DialogInterface {

        private OnButtonClickListener onButtonClickListener;

        private TextView contentTxt;
        // 确定按钮
        private TextView submitButton;
        // 关闭按钮
        private TextView logoutButton;
        private Context context;

        public CommonRegisterFailedDialog(Context context) {
            this(context, R.style.dialog);
        }

        public CommonRegisterFailedDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
            LayoutInflater inflater = LayoutInflater.from(context);

            // Inflated with no parent and attached through setView in the constructor, so the
            // button and text fields are usable before the dialog is ever shown.
            View view = inflater.inflate(R.layout.dialog_common_register_failed_layout, null);
            setView(view);
            contentTxt = (TextView) view.findViewById(R.id.content_txt);
            submitButton = (TextView) view.findViewById(R.id.submitButton);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onButtonClickListener != null) {
                        // Index 0 is the submit button and index 1 the logout button; neither
                        // click dismisses the dialog, so the listener must do it.
                        onButtonClickListener.onButtonClick(view, 0);
                    }
                }
            });
            logoutButton = (TextView) view.findViewById(R.id.logoutButton);
            logoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onButtonClick(view, 1);
                    }
                }
            });
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        public CommonRegisterFailedDialog showDialog(String dialogTitle) {
            // A null or empty title keeps the layout's default text.
            if (!TextUtils.isEmpty(dialogTitle)) {
                contentTxt.setText(dialogTitle);
            }

            setCanceledOnTouchOutside(false);

            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
                window.setAttributes(params);
            }

            return this;
        }

        @Override
        public void show() {
            // Applies the outside-tap rule and the 80% width again after the window is shown, so
            // they also hold when show() is called without showDialog.
            super.show();

            setCanceledOnTouchOutside(false);

            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
                window.setAttributes(params);
            }
        }

        public CommonRegisterFailedDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
            this.onButtonClickListener = onButtonClickListener;

            return this;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            // For the back key this returns false before reaching the superclass key-up handling,
            // which is where a dialog normally cancels itself on back.
            if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                return false;
            }


            return super.onKeyUp(keyCode, event);
        }

        private boolean isCrowdOut;

        @Override
        public boolean isCanShow() {
            return true;
        }

        @Override
        public void dismiss(boolean crowdOut) {
            // The flag is stored before dismissing so the wrapped dismiss listener can report it.
            isCrowdOut = crowdOut;
            dismiss();
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // Clears the static reference only when this is the tracked dialog, so dismissing an
            // older dialog never drops a newer one.
            if (mCommonRegisterFailedDialog == this) {
                mCommonRegisterFailedDialog = null;
            }
        }

        @Override
        public void setOnDismissListener(final OnDialogDismissListener l) {
            // Sets the platform listener through super directly, replacing any earlier dismiss
            // listener, and forwards the stored crowd-out flag.
            super.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialog) {
                    l.onDismiss(isCrowdOut);
                }
            });
        }

        @Override
        public void setOnShowListener(final OnDialogShowListener l) {
            super.setOnShowListener(new android.content.DialogInterface.OnShowListener() {
                @Override
                public void onShow(android.content.DialogInterface dialog) {
                    l.onShow();
                }
            });
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(View v, int index);
    }
}
