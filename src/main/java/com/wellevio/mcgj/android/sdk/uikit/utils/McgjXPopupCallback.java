package com.wellevio.mcgj.android.sdk.uikit.utils;

import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * Popup lifecycle callback whose methods do nothing, for callers that override only the ones
 * they need (and call super).
 */
public class McgjXPopupCallback extends SimpleCallback {
}
