package com.melrenia.wellevio.bean;

/**
 * Answer of userAuth/FaceVerify. l.t is "1" when the face passed, "0" when it failed; msg is the
 * text of the result screen and kefu the customer-service phone.
 */
public class FaceChcekResultBean {

    private LBean l;

    public LBean getL() {
        return l;
    }

    public static class LBean {

        private String t;
        private String msg;
        private String kefu;

        public String getT() {
            return t;
        }

        public String getMsg() {
            return msg;
        }

        public String getKefu() {
            return kefu;
        }
    }
}
