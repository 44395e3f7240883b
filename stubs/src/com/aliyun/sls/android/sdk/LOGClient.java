/*
 * Stand-in for the Aliyun log service SDK's LOGClient (com.aliyun.sls.android.sdk; not served by
 * Maven Central). The log service is a remote cloud service that this build cannot reach, so
 * every post is reported to the callback's onFailure, and nothing is sent.
 */
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.CredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

public class LOGClient {

    public LOGClient(Context context, String endpoint, CredentialProvider credentialProvider,
                     ClientConfiguration configuration) {
    }

    public void asyncPostLog(PostLogRequest request,
                             CompletedCallback<PostLogRequest, PostLogResult> callback) throws LogException {
        if (callback != null) {
            callback.onFailure(request, new LogException("the log service is not available in this build"));
        }
    }
}
