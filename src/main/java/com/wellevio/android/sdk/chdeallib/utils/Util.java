package com.wellevio.android.sdk.chdeallib.utils;

/**
 * The deal SDK's click throttle; the same as the app's utils.Util.
 */
public class Util extends com.melrenia.wellevio.utils.Util {
}
