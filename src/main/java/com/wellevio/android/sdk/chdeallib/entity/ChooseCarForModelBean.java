package com.wellevio.android.sdk.chdeallib.entity;

/**
 * A car model chosen in the deal SDK's model picker; LBean is one model, as handed on (as JSON)
 * to the screens that publish a car of it.
 */
public class ChooseCarForModelBean {

    public static class LBean {

        private String psid;
        private String mid;
        private String name;
        /**
         * The model type as digits, e.g. "1".
         */
        private String mode;

        public String getPsid() {
            return psid;
        }

        public String getMid() {
            return mid;
        }

        public String getName() {
            return name;
        }

        public String getMode() {
            return mode;
        }
    }
}
