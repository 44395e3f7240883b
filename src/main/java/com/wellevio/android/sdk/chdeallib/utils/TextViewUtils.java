package com.wellevio.android.sdk.chdeallib.utils;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Small TextView helpers of the deal SDK.
 */
public class TextViewUtils {

    /**
     * Underlines the whole text, as a link looks; the other paint flags stay.
     */
    public static void setBottomLine(TextView textView) {
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }
}
