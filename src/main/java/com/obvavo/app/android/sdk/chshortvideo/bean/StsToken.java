package com.obvavo.app.android.sdk.chshortvideo.bean;

/**
 * Temporary upload credentials from common/videoStsAuth ("l"), read by Gson under these names.
 */
public class StsToken {

    private String AccessKeyId;
    private String AccessKeySecret;
    private String SecurityToken;
    private String Expiration;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public String getExpiration() {
        return Expiration;
    }
}
