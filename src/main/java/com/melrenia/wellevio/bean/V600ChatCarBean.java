package com.melrenia.wellevio.bean;

/**
 * Reply of message/getMessageInit for a car: the car shown in the bar above the chat input, ready
 * to be sent as a car card.
 */
public class V600ChatCarBean {

    private LBean l;

    public LBean getL() {
        return l;
    }

    public static class LBean {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        /**
         * The car: picture, title, colour line (title2), price, guide price (price2) and the two
         * labels (verification status and export icon text).
         */
        public static class InfoBean {

            private int id;
            private String image;
            private String title;
            private String title2;
            private String price;
            private String price2;
            private String verify_status;
            private String ckIcon;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public String getTitle2() {
                return title2;
            }

            public String getPrice() {
                return price;
            }

            public String getPrice2() {
                return price2;
            }

            public String getVerify_status() {
                return verify_status;
            }

            public String getCkIcon() {
                return ckIcon;
            }
        }
    }
}
