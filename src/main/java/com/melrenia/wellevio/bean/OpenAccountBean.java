package com.melrenia.wellevio.bean;

/**
 * Reply of my/getAddPubCardPage: the shop name that the corporate account is opened for.
 */
public class OpenAccountBean {

    private LBean l;

    public LBean getL() {
        return l;
    }

    public static class LBean {

        private String shopName;

        public String getShopName() {
            return shopName;
        }
    }
}
