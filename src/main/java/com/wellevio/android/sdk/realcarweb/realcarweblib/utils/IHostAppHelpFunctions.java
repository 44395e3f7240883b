package com.wellevio.android.sdk.realcarweb.realcarweblib.utils;

import android.content.Context;

import java.util.Map;

/**
 * What the real-car pages ask of the host app: its screens, a new login and event tracking.
 */
public interface IHostAppHelpFunctions {
    void toAuthHome(Context context);

    void pleaseLoginAgain(Context context);

    void toTrack(String eventId);

    void toTrack(String eventId, Map<String, String> params);

    void toCH168FindCar(Context context);

    void toMcgjOrderList(Context context);

    void toUserCenter(Context context, String uid);
}
