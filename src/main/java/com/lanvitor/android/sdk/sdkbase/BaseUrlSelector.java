/*
 * Holds the development, pre-release and production base URLs set through Builder, and select
 * picks one of them per build type. Builder may leave any URL unset.
 */
package com.lanvitor.android.sdk.sdkbase;

/**
 * One base URL per build type. A build type with no URL of its own (TEST always) falls back to
 * the production URL.
 */
public class BaseUrlSelector {

    private final String devUrl;
    private final String preUrl;
    private final String prodUrl;

    private BaseUrlSelector(Builder builder) {
        this.devUrl = builder.devUrl;
        this.preUrl = builder.preUrl;
        this.prodUrl = builder.prodUrl;
    }

    public String select(BuildType buildType) {
        String url = null;
        // A null build type is treated as PROD. TEST and PROD both reach the default branch.
        switch (buildType == null ? BuildType.PROD : buildType) {
            case DEV:
                url = devUrl;
                break;
            case PRE:
                url = preUrl;
                break;
            default:
                url = prodUrl;
                break;
        }
        // Example: select(DEV) with devUrl left empty returns prodUrl, and with devUrl set it
        // returns devUrl unchanged.
        return url == null || url.length() == 0 ? prodUrl : url;
    }

    public static class Builder {
        private String devUrl;
        private String preUrl;
        private String prodUrl;

        public Builder setDevUrl(String devUrl) {
            this.devUrl = devUrl;
            return this;
        }

        public Builder setPreUrl(String preUrl) {
            this.preUrl = preUrl;
            return this;
        }

        public Builder setProdUrl(String prodUrl) {
            this.prodUrl = prodUrl;
            return this;
        }

        public BaseUrlSelector build() {
            return new BaseUrlSelector(this);
        }
    }
}
