/*
 * Native handlers behind CommonBridgeApi's script methods; each gets the page's raw argument plus
 * a CompletionHandler and returns nothing, so every reply to the page must go through that handler
 * as a String.
 */
package com.melrenia.wellevio.view.dsbridge;

public interface CommonBridgeApiInterface {

    /**
     * The implementation decides the shape of msg, because nothing before it parses the argument.
     */
    void toCollecteUsageInfoJson(Object msg, CompletionHandler<String> handler);

    /**
     * 选择城市 reextend方面返回参数用 pcity_name city_name
     */
    void selectCity(Object msg, CompletionHandler<String> handler);

    /**
     * 选择品牌 reextend方面返回参数用 bname cname sname
     */
    void selectCar(Object msg, CompletionHandler<String> handler);

    void nativeSetTitle(Object msg, CompletionHandler<String> handler);

    /**
     * The page receives an answer only if the implementation calls one of handler's complete
     * methods.
     */
    void nativeIsToLogin(Object msg, CompletionHandler<String> handler);

    void nativeToLogin(Object msg, CompletionHandler<String> handler);

    void openNativeQrCode(Object msg, CompletionHandler<String> handler);

    void nativeToWithDrawal(Object msg, CompletionHandler<String> handler);

    void nativeSaveImg(Object msg, CompletionHandler<String> handler);

    void nativeShareMiniProgram(Object msg, CompletionHandler<String> handler);

    /**
     * 分享普通链接
     */
    void nativeShareUrlLine(Object msg, CompletionHandler<String> handler);

    void nativeDeviceInfo(Object msg, CompletionHandler<String> handler);

    void toNativeVideoDetail(Object msg, CompletionHandler<String> handler);

    void toWebview(Object msg, CompletionHandler<String> handler);

    void uploadVideoToAli(Object msg, CompletionHandler<String> handler);

    void closeAllWebview(Object msg, CompletionHandler<String> handler);

    void nativeGoBack(Object msg, CompletionHandler<String> handler);

    void isListenerNativeBack(Object msg, CompletionHandler<String> handler);

    void routerGoToNativePage(Object msg, CompletionHandler<String> handler);

    void isPadding(Object msg, CompletionHandler<String> handler);

    void keyGoToNativePage(Object msg, CompletionHandler<String> handler);

    /**
     * 注册通知，用于用户从别的页面回到当前页面使用
     */
    void registerViewData(Object msg, CompletionHandler<String> handler);

    /**
     * Paired with stringDecryptJson; both take msg and reply through handler, so the converted
     * text travels back as a String.
     */
    void jsonEncryptString(Object msg, CompletionHandler<String> handler);

    void stringDecryptJson(Object msg, CompletionHandler<String> handler);

    /**
     * Payment results can only reach the page through handler, since this method returns void.
     */
    void toWalletPay(Object msg, CompletionHandler<String> handler);

    void showToast(Object msg, CompletionHandler<String> handler);

    /**
     * 关闭基础组件当前页面
     */
    void chCloseVerifyCode(Object msg, CompletionHandler<String> handler);

    void handCouponSelect(Object msg, CompletionHandler<String> handler);

    void nativeToOpenAppRouter(Object msg, CompletionHandler<String> handler);

    /**
     * 隐藏状态栏和tabbar，仅留出返回按钮在状态栏下
     * 但返回也通知H5，让H5做页面返回
     * 关闭后再恢复所有
     */
    void hiddenStatusBar(Object msg, CompletionHandler<String> handler);

}
