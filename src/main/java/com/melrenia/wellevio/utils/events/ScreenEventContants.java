/*
 * Holds the latest screen touch point as shared static X and Y floats.
 */
package com.melrenia.wellevio.utils.events;

public class ScreenEventContants {
    /**
     * 屏幕触摸点的X坐标
     */
    public static float xPoint;
    /**
     * 屏幕触摸点的Y坐标
     */
    public static float yPoint;
}
