/*
 * Stand-in for the Kwai open SDK's OpenSdkConfig (com.kwai; not served by Maven Central).
 * How the SDK would open the Kwai app; with no Kwai app to open (see KwaiOpenAPI) the settings are
 * taken and not used.
 */
package com.kwai.opensdk.sdk.model.base;

public class OpenSdkConfig {

    public static class Builder {

        public Builder setGoToMargetAppNotInstall(boolean value) {
            return this;
        }

        public Builder setGoToMargetAppVersionNotSupport(boolean value) {
            return this;
        }

        public Builder setSetNewTaskFlag(boolean value) {
            return this;
        }

        public Builder setSetClearTaskFlag(boolean value) {
            return this;
        }

        public Builder setShowDefaultLoading(boolean value) {
            return this;
        }

        public OpenSdkConfig build() {
            return new OpenSdkConfig();
        }
    }
}
