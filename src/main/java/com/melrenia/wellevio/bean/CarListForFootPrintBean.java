package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * The reply of info/userFoot: the car series the user looked at lately (userFootList) and how
 * many there are in all (total).
 */
public class CarListForFootPrintBean {
    private int total;
    private List<UserFootListBean> userFootList;

    public int getTotal() {
        return total;
    }

    public List<UserFootListBean> getUserFootList() {
        return userFootList;
    }

    public static class UserFootListBean {
        private String psid;
        private String name;
        private String pic;

        public String getPsid() {
            return psid;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
