package com.wellevio.mcgj.android.sdk.uikit.toast;

import com.melrenia.wellevio.utils.ToastUtil;

/**
 * The uikit's toast is the app's plain toast (show).
 */
public class McgjToastUtil extends ToastUtil {
}
