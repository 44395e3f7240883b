/*
 * Holds a mustNum count and a list of LBeanX groups, each of which inherits a list of LBean
 * entries from ModelList, so the data nests two levels deep.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

public class FindCarChooseBrandBean {

    private int mustNum;

    public int getMustNum() {
        return mustNum;
    }

    public void setMustNum(int mustNum) {
        this.mustNum = mustNum;
    }

    /**
     * This field has no annotation, so Gson binds it to the key l by name, and each LBeanX again
     * reads key l through ModelList's SerializedName, so the same key appears at both levels.
     */
    private List<LBeanX> l;

    public List<LBeanX> getL() {
        return l;
    }

    public void setL(List<LBeanX> l) {
        this.l = l;
    }

    /**
     * Passing LBean as ModelList's type argument fixes T, so the inherited getList returns
     * List<LBean>, and each group carries the inherited t and isChecked beside cell.
     */
    public static class LBeanX extends ModelList<LBeanX.LBean> {

        private String cell;

        public String getCell() {
            return cell;
        }

        public void setCell(String cell) {
            this.cell = cell;
        }

        public static class LBean {
            private String pbid;
            private String name;
            private String letter;
            private String pic;
            /**
             * is_choose is an int per entry; nothing here counts chosen entries or compares them
             * with mustNum.
             */
            private int is_choose;

            public String getPbid() {
                return pbid;
            }

            public void setPbid(String pbid) {
                this.pbid = pbid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public int getIs_choose() {
                return is_choose;
            }

            public void setIs_choose(int is_choose) {
                this.is_choose = is_choose;
            }
        }
    }
}
