/*
 * Stand-in for the Kwai open SDK's KwaiOpenAPI (com.kwai; not served by Maven Central).
 * Sharing hands the request to the Kwai app, which cannot be called from this build. So sendReq
 * sends nothing, returns false and tells the listeners, on the main thread, that the request
 * failed with ERR_KWAI_UNAVAILABLE.
 */
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class KwaiOpenAPI implements IKwaiOpenAPI {

    public static final int ERR_KWAI_UNAVAILABLE = -1;

    private final String sessionId = UUID.randomUUID().toString();
    private final List<IKwaiAPIEventListener> listeners = new ArrayList<>();

    public KwaiOpenAPI(Context context) {
    }

    @Override
    public void setOpenSdkConfig(OpenSdkConfig config) {
    }

    @Override
    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        listeners.add(listener);
    }

    /** Removes every listener. */
    @Override
    public void removeKwaiAPIEventListerer() {
        listeners.clear();
    }

    @Override
    public String getOpenAPISessionId() {
        return sessionId;
    }

    @Override
    public boolean sendReq(BaseReq req, Activity activity) {
        final BaseResp resp = new BaseResp(req, ERR_KWAI_UNAVAILABLE, "the Kwai app is not available");
        final List<IKwaiAPIEventListener> current = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IKwaiAPIEventListener listener : current) {
                listener.onRespResult(resp);
            }
        });
        return false;
    }
}
