package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Reply of my/myCompanyApplyStatus: a header notice and the applied company's rows. The rows come
 * in a fixed order (name, address, position, manager); each has a title t and a value v, and the
 * manager row also carries the avatar (v2) and the phone (v3).
 */
public class ApplyAddCompanyResultBean {

    private String header;
    private List<DetailBean> detail;

    public String getHeader() {
        return header;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {

        private String t;
        private String v;
        private String v2;
        private String v3;

        public String getT() {
            return t;
        }

        public String getV() {
            return v;
        }

        public String getV2() {
            return v2;
        }

        public String getV3() {
            return v3;
        }
    }
}
