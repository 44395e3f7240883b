/*
 * Stand-in for the Aliyun log service producer's LogProducerClient
 * (com.aliyun.sls.android.producer; not served by Maven Central). The log service is a remote
 * cloud service that this build cannot reach, so no log is taken: addLog answers
 * LOG_PRODUCER_SERVICE_UNAVAILABLE and the callback, having no send to report, is never called.
 */
package com.aliyun.sls.android.producer;

public class LogProducerClient {

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) {
    }

    public LogProducerResult addLog(Log log) {
        return LogProducerResult.LOG_PRODUCER_SERVICE_UNAVAILABLE;
    }
}
