/*
 * Stand-in for the Aliyun log service SDK's CompletedCallback (com.aliyun.sls.android.sdk; not
 * served by Maven Central). Told how an asynchronous request ended.
 */
package com.aliyun.sls.android.sdk.core.callback;

import com.aliyun.sls.android.sdk.LogException;

public interface CompletedCallback<Request, Result> {

    void onSuccess(Request request, Result result);

    void onFailure(Request request, LogException exception);
}
