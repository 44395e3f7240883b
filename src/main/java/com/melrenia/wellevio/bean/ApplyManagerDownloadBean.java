package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Admin authorization files as sent by the server: in l, one entry per file with its title t,
 * its preview picture v and the full-size file v_big.
 */
public class ApplyManagerDownloadBean {

    private List<LBean> l;

    public List<LBean> getL() {
        return l;
    }

    public static class LBean {
        private String t;
        private String v;
        private String v_big;

        public String getT() {
            return t;
        }

        public String getV() {
            return v;
        }

        public String getV_big() {
            return v_big;
        }
    }
}
