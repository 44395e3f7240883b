package com.wellevio.android.sdk.realcarweb.realcarweblib.realcar;

import com.melrenia.wellevio.utils.BocaiStatusBarUtil;

/**
 * The RealCar web library's status bar helpers; the same as the app's BocaiStatusBarUtil.
 */
public class StatusBarUtil extends BocaiStatusBarUtil {
}
