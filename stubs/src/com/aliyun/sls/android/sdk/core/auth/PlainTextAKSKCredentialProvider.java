/*
 * Stand-in for the Aliyun log service SDK's PlainTextAKSKCredentialProvider
 * (com.aliyun.sls.android.sdk; not served by Maven Central). A plain key pair.
 */
package com.aliyun.sls.android.sdk.core.auth;

public class PlainTextAKSKCredentialProvider extends CredentialProvider {

    public PlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
