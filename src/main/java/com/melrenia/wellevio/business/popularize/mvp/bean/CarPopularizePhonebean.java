package com.melrenia.wellevio.business.popularize.mvp.bean;

import java.util.List;

/**
 * The tgTels reply: one page of the calls a promoted car received, with the car shown above the
 * list. Gson fills it by field name; like CarPopularizebean, the header sits under cnt.
 */
public class CarPopularizePhonebean {

    private CarPhoneDetailChild l;

    public CarPhoneDetailChild getL() {
        return l;
    }

    public static class CarPhoneDetailChild {

        /**
         * The next page to ask for; below 1 when there is none.
         */
        private int page;
        private PhoneHeaderBean cnt;
        private List<CarPopulaizePhoneChildBean> list;

        public int getPage() {
            return page;
        }

        public PhoneHeaderBean getHeaderBean() {
            return cnt;
        }

        public List<CarPopulaizePhoneChildBean> getList() {
            return list;
        }

        /**
         * The promoted car. label_type "1" is about to start, "2" running, "3" ended; is_video "1"
         * shows the play icon.
         */
        public static class PhoneHeaderBean {

            private String title;
            private String guide_price;
            private String price;
            private String pic;
            private String is_video;
            private String label_type;

            public String getTitle() {
                return title;
            }

            public String getGuide_price() {
                return guide_price;
            }

            public String getPrice() {
                return price;
            }

            public String getPic() {
                return pic;
            }

            public String getIs_video() {
                return is_video;
            }

            public String getLabel_type() {
                return label_type;
            }
        }

        /**
         * One caller: who called (uid, username, avatar), when (pdate), the number, its city and
         * the answer given, if any.
         */
        public static class CarPopulaizePhoneChildBean {

            private String uid;
            private String username;
            private String avatar;
            private String pdate;
            private String phone;
            private String city;
            private String answer;

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getPdate() {
                return pdate;
            }

            public String getPhone() {
                return phone;
            }

            public String getCity() {
                return city;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
