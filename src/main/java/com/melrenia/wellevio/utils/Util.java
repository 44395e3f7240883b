package com.melrenia.wellevio.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Click throttles and small format helpers.
 */
public class Util {

    private static final long CLICK_INTERVAL = 800;
    private static final long QUICK_CLICK_INTERVAL = 300;
    private static long lastClickTime;
    private static long lastQuickClickTime;

    /**
     * False when called again within 800 ms of the last accepted call, so a double tap starts
     * only one action.
     */
    public static synchronized boolean checkClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Like checkClick with a 300 ms window, for controls that may be tapped in quick succession.
     */
    public static synchronized boolean checkQuickClick() {
        long now = System.currentTimeMillis();
        if (now - lastQuickClickTime < QUICK_CLICK_INTERVAL) {
            return false;
        }
        lastQuickClickTime = now;
        return true;
    }

    /**
     * Lossless bytes of bmp for WeChat thumbnails; see PictureUtil.bitmapToByteArray.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        return PictureUtil.bitmapToByteArray(bmp, needRecycle);
    }

    /**
     * Groups an 11-digit mobile number as 3-4-4, e.g. "13812345678" gives "138 1234 5678".
     * Other text is returned as it is.
     */
    public static String separateTelephone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String digits = phone.replace(" ", "");
        if (digits.length() != 11) {
            return phone;
        }
        return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
    }
}
