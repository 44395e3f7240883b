/*
 * Shows a modal confirmation box with an optional title, an HTML-formatted message and
 * confirm/cancel buttons, and reports the choice through OnCloseListener. The chained setters only
 * store strings and flags. initView reads them once from onCreate, so they must be called before
 * the dialog is first shown. Touching outside does not cancel it, and the window is sized to 80%
 * of the screen width.
 */
package com.melrenia.wellevio.business.usedcar.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrenia.wellevio.R;

public class Icon268Dialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView cancelTxt, submitTxt;
    private TextView contentTxt;
    private TextView titleTxt;
    private String content;
    private String title;
    private String positiveName;
    private String negativeName;
    /**
     * Only the value 1 hides the cancel button; every other value leaves it visible.
     */
    private int negativeVisibility = 0;// 0显示 1 不显示;

    /**
     * May be null; button clicks then have no callback, though cancel still dismisses.
     */
    private OnCloseListener listener;

    /**
     * Leaves content null, which initView renders as empty text.
     */
    public Icon268Dialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public Icon268Dialog(Context context, int theme, String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }

    public Icon268Dialog(Context context, int theme, String content, OnCloseListener closeListener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = closeListener;
    }

    public Icon268Dialog(Context context, String content, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected Icon268Dialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public Icon268Dialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public Icon268Dialog setPositiveButton(String positiveName) {
        this.positiveName = positiveName;
        return this;
    }

    public Icon268Dialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;
        return this;
    }

    public Icon268Dialog setNegativeVisibility(int negativeVisibility) {
        this.negativeVisibility = negativeVisibility;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v40_dialog_common);
        this.setCanceledOnTouchOutside(false);
        initView();
    }
    /**
     * Returns null until onCreate has run initView.
     */
    public TextView getCancelTxt(){
        return cancelTxt;
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        // The message is parsed as HTML, so tags in content are rendered rather than shown
        // literally; null or empty content gives a blank message.
        contentTxt.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
        // Each button label, and the title, keeps the layout's default text when its string is
        // null or empty.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (negativeVisibility == 1) {
            cancelTxt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        //设置窗口宽度为屏幕宽度的80%
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // On a display 1080 pixels wide this gives 864 pixels; the height is left as the window
        // attributes already hold it.
        lp.width = (int) (0.8 * width);

        mWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm does not dismiss here; the listener receives the dialog and must close it
            // itself if needed.
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.cancel:
                // Cancel notifies the listener with false first, then dismisses whether or not a
                // listener is set.
                if (listener != null) {
                    listener.onClick(this, false);
                }
                this.dismiss();
                break;
        }
    }

    /**
     * confirm is true for the submit button and false for cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
