/*
 * Stand-in for the Aliyun log service producer's LogProducerResult
 * (com.aliyun.sls.android.producer; not served by Maven Central). What addLog did with a log.
 */
package com.aliyun.sls.android.producer;

public enum LogProducerResult {

    LOG_PRODUCER_OK,
    /** The log service cannot be reached, so the log was not taken. */
    LOG_PRODUCER_SERVICE_UNAVAILABLE;

    public boolean isLogProducerResultOk() {
        return this == LOG_PRODUCER_OK;
    }
}
