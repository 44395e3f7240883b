package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * One region group of the find-car push area picker (buyMessage/getProvince): its name, whether
 * the whole group is chosen (is_choose 1) and its provinces in list.
 */
public class FindCarChooseAreaBean {

    private String name;
    private int is_choose;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public int getIs_choose() {
        return is_choose;
    }

    public void setIs_choose(int is_choose) {
        this.is_choose = is_choose;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One province: its id, name and whether it is chosen (is_choose 1). */
    public static class ListBean {
        private String provinceid;
        private String name;
        private int is_choose;

        public String getProvinceid() {
            return provinceid;
        }

        public String getName() {
            return name;
        }

        public int getIs_choose() {
            return is_choose;
        }

        public void setIs_choose(int is_choose) {
            this.is_choose = is_choose;
        }
    }
}
