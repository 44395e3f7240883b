package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.content.Context;

/**
 * The host's user page and chat, opened from the real-car pages.
 */
public interface IHostAppHelp168Functions {
    void toUserCenter(Context context, String uid);

    void toMessageList(Context context, String uid, String userName, String carInfo);
}
