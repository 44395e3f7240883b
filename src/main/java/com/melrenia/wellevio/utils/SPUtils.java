/*
 * Reads and writes string values in private SharedPreferences files. It also tracks a one-time dot
 * flag in the "more_myService" file: isShowMoreDot stays true until hitMoreDot stores "1" under
 * "dot".
 */
package com.melrenia.wellevio.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    //保存数据
    public static void saveValue(Context mContext, String sharedPreName, String key, String value) {

        // With a null context nothing is saved. commit writes synchronously, and its success flag
        // is ignored here.
        if (mContext == null) return;
        SharedPreferences sp = mContext.getSharedPreferences(sharedPreName, mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();//获取编辑器，键值对提交到手机
        editor.putString(key, value);
        editor.commit();
    }

    //获取数据
    public static String getValue(Context mContext, String sharedPreName, String key, String defValue) {
        // A null context returns an empty string, not defValue.
        if (mContext == null) return "";
        SharedPreferences sp = mContext.getSharedPreferences(sharedPreName, mContext.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }


    public static Boolean isShowMoreDot(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("more_myService", mContext.MODE_PRIVATE);
        String int_name = sp.getString("dot", "");
        // Any non-empty stored value hides the dot; only a missing or empty "dot" key shows it.
        if (int_name.equals("")) {
            return true;
        }
        return false;
    }

    public static void hitMoreDot(Context mContext) {

        SharedPreferences sp = mContext.getSharedPreferences("more_myService", mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("dot", "1");
        editor.commit();
    }

}
