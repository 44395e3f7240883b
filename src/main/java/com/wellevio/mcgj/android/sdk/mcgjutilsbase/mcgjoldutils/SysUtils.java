package com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils;

/**
 * The broker SDK's screen helpers (Dp2Px, getScreenWidth) are the app's own.
 */
public class SysUtils extends com.melrenia.wellevio.utils.SysUtils {
}
