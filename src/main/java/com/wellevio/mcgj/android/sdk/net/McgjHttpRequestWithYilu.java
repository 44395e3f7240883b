/*
 * Static helpers that send form posts, uploads and downloads through RxHttp and hand results to
 * the caller's consumers on the Android main thread. The Encrypt variants first turn any parameter
 * map into a string map with getPostParams, then delegate to the matching Default or Json method.
 * Those methods pass the same string map both to McgjAbstractParam.handleMcgjUrl, which builds the
 * request URL, and to addAll as form fields. They fill in the YiLu base domain when none is set
 * and pick a response parser by result shape. Each call returns the subscription's Disposable,
 * which the caller keeps to cancel the request.
 */
package com.wellevio.mcgj.android.sdk.net;

import com.wellevio.mcgj.android.sdk.net.param.McgjAbstractParam;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttp$FormParam;
import rxhttp.wrapper.param.RxHttp$NoBodyParam;

public class McgjHttpRequestWithYilu {

    private static final Map<String, Boolean> mPostUrlWhiteListMap = new HashMap<>(7);

    static {
        mPostUrlWhiteListMap.put("card/cardInfo", true);
        mPostUrlWhiteListMap.put("xcx/user-qr", true);
        mPostUrlWhiteListMap.put("carDealerVideo/delVideo", true);

        mPostUrlWhiteListMap.put("info/infoPbid", true);
    }

    /**
     * 请求加密的普通post
     */
    public static Disposable postFormEncryptDefault(String url, Map<String, ?> params, Class clazz, Consumer onSuccess, Consumer<? super Throwable> onError) {
        // A value such as Integer 3 reaches the request as "3"; the converted map is then used
        // both for URL handling and as form fields.
        return postFormDefault(url, getPostParams(params), clazz, onSuccess, onError);
    }

    /**
     * 请求加密的普通postList
     */
    public static Disposable postFormEncryptListDefault(String url, Map<String, ?> params, Class clazz, Consumer onSuccess, Consumer<? super Throwable> onError) {
        return postFormListDefault(url, getPostParams(params), clazz, onSuccess, onError);
    }

    public static Disposable postFormDefault(String mcgjUrl, Map<String,String> mUrlParams, Class clazz, Consumer onSuccess, Consumer<? super Throwable> onError) {
        // setDecoderEnabled(false) is applied after addAll. asMcgjYiLuResponse parses the body
        // into one clazz instance, and observeOn makes onSuccess and onError run on the main
        // thread, so they may touch views.
        return ((RxHttp$FormParam) RxHttp.postMcgj(McgjAbstractParam.handleMcgjUrl(true,mcgjUrl, false, mUrlParams))
                .setDomainToBaseUrlYiLuIfAbsent()
                .addAll(mUrlParams).setDecoderEnabled(false))
                .asMcgjYiLuResponse(clazz)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    public static Disposable postFormListDefault(String mcgjUrl, Map<String,String> mUrlParams, Class clazz, Consumer onSuccess, Consumer<? super Throwable> onError) {
        // Same chain as postFormDefault except for asMcgjYiLuResponseList, which parses the body
        // as a list of clazz items.
        return ((RxHttp$FormParam) RxHttp.postMcgj(McgjAbstractParam.handleMcgjUrl(true,mcgjUrl, false, mUrlParams))
                .setDomainToBaseUrlYiLuIfAbsent()
                .addAll(mUrlParams).setDecoderEnabled(false))
                .asMcgjYiLuResponseList(clazz)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    //登录请求的加密
    public static Disposable postFormEncryptWithLogin(String mcgjUrl, Map<String, ?> mUrlParams, Class clazz, Consumer onSuccess, Consumer<? super Throwable> onError) {
        // Unlike the other posts, the URL goes straight to postMcgjEncrypt without handleMcgjUrl.
        // The raw map is added without string conversion, the decoder setting is left untouched,
        // and the body is parsed by the login-specific parser.
        return ((RxHttp$FormParam) RxHttp.postMcgjEncrypt(mcgjUrl)
                .setDomainToBaseUrlYiLuIfAbsent()
                .addAll(mUrlParams))
                .asMcgjYiLuLoginResponse(clazz)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * 请求加密的json数据方式
     */
    public static Disposable postFormEncryptJson(String url, Map<String, ?> params, Consumer onSuccess, Consumer<? super Throwable> onError) {
        return postFormJson(url, getPostParams(params), onSuccess, onError);
    }

    public static Disposable postFormJson(String mcgjUrl, Map<String,String> mUrlParams, Consumer onSuccess, Consumer<? super Throwable> onError) {
        // No class is given, so asMcgjYiLuResponseJson hands the result to onSuccess without
        // mapping it to a bean.
        return ((RxHttp$FormParam) RxHttp.postMcgj(McgjAbstractParam.handleMcgjUrl(true,mcgjUrl, false, mUrlParams))
                .setDomainToBaseUrlYiLuIfAbsent()
                .addAll(mUrlParams)
                .setDecoderEnabled(false))
                .asMcgjYiLuResponseJson()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * 上传文件用到的方法
     */
    public static Disposable postFormAsUpload(String mcgjUrl, Consumer<Progress<String>> onProgress, Consumer onSuccess, Consumer<? super Throwable> onError, UpFile... upFiles) {
        // Copies the varargs into a list for addFile; when no files are given the loop is skipped
        // and an empty list is added.
        List<UpFile> filesList = new ArrayList<>();
        if (upFiles.length > 0) {
            for (UpFile upFile : upFiles) {
                filesList.add(upFile);
            }
        }
        // An empty map is given to handleMcgjUrl and no form fields are added, so only the files
        // are sent; asUpload reports progress to onProgress on the main thread.
        return ((RxHttp$FormParam) RxHttp.postMcgj(McgjAbstractParam.handleMcgjUrl(true,mcgjUrl, false, new HashMap<String,String>()))
                .setDomainToBaseUrlYiLuIfAbsent()
                .addFile(filesList))
                .asUpload(onProgress, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * 上传文件用到的方法
     */
    public static Disposable postFormAsUpload(String mcgjUrl, Map<String,String> mUrlParams, Consumer<Progress<String>> onProgress, Consumer onSuccess, Consumer<? super Throwable> onError, UpFile... upFiles) {
        List<UpFile> filesList = new ArrayList<>();
        if (upFiles.length > 0) {
            for (UpFile upFile : upFiles) {
                filesList.add(upFile);
            }
        }
        // Here the same map feeds the URL handling and the form fields before the files are
        // attached.
        return ((RxHttp$FormParam) RxHttp.postMcgj(McgjAbstractParam.handleMcgjUrl(true,mcgjUrl, false, mUrlParams))
                .setDomainToBaseUrlYiLuIfAbsent()
                .addAll(mUrlParams)
                .addFile(filesList))
                .asUpload(onProgress, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * 下载文件的方法
     */
    public static Disposable getAsDownload(String mcgjUrl, String destPath, Consumer<Progress<String>> onProgress, Consumer onSuccess, Consumer<? super Throwable> onError) {
        // Uses a plain GET with the URL as given, skipping handleMcgjUrl; asDownload writes the
        // body to destPath and reports progress on the main thread.
        return ((RxHttp$NoBodyParam)RxHttp.get(mcgjUrl)
                .setDomainToBaseUrlYiLuIfAbsent())
                .asDownload(destPath, onProgress, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * Builds a new HashMap, so the input's key order is not kept. Each value goes through string
     * concatenation, so {"page": 2, "name": null} becomes {"page": "2", "name": "null"}. A null
     * params map throws NullPointerException at entrySet.
     */
    public static Map<String, String> getPostParams(Map<String, ?> params) {
        Map<String, String> paramMap = new HashMap<>();
        Set<? extends Map.Entry<String, ?>> entrySet = params.entrySet();
        for (Map.Entry<String, ?> entry : entrySet) {
            paramMap.put(entry.getKey(), entry.getValue() + "");
        }
        return paramMap;
    }

}
