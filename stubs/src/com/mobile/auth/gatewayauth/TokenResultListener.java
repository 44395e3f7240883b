/*
 * Stand-in for the carrier one-tap sign-in SDK's TokenResultListener (com.mobile.auth.gatewayauth;
 * a vendor AAR not served by Maven Central). Each result is JSON that TokenRet.fromJson reads.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
