/*
 * Shows a modal message with one or two buttons, choosing its layout from the style type given to
 * the constructor. Callers must set the title and button labels through the chained setters before
 * the dialog is first shown, because onCreate and initView read those fields only once, when the
 * view is built. Button taps go to the OnCloseListener as 1 or 2. The show1, dismiss(boolean) and
 * listener-adapter methods let a dialog manager show the dialog, record why it closed, and hear
 * its show and dismiss events.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.melrenia.wellevio.R;

public class V40CommonDialog extends Dialog implements android.view.View.OnClickListener, DialogInterface {

    private Context mContext;
    private String title;
    private String content;
    private String btn1Name;
    private String btn2Name;
    /**
     * 类型样式  1  表示单按钮  2  表示双按钮
     */
    private int StyleType;
    public static int DIALOG_TYPE_ONEBUTTON = 1;
    public static int DIALOG_TYPE_TWOBUTTON = 2;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView btn1;
    private TextView btn2;
    /**
     * Receives button taps and may be null. onClick never dismisses, so closing the dialog is up
     * to this listener.
     */
    private OnCloseListener listener;

    public V40CommonDialog(Context mContext, int themeResId, String content, OnCloseListener listener, int StyleType) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.content = content;
        this.listener = listener;
        this.StyleType = StyleType;
    }

    public V40CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public V40CommonDialog setButton1Text(String btn1Name) {
        this.btn1Name = btn1Name;
        return this;
    }

    public V40CommonDialog setButton2Text(String btn2Name) {
        this.btn2Name = btn2Name;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A style type other than 1 or 2 sets no layout and wires no views.
        if (StyleType == DIALOG_TYPE_ONEBUTTON) {
            setContentView(R.layout.v40_common_dialog_onebtn);
            // Taps outside the window do not cancel the dialog, so the buttons are the intended
            // way to close it.
            setCanceledOnTouchOutside(false);
            initView();
        } else if (StyleType == DIALOG_TYPE_TWOBUTTON) {
            setContentView(R.layout.v40_common_dialog_twobtn);
            setCanceledOnTouchOutside(false);
            initView();
        }

    }

    private void initView() {

        if (StyleType == DIALOG_TYPE_ONEBUTTON) {
            contentTxt = findViewById(R.id.content);
            titleTxt = findViewById(R.id.title);
            btn2 = findViewById(R.id.btn2);
            btn2.setOnClickListener(this);
            // Content is parsed as HTML markup. Null or empty content shows an empty string.
            contentTxt.setText(!TextUtils.isEmpty(content) ? Html.fromHtml(content) : "");
            if (!TextUtils.isEmpty(btn2Name)) {
                // The one-button layout wires only btn2, and its label is parsed as HTML, so btn1
                // stays null in this style.
                btn2.setText(Html.fromHtml(btn2Name));
            }
            if (!TextUtils.isEmpty(title)) {
                titleTxt.setText(title);
            }
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            // The window is 80% of the screen width, truncated to an int: a 1080 px screen gives
            // 864 px.
            params.width = (int) (width * 0.8);
            window.setAttributes(params);
        } else if (StyleType == DIALOG_TYPE_TWOBUTTON) {
            contentTxt = findViewById(R.id.content);
            titleTxt = findViewById(R.id.title);
            btn1 = findViewById(R.id.btn1);
            btn1.setOnClickListener(this);
            btn2 = findViewById(R.id.btn2);
            btn2.setOnClickListener(this);
            contentTxt.setText(!TextUtils.isEmpty(content) ? Html.fromHtml(content) : "");
            if (!TextUtils.isEmpty(btn1Name)) {
                // Unlike the one-button style, both labels here are set as plain text, not HTML.
                btn1.setText(btn1Name);
            }
            if (!TextUtils.isEmpty(btn2Name)) {
                btn2.setText(btn2Name);
            }
            if (!TextUtils.isEmpty(title)) {
                titleTxt.setText(title);
            }
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            params.width = (int) (width * 0.8);
            window.setAttributes(params);
        }


    }


    @Override
    public void onClick(View v) {
        // Taps are matched by view id: btn1 reports 1 and btn2 reports 2, so the single button of
        // the one-button layout reports 2.
        switch (v.getId()) {
            case R.id.btn1:
                if (listener != null) {
                    listener.onClick(this, 1);
                }
                break;
            case R.id.btn2:

                if (listener != null) {
                    listener.onClick(this, 2);
                }
                break;
            default:

                break;
        }

    }

    @Override
    public void show1() {
        show();
    }

    //设置当前dialog是什么原因消失的
    private boolean isCrowdOut;

    /**
     * The reason is stored before closing so the dismiss adapter below can pass it on. A plain
     * dismiss() keeps the last stored value, which starts as false.
     */
    @Override
    public void dismiss(boolean isCrowdOut) {
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public void setOnDismissListener(final OnDialogDismissListener listener) {
        // Wraps the manager's listener in the platform listener. The anonymous OnDismissListener
        // selects Dialog's own overload, so this call does not recurse.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                listener.onDismiss(isCrowdOut);
            }
        });
    }

    @Override
    public void setOnShowListener(final OnDialogShowListener listener) {
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(android.content.DialogInterface dialog) {
                listener.onShow();
            }
        });
    }


    public interface OnCloseListener {
        /**
         * confirm is 1 for btn1 and 2 for btn2.
         */
        void onClick(Dialog dialog, int confirm);
    }


}
