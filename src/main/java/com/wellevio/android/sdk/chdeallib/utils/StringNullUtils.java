package com.wellevio.android.sdk.chdeallib.utils;

/**
 * Text for views from values that may be missing.
 */
public final class StringNullUtils {

    private StringNullUtils() {
    }

    /**
     * "" for null, otherwise the value as text.
     */
    public static String getString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
