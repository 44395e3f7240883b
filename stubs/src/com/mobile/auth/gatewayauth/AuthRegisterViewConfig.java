/*
 * Stand-in for the carrier one-tap sign-in SDK's AuthRegisterViewConfig
 * (com.mobile.auth.gatewayauth; a vendor AAR not served by Maven Central). Would place a custom
 * view on the sign-in page; the stand-in never shows that page (see PhoneNumberAuthHelper), so
 * the builder only lets the app's configuration code run.
 */
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterViewConfig {

    public static class RootViewId {
        public static final int ROOT_VIEW_ID_BODY = 1;
    }

    public static class Builder {

        public Builder setView(View view) {
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig();
        }
    }
}
