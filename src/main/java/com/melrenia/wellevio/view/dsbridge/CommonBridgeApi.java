/*
 * Bridge object for page script in which every method is an asynchronous call: it takes the page's
 * argument and a CompletionHandler, and passes both unchanged to a CommonBridgeApiInterface. No
 * parsing, reply or thread switch happens here, so the implementation decides what msg means and
 * when, or whether, handler is completed. The implementation may be null, and then every call is
 * ignored.
 */
package com.melrenia.wellevio.view.dsbridge;

import android.webkit.JavascriptInterface;

public class CommonBridgeApi {

    /**
     * Set once in the constructor and checked on each call; when it is null the handler is dropped
     * uncompleted, so the page's callback receives no reply.
     */
    private CommonBridgeApiInterface commonBridgeApiInterface;

    public CommonBridgeApi(CommonBridgeApiInterface commonBridgeApiInterface) {
        this.commonBridgeApiInterface = commonBridgeApiInterface;
    }

    /**
     * The handler is the only path back to the page: this method returns nothing, and the reply
     * arrives whenever the implementation completes the handler.
     */
    @JavascriptInterface
    public void toCollecteUsageInfoJson(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.toCollecteUsageInfoJson(msg, handler);
        }
    }

    /**
     * 选择城市 reextend方面返回参数用 pcity_name city_name
     */
    @JavascriptInterface
    public void selectCity(Object msg, CompletionHandler<String> handler) {
        // Both arguments go through as received; sending the picked city back to the page is left
        // to the implementation, through handler.
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.selectCity(msg, handler);
        }
    }

    /**
     * 选择品牌 reextend方面返回参数用 bname cname sname
     */
    @JavascriptInterface
    public void selectCar(Object msg, CompletionHandler<String> handler) {
        // The returned names listed above are produced by the implementation, not here; this line
        // only relays the request.
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.selectCar(msg, handler);
        }
    }

    /**
     * Nothing in msg is read here; its format is whatever the implementation expects.
     */
    @JavascriptInterface
    public void nativeSetTitle(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeSetTitle(msg, handler);
        }
    }

    /**
     * Like the other bridge methods, this returns at once; the implementation may complete handler
     * later, after this call has already returned to script.
     */
    @JavascriptInterface
    public void nativeIsToLogin(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeIsToLogin(msg, handler);
        }
    }

    @JavascriptInterface
    public void nativeToLogin(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeToLogin(msg, handler);
        }
    }


    /**
     * The handler is passed on as a reference, so the implementation can keep it and complete it
     * after later events.
     */
    @JavascriptInterface
    public void openNativeQrCode(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.openNativeQrCode(msg, handler);
        }
    }

    @JavascriptInterface
    public void nativeToWithDrawal(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeToWithDrawal(msg, handler);
        }
    }

    @JavascriptInterface
    public void nativeSaveImg(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeSaveImg(msg, handler);
        }
    }

    @JavascriptInterface
    public void nativeShareMiniProgram(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeShareMiniProgram(msg, handler);
        }
    }

    /**
     * 分享普通链接
     */
    @JavascriptInterface
    public void nativeShareUrlLine(Object msg, CompletionHandler<String> handler) {
        // No check is made on msg, so a missing or malformed link reaches the implementation
        // unchanged.
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeShareUrlLine(msg, handler);
        }
    }

    /**
     * Whatever the reply contains, it reaches script only through handler and only as a String,
     * the type parameter that every method here uses.
     */
    @JavascriptInterface
    public void nativeDeviceInfo(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeDeviceInfo(msg, handler);
        }
    }

    @JavascriptInterface
    public void toNativeVideoDetail(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.toNativeVideoDetail(msg, handler);
        }
    }

    @JavascriptInterface
    public void toWebview(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.toWebview(msg, handler);
        }
    }

    /**
     * Completion timing belongs entirely to the implementation; through handler's setProgressData
     * it can send values before the final complete.
     */
    @JavascriptInterface
    public void uploadVideoToAli(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.uploadVideoToAli(msg, handler);
        }
    }

    @JavascriptInterface
    public void closeAllWebview(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.closeAllWebview(msg, handler);
        }
    }

    @JavascriptInterface
    public void nativeGoBack(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeGoBack(msg, handler);
        }
    }

    @JavascriptInterface
    public void isListenerNativeBack(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.isListenerNativeBack(msg, handler);
        }
    }

    @JavascriptInterface
    public void routerGoToNativePage(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.routerGoToNativePage(msg, handler);
        }
    }

    @JavascriptInterface
    public void isPadding(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.isPadding(msg, handler);
        }
    }
    /**
     * 注册通知，用于用户从别的页面回到当前页面使用
     */
    @JavascriptInterface
    public void registerViewData(Object msg, CompletionHandler<String> handler) {
        // Only passes the registration on; keeping handler so the page can be notified later is up
        // to the implementation.
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.registerViewData(msg, handler);
        }
    }

    /**
     * Neither encryption nor decryption happens in this class; both directions are relayed, and
     * the output reaches the page through handler.
     */
    @JavascriptInterface
    public void jsonEncryptString(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.jsonEncryptString(msg, handler);
        }
    }

    @JavascriptInterface
    public void stringDecryptJson(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.stringDecryptJson(msg, handler);
        }
    }

    /**
     * Relays the payment request only; no amount or other field in msg is validated here.
     */
    @JavascriptInterface
    public void toWalletPay(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.toWalletPay(msg, handler);
        }
    }

    @JavascriptInterface
    public void showToast(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.showToast(msg, handler);
        }
    }

    /**
     * 关闭基础组件当前页面
     */
    @JavascriptInterface
    public void chCloseVerifyCode(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.chCloseVerifyCode(msg, handler);
        }
    }

    @JavascriptInterface
    public void handCouponSelect(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.handCouponSelect(msg, handler);
        }
    }

    @JavascriptInterface
    public void nativeToOpenAppRouter(Object msg, CompletionHandler<String> handler) {
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.nativeToOpenAppRouter(msg, handler);
        }
    }

    /**
     * 隐藏状态栏和tabbar，仅留出返回按钮在状态栏下
     * 但返回也通知H5，让H5做页面返回
     * 关闭后再恢复所有
     */
    @JavascriptInterface
    public void hiddenStatusBar(Object msg, CompletionHandler<String> handler) {
        // Only relays the request; hiding and later restoring the bars, and passing the back press
        // to the page, are done by the implementation.
        if (commonBridgeApiInterface != null) {
            commonBridgeApiInterface.hiddenStatusBar(msg, handler);
        }
    }

}
