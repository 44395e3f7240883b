package com.melrenia.wellevio.bean;

/**
 * Accounts saved for the account switcher; AccountListDataSaveUtil keeps the list of children.
 */
public class SwitchAcountBean {

    /**
     * One account saved on this device for switching: uid, the phone or name shown, the avatar
     * url and the login token (U).
     */
    public static class SwitchAcountBeanChild {

        private String uid;
        private String phone;
        private String avUrl;
        private String token;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAvUrl() {
            return avUrl;
        }

        public void setAvUrl(String avUrl) {
            this.avUrl = avUrl;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

    }

}
