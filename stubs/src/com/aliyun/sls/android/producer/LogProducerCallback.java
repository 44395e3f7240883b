/*
 * Stand-in for the Aliyun log service producer's LogProducerCallback
 * (com.aliyun.sls.android.producer; not served by Maven Central). Told the outcome of each send.
 */
package com.aliyun.sls.android.producer;

public interface LogProducerCallback {

    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
