/*
 * Stand-in for the Kwai open SDK's IKwaiAPIEventListener (com.kwai; not served by Maven Central).
 * Told the answer to each request sent with IKwaiOpenAPI.sendReq.
 */
package com.kwai.opensdk.sdk.openapi;

import com.kwai.opensdk.sdk.model.base.BaseResp;

public interface IKwaiAPIEventListener {

    void onRespResult(BaseResp resp);
}
