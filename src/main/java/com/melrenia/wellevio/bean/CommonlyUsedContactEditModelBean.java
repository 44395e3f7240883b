package com.melrenia.wellevio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of my/MyContactsList: a header hint and the contact rows in their saved order.
 */
public class CommonlyUsedContactEditModelBean {

    private String header;
    private List<LBean> l;

    public String getHeader() {
        return header;
    }

    public List<LBean> getL() {
        return l;
    }

    /**
     * One contact: id, phone v, name v1; status 1 means hidden. Passed to EditContactActivity as
     * a Serializable extra.
     */
    public static class LBean implements Serializable {

        private String id;
        private String v;
        private String v1;
        private int status;

        public String getId() {
            return id;
        }

        public String getV() {
            return v;
        }

        public String getV1() {
            return v1;
        }

        public int getStatus() {
            return status;
        }
    }
}
