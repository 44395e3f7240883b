/*
 * Stand-in for the Aliyun log service SDK's StsTokenCredentialProvider (com.aliyun.sls.android.sdk;
 * not served by Maven Central). Temporary keys with their security token.
 */
package com.aliyun.sls.android.sdk.core.auth;

public class StsTokenCredentialProvider extends CredentialProvider {

    public StsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
    }
}
