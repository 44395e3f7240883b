/*
 * Stand-in for the Aliyun log service SDK's PostLogResult (com.aliyun.sls.android.sdk; not served
 * by Maven Central). The answer to a successful post; the stand-in client never makes one.
 */
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
}
