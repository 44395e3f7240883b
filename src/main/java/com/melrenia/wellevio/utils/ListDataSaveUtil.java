/*
 * Saves and loads a List<TipBean> as a Gson JSON string under a caller-chosen key in the private
 * "tips_service" preferences file. A null or empty list is stored as "". getDataList treats "" (or
 * a missing key) as absent and returns a new empty ArrayList.
 */
package com.melrenia.wellevio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrenia.wellevio.bean.TipBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * TipsService数据保存工具类
 */
public class ListDataSaveUtil {

    /**
     * 保存List
     *
     * @param key
     * @param datalist
     */
    public static void setDataList(Context context, String key,
                                   List<TipBean> datalist) {
        SharedPreferences pf = context.getSharedPreferences("tips_service",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pf.edit();
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        if (datalist != null && datalist.size() > 0) {
            editor.putString(key, strJson);
        } else {
            editor.putString(key, "");
        }

        // commit() writes synchronously, so the caller blocks until the preferences file is
        // written. Its boolean success result is discarded.
        editor.commit();
    }


    /**
     * 获取保存的List
     */
    public static List<TipBean> getDataList(Context context, String key) {
        List<TipBean> datalist = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences("tips_service", Context.MODE_PRIVATE);
        String strJson = sp.getString(key, "");
        if (!strJson.equals("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<TipBean>>() {
            }.getType();
            // The TypeToken keeps the generic element type so the items come back as TipBean. A
            // malformed stored string makes fromJson throw to the caller instead of returning the
            // empty list.
            datalist = gson.fromJson(strJson, type);
        }
        return datalist;
    }


}
