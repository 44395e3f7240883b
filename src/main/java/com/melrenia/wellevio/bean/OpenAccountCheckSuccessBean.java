/*
 * Holds the check result under the key l, which is null when the reply leaves that key out. All
 * three values stay strings, so a caller tests success against the text "1" and not a number.
 */
package com.melrenia.wellevio.bean;

/**
 * Reply of my/CheckPubBankCard: success "1" or "0"; on "0" error_num and error_msg say why.
 */
public class OpenAccountCheckSuccessBean {

    private LBean l;

    public LBean getL() {
        return l;
    }

    public static class LBean {

        private String success;
        private String error_num;
        private String error_msg;

        public String getSuccess() {
            return success;
        }

        public String getError_num() {
            return error_num;
        }

        public String getError_msg() {
            return error_msg;
        }
    }
}
