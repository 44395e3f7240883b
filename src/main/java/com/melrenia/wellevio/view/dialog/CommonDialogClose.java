/*
 * Shows a dialog with HTML content, a title, left and right buttons and a close area, each shown
 * or hidden by an int flag. Values are stored by the constructors and setters and are applied in
 * initView, which onCreate calls after setting the layout and blocking dismissal by outside
 * touches. The left button reports true and dismisses, and the right button reports false and
 * leaves the dialog open. The close area dismisses without calling the listener.
 */
package com.melrenia.wellevio.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melrenia.wellevio.R;

public class CommonDialogClose extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView contentTxt;
    private String title;
    private String content;
    private TextView titleTxt;
    private TextView leftTxt;
    private TextView rightTxt;
    private RelativeLayout rlClose;
    private String leftName;
    private String rightName;
    private OnCloseListener listener;
    // 1 shows the view, any other value hides it
    private int leftVisibility = 1;
    private int rightVisibility = 1;
    /**
     * Controls the rl_close container, not a TextView.
     */
    private int closeVisibility = 1;

    public CommonDialogClose(Context context, int theme, String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }

    public CommonDialogClose(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Uses the app's R.style.dialog theme.
     */
    public CommonDialogClose(Context context, String content, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Without content or a listener, the body is blank and the buttons only act through dismiss.
     */
    public CommonDialogClose(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public CommonDialogClose setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialogClose setLeftButton(String title) {
        this.leftName = title;
        return this;
    }

    public CommonDialogClose setRightButton(String title) {
        this.rightName = title;
        return this;
    }

    /**
     * Pass 1 to show the button. View.VISIBLE is 0, so passing that constant hides the button.
     */
    public CommonDialogClose setLeftVisibilty(int visibility) {
        this.leftVisibility = visibility;
        return this;
    }

    public CommonDialogClose setRightVisibility(int visibility) {
        this.rightVisibility = visibility;
        return this;
    }

    public CommonDialogClose setCloseVisibility(int visibility) {
        this.closeVisibility = visibility;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_close_layout2);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        titleTxt = (TextView) findViewById(R.id.title);
        leftTxt = (TextView) findViewById(R.id.tv_left);
        leftTxt.setOnClickListener(this);
        rightTxt = (TextView) findViewById(R.id.tv_right);
        rightTxt.setOnClickListener(this);
        // Null or empty content becomes ""; other content is parsed as HTML.
        contentTxt.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));

        if (!TextUtils.isEmpty(leftName)) {
            leftTxt.setText(leftName);
        }
        if (!TextUtils.isEmpty(rightName)) {
            rightTxt.setText(rightName);
        }
        if (leftVisibility == 1) {
            leftTxt.setVisibility(View.VISIBLE);
        } else {
            leftTxt.setVisibility(View.GONE);
        }
        if (rightVisibility == 1) {
            rightTxt.setVisibility(View.VISIBLE);
        } else {
            rightTxt.setVisibility(View.GONE);
        }
        // Hiding rl_close also removes the only path that dismisses without a listener call.
        if (closeVisibility == 1) {
            rlClose.setVisibility(View.VISIBLE);
        } else {
            rlClose.setVisibility(View.GONE);
        }

        // The click handler is attached even when the area is hidden. A tap dismisses without
        // calling OnCloseListener, so the caller gets no event for this exit.
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogClose.this.dismiss();
            }
        });


        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
        // 80% of the screen width, truncated: 1080 px gives 864 px.
        attributes.width = (int) (outMetrics.widthPixels * 0.8);
        window.setAttributes(attributes);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left button reports true and then dismisses. This is the reverse of
            // CommonDialog, where the dismissing button reports false.
            case R.id.tv_left:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                this.dismiss();
                break;
            // The right button reports false and leaves the dialog open, so the listener must
            // dismiss it if needed.
            case R.id.tv_right:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                break;
            default:
                break;
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
