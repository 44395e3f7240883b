package com.melrenia.wellevio.bean;

/**
 * Reply of my/GetCheckPubCardPage: the hint picture and the corporate card under check.
 */
public class OpenAccountCheckBean {

    private LBean l;

    public LBean getL() {
        return l;
    }

    public static class LBean {

        private String tip_pic;
        private ListBean list;

        public String getTip_pic() {
            return tip_pic;
        }

        public ListBean getList() {
            return list;
        }

        /**
         * The card: account holder, card number and branch name.
         */
        public static class ListBean {

            private String userName;
            private String bankCard;
            private String bankBranchName;

            public String getUserName() {
                return userName;
            }

            public String getBankCard() {
                return bankCard;
            }

            public String getBankBranchName() {
                return bankBranchName;
            }
        }
    }
}
