package com.wellevio.mcgj.android.sdk.uikit.utils;

/**
 * The uikit's popup helpers (showInputDialog) are the app's own.
 */
public class XpopupUtils extends com.melrenia.wellevio.utils.XpopupUtils {
}
