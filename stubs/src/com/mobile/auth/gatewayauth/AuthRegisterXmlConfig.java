/*
 * Stand-in for the carrier one-tap sign-in SDK's AuthRegisterXmlConfig
 * (com.mobile.auth.gatewayauth; a vendor AAR not served by Maven Central). Would inflate a custom
 * layout on the sign-in page; the stand-in never shows that page (see PhoneNumberAuthHelper), so
 * the builder only lets the app's configuration code run.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {

    public static class Builder {

        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig();
        }
    }
}
