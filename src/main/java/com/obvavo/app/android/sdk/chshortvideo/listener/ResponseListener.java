/*
 * Callback pair for one request: a success result object or a failure string.
 */
package com.obvavo.app.android.sdk.chshortvideo.listener;

public interface ResponseListener {

    void success(Object result);

    void fail(String request);
}
