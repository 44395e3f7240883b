package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Reply of the car-type request of TwoListPopupWindow: the series groups of a brand. Each group
 * holds rows with a key k, a shown value v and an optional section title.
 */
public class FindCarTypeBean {

    private LBeanX l;

    public LBeanX getL() {
        return l;
    }

    public static class LBeanX {

        private List<PsidBean> psid;

        public List<PsidBean> getPsid() {
            return psid;
        }

        public static class PsidBean {

            private List<LBean> l;

            public List<LBean> getL() {
                return l;
            }

            public static class LBean {

                private String k;
                private String v;
                private String title;

                public String getK() {
                    return k;
                }

                public String getV() {
                    return v;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
