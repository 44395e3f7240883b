/*
 * Builds its whole view in code rather than from a layout. The view is a vertical, centered column
 * on a rounded, translucent black card. It holds a spinner, then the title and then the message as
 * white centered text, each text added only when it is non-empty. dp converts density-independent
 * pixels to pixels for the padding, the corner radius and the gap above each text.
 */
package com.lanvitor.android.sdk.widget.dialog.widget;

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
 * Modal loading dialog: a spinner over an optional title and message. It cannot be closed by a
 * touch outside; back still closes it.
 */
public class SCLoadingDialog extends Dialog {

    public SCLoadingDialog(Context context, String title, String message) {
        super(context);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        int padding = dp(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(context, 8));
        content.setBackground(background);

        content.addView(new ProgressBar(context));
        addText(content, title, 16);
        addText(content, message, 14);
        setContentView(content);
        if (getWindow() != null) {
            // The transparent window background lets the rounded card's corners show instead of
            // the default dialog frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private static void addText(LinearLayout parent, String text, int sizeSp) {
        // Null or empty text adds no view, so a dialog with neither title nor message shows only
        // the spinner.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(parent.getContext(), 8), 0, 0);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        parent.addView(textView);
    }

    private static int dp(Context context, int dp) {
        // Example: at density 2.0, dp(context, 20) gives 40 pixels. The cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
