package com.melrenia.wellevio.bean;

/**
 * Answer of userAuth/CheckFaceAuth. l.t is "0" when the face is verified, "1" when the user must
 * call customer service (kefu), "2" when verification is needed with the biz token.
 */
public class CheckFaceAuthBean {

    private LBean l;

    public LBean getL() {
        return l;
    }

    public static class LBean {

        private String t;
        private String msg;
        private String kefu;
        private String token;

        public String getT() {
            return t;
        }

        public String getMsg() {
            return msg;
        }

        public String getKefu() {
            return kefu;
        }

        public String getToken() {
            return token;
        }
    }
}
