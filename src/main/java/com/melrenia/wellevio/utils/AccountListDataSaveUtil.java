package com.melrenia.wellevio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrenia.wellevio.bean.SwitchAcountBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the accounts saved for switching as one JSON list in the "switch_account" preferences,
 * the way ListDataSaveUtil keeps the tips.
 */
public class AccountListDataSaveUtil {

    private static final String FILE_NAME = "switch_account";
    private static final String KEY = "account_list";

    public static void setChildDataList(Context context, List<SwitchAcountBean.SwitchAcountBeanChild> datalist) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (datalist != null && datalist.size() > 0) {
            editor.putString(KEY, new Gson().toJson(datalist));
        } else {
            editor.putString(KEY, "");
        }
        editor.commit();
    }

    /**
     * The saved accounts in the order they were added; a new empty list when there are none.
     */
    public static List<SwitchAcountBean.SwitchAcountBeanChild> getChildDataList(Context context) {
        List<SwitchAcountBean.SwitchAcountBeanChild> datalist = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String strJson = sp.getString(KEY, "");
        if (!strJson.equals("")) {
            Type type = new TypeToken<List<SwitchAcountBean.SwitchAcountBeanChild>>() {
            }.getType();
            List<SwitchAcountBean.SwitchAcountBeanChild> saved = new Gson().fromJson(strJson, type);
            if (saved != null) {
                datalist = saved;
            }
        }
        return datalist;
    }
}
