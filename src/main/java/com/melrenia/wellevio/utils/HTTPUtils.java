/*
 * Sends HTTP requests through one shared FinalHttp client, and results come back through afinal
 * callbacks. get, post and upload treat their url as the c query parameter of a fixed API script,
 * built by getAbsoluteUrl and then passed through ServerHost.url. getOther, download and getByte
 * send the url unchanged.
 */
package com.melrenia.wellevio.utils;

import com.melrenia.wellevio.application.Global;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class HTTPUtils {

    /**
     * Static, so every request from every caller goes through this one instance.
     */
    public static FinalHttp client = new FinalHttp();

    public static void get(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        client.get(getAbsoluteUrl(url), params, callBack);
    }

    public static void getOther(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        client.get(url, params, callBack);
    }

    public static void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        client.post(getAbsoluteUrl(url), params, callBack);
    }

    /**
     * 上传文件
     */
    public static void upload(String url, AjaxParams params, AjaxCallBack<String> callBack) {
        // This does the same as post; any file goes inside params.
        client.post(getAbsoluteUrl(url), params, callBack);
    }

    /**
     * 下载文件
     */
    public static void download(String url, String targetFileName, AjaxCallBack<File> callBack) {
        client.download(url, targetFileName, callBack);
    }

    /**
     * 获取Byte数组
     */
    public static void getByte(String url, AjaxCallBack<byte []> callBack) {
        client.get(url, callBack);
    }

    // 已登录时在地址中带上用户Cookie参数U
    private static String getAbsoluteUrl(String relativeUrl) {
        if (Global.getInstance().getCookie_u().equals(""))
            return ServerHost.url("http://api.app.example/a_v25.php?c=" + relativeUrl);
        else
            return ServerHost.url("https://api.app.example/a_v25.php?U=" + Global.getInstance().getCookie_u() + "&c=" + relativeUrl);
    }
}
