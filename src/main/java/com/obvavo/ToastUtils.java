package com.obvavo;

/**
 * Toasts without a context at hand; they go through utilcode's ToastUtils, which uses the
 * application context.
 */
public class ToastUtils {

    public static void showShort(String msg) {
        com.blankj.utilcode.util.ToastUtils.showShort(msg);
    }

    public static void showLong(String msg) {
        com.blankj.utilcode.util.ToastUtils.showLong(msg);
    }
}
