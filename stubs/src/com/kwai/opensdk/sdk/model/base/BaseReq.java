/*
 * Stand-in for the Kwai open SDK's BaseReq (com.kwai; not served by Maven Central).
 * What every request to the Kwai app carries.
 */
package com.kwai.opensdk.sdk.model.base;

public abstract class BaseReq {

    public String sessionId;
    /** Echoed in the answer, so the caller can tell its requests apart. */
    public String transaction;
    private String[] platformArray = new String[0];

    public void setPlatformArray(String[] platformArray) {
        this.platformArray = platformArray;
    }

    public String[] getPlatformArray() {
        return platformArray;
    }

    /** The request's kind, echoed in the answer's getCommand. */
    public abstract String getCommand();
}
