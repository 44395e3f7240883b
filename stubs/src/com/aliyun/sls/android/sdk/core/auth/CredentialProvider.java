/*
 * Stand-in for the Aliyun log service SDK's CredentialProvider (com.aliyun.sls.android.sdk; not
 * served by Maven Central). The keys a LOGClient would sign its requests with.
 */
package com.aliyun.sls.android.sdk.core.auth;

public abstract class CredentialProvider {
}
