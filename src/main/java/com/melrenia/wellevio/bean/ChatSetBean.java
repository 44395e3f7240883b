package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Reply of message/messageSetIndex: the chat peer shown at the top of the chat settings and the
 * settings in order (top, mute, blacklist), each with its name and status (1 on).
 */
public class ChatSetBean {

    private LBean l;

    public LBean getL() {
        return l;
    }

    public static class LBean {

        private UserBean user;
        private List<SetsBean> sets;

        public UserBean getUser() {
            return user;
        }

        public List<SetsBean> getSets() {
            return sets;
        }

        public static class SetsBean {

            private String name;
            private int status;

            public String getName() {
                return name;
            }

            public int getStatus() {
                return status;
            }
        }

        /**
         * The peer: avatar, name, sale line, user type ("5" shows the crown) and the badge flags
         * ("1" shows the badge; userVip is a member level code).
         */
        public static class UserBean {

            private String avatar;
            private String name;
            private String type;
            private String saleInfo;
            private String showT;
            private String showP;
            private String show4s;
            private String userVip;
            private String isBrandVip;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public String getSaleInfo() {
                return saleInfo;
            }

            public String getShowT() {
                return showT;
            }

            public String getShowP() {
                return showP;
            }

            public String getShow4s() {
                return show4s;
            }

            public String getUserVip() {
                return userVip;
            }

            public String getIsBrandVip() {
                return isBrandVip;
            }
        }
    }
}
