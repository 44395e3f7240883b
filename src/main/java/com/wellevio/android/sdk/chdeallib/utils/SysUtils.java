package com.wellevio.android.sdk.chdeallib.utils;

/**
 * The deal SDK's screen and status bar helpers; the same as the app's utils.SysUtils.
 */
public class SysUtils extends com.melrenia.wellevio.utils.SysUtils {
}
