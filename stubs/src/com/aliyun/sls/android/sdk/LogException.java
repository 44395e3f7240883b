/*
 * Stand-in for the Aliyun log service SDK's LogException (com.aliyun.sls.android.sdk; not served
 * by Maven Central). A request to the log service that did not succeed.
 */
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {

    public LogException(String message) {
        super(message);
    }
}
