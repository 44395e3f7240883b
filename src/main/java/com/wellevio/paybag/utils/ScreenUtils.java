package com.wellevio.paybag.utils;

/**
 * The wallet SDK's screen helpers; the same as the app's utils.ScreenUtils.
 */
public class ScreenUtils extends com.melrenia.wellevio.utils.ScreenUtils {
}
