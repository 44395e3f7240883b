package com.melrenia.wellevio.utils;

import android.content.Context;

/**
 * SPUtils under the name most screens use. It adds the getValue form without a default, which
 * reads "" for a missing key.
 */
public class SharedPreferenceUtils extends SPUtils {

    public static String getValue(Context mContext, String sharedPreName, String key) {
        return getValue(mContext, sharedPreName, key, "");
    }
}
