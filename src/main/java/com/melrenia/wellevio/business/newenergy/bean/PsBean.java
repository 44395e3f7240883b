/*
 * Plain data holder in three nested levels, all fields strings or lists. The outer object carries
 * t and a list of PsBeanInner. Each PsBeanInner carries its own t, a letter and a list of PsInfo.
 * Each PsInfo carries a name, psid and count. Every setter returns its own object, so calls can be
 * chained, as in new PsInfo().setName(n).setCount("5").
 */
package com.melrenia.wellevio.business.newenergy.bean;

import java.util.List;

public class PsBean {

    private String t;
    private List<PsBeanInner> l;

    public String getT() {
        return t;
    }

    public PsBean setT(String t) {
        this.t = t;
        return this;
    }

    public List<PsBeanInner> getL() {
        return l;
    }

    public PsBean setL(List<PsBeanInner> l) {
        this.l = l;
        return this;
    }

    public static class PsBeanInner {
        private String t;
        private List<PsInfo> l;
        private String letter;

        public String getT() {
            return t;
        }

        public PsBeanInner setT(String t) {
            this.t = t;
            return this;
        }

        public List<PsInfo> getL() {
            return l;
        }

        public PsBeanInner setL(List<PsInfo> l) {
            this.l = l;
            return this;
        }

        public String getLetter() {
            return letter;
        }

        public PsBeanInner setLetter(String letter) {
            this.letter = letter;
            return this;
        }

        public static class PsInfo {

            /**
             * These fields are package-private rather than private, so classes in this package can
             * read and write them directly as well as through the accessors.
             */
            String name;
            String psid;
            /**
             * Count is kept as a string; the adapter in this package shows it only when it is
             * non-empty and appends 条 to it.
             */
            String count;

            public String getName() {
                return name;
            }

            public PsInfo setName(String name) {
                this.name = name;
                return this;
            }

            public String getPsid() {
                return psid;
            }

            public PsInfo setPsid(String psid) {
                this.psid = psid;
                return this;
            }

            public String getCount() {
                return count;
            }

            public PsInfo setCount(String count) {
                this.count = count;
                return this;
            }
        }
    }
}
