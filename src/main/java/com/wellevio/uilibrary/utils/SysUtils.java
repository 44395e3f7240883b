package com.wellevio.uilibrary.utils;

/**
 * The UI library's screen and status bar helpers; the same as the app's utils.SysUtils.
 */
public class SysUtils extends com.melrenia.wellevio.utils.SysUtils {
}
