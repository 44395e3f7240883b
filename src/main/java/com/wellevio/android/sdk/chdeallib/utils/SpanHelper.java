package com.wellevio.android.sdk.chdeallib.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece added last.
 */
public class SpanHelper {

    public static class Bulider {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private int start;

        /** Adds a piece of text (null adds nothing) and makes it the one the setters style. */
        public Bulider addContent(CharSequence content) {
            start = builder.length();
            if (content != null) {
                builder.append(content);
            }
            return this;
        }

        /** Text size of the last piece, in dp when dip is true, else in pixels. */
        public Bulider setDpSize(int size, boolean dip) {
            builder.setSpan(new AbsoluteSizeSpan(size, dip), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        /** Colour of the last piece, as "#RRGGBB". */
        public Bulider setColor(String color) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder build() {
            return builder;
        }
    }
}
