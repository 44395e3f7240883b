/*
 * Asks Huawei's system notch helper, through reflection, whether the screen has a notch and how
 * large it is, so the code also loads on devices that lack that class. It also reads the system
 * status bar height. The two reflective methods log which failure happened (class missing, method
 * missing, anything else) and fall back to false or {0, 0}. Because their return sits inside
 * finally, any throwable is discarded and callers always get a value.
 */
package com.melrenia.wellevio.utils;

import android.content.Context;

import java.lang.reflect.Method;

public class HuaWeiNotchInScreenUtils {

    private static final String TAG = "HuaWeiNotchInScreenUtil";

    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // If the reflective call fails or returns something that is not a Boolean, the
            // exception lands in a catch block and ret stays false.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtil.e(TAG, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e(TAG, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e(TAG, "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    public static int[] getNotchSize(Context context) {
        // {0, 0} is the result on any failure. On success the array is exactly whatever the system
        // method returned.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtil.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("test", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }

    public static int getStatusBarHeight(Context context) {
        // 获取status_bar_height资源的ID
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, so in that case the height
        // stays 0 and getDimensionPixelSize is never called with an invalid ID.
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
