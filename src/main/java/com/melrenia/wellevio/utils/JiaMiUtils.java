/*
 * Wraps the CheckCodeUtil library for request and response payloads. getParamsData serialises a
 * map to JSON with Gson and sends it through encryptStringToServer, and decryptStringFromServer
 * reverses server replies. Both transforms are bound to Global.getInstance() and log the text
 * before and after.
 */
package com.melrenia.wellevio.utils;

import com.bangcle.comapiprotect.CheckCodeUtil;
import com.google.gson.Gson;
import com.melrenia.wellevio.application.Global;

import java.util.Map;

public class JiaMiUtils {

    public static String encryptStringToServer(String data) {
        //加密请求参数
        LogUtil.i("TAG", "加密前：" + data);
        String str = CheckCodeUtil.getInstance(Global.getInstance()).checkcode(data, 1);
        LogUtil.i("TAG", "加密后：" + str);
        return str;
    }

    public static String decryptStringFromServer(String data) {
        //解密后台返回参数
        LogUtil.i("TAG", "解密前：" + data);
        String str = CheckCodeUtil.getInstance(Global.getInstance()).decheckcode(data);
        LogUtil.i("TAG", "解密后：" + str);
        return str;
    }

    public static String getParamsData(Map<String, Object> map) {
        Gson gson = new Gson();
        // Gson serialises a null map as the text "null", and that text is then encrypted like any
        // other payload.
        String data = gson.toJson(map);
        return JiaMiUtils.encryptStringToServer(data);
    }

}
