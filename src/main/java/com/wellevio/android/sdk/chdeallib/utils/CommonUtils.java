package com.wellevio.android.sdk.chdeallib.utils;

import com.melrenia.wellevio.utils.DpUtil;

/**
 * The deal SDK's dp to pixels; the same as the app's utils.DpUtil.
 */
public class CommonUtils extends DpUtil {
}
