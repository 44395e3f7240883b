/*
 * Builds one dialog on the first show and reuses it for every later show and hide. The dialog
 * holds a spinner over a text line. show updates the text and opens the dialog only if it is
 * closed. hide and isShowing do nothing or report false until show has built the dialog. Both show
 * and dismiss swallow failures from a window that has gone away.
 */
package com.wellevio.mcgj.android.sdk.arch.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The page loading view of the broker SDK's screens: a spinner with an optional text over the
 * page, which blocks touches until it is hidden.
 */
final class McgjPageLoading {

    private final Context mContext;
    private Dialog mDialog;
    private TextView mTextView;

    McgjPageLoading(Context context) {
        this.mContext = context;
    }

    void show(String text) {
        // Built once, so later calls only change the text and visibility.
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A touch outside the panel does not close it.
            mDialog.setCanceledOnTouchOutside(false);
            // 16 dp in pixels; at density 2 this gives 32 px of padding and a 16 px corner radius.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    mContext.getResources().getDisplayMetrics());
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#CC000000"));
            background.setCornerRadius(padding / 2f);
            content.setBackground(background);
            content.addView(new ProgressBar(mContext));
            mTextView = new TextView(mContext);
            mTextView.setTextColor(Color.WHITE);
            mTextView.setGravity(Gravity.CENTER);
            content.addView(mTextView);
            mDialog.setContentView(content);
            if (mDialog.getWindow() != null) {
                // A transparent window lets only the rounded panel show.
                mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        mTextView.setText(text);
        // Null or empty text removes the text line, leaving the spinner alone and centred.
        mTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Calling show again while open only replaces the text.
        if (!mDialog.isShowing()) {
            try {
                mDialog.show();
            } catch (Exception e) {
                // The window is gone (the screen is finishing): nothing to show on.
            }
        }
    }

    void hide() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                // Already detached from its window.
            }
        }
    }

    boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
