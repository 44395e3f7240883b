package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * One hot ranking (my/hot): the ranked car series, best first.
 */
public class TopHotBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** One ranked series: its picture, name, price, view count and id. */
    public static class ListBean {
        private String pic;
        private String name;
        private String price;
        private String num;
        private String psid;

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        public String getPsid() {
            return psid;
        }
    }
}
