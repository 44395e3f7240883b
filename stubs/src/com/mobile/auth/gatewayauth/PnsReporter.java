/*
 * Stand-in for the carrier one-tap sign-in SDK's log reporter (com.mobile.auth.gatewayauth; a
 * vendor AAR not served by Maven Central). The stand-in SDK writes no log of its own.
 */
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    public void setLoggerEnable(boolean enable) {
    }
}
