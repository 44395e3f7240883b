/*
 * Models the whole share payload as one tree. The root splits into pyq and hy. pyq splits into a
 * poster with its quoted cars, a link block and text lines, and hy into a card with its major
 * entries. Every class in the tree implements Serializable because the root is passed whole as an
 * argument, and Java serialization walks each nested object.
 */
package com.melrenia.wellevio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Share data of the online shop (Y /userOnlineShop/getShareData): pyq holds the moments poster and
 * link, hy the card for a WeChat friend. Passed to the share fragments as a Serializable argument.
 */
public class ShopShareBean implements Serializable {

    /**
     * Either branch is null when the reply leaves its key out, so a share fragment must check the
     * branch it uses.
     */
    private PyqBean pyq;
    private HyBean hy;

    public PyqBean getPyq() {
        return pyq;
    }

    public HyBean getHy() {
        return hy;
    }

    public static class PyqBean implements Serializable {

        private PosterBean poster;
        private UrlBean url;
        private List<String> content;

        public PosterBean getPoster() {
            return poster;
        }

        public UrlBean getUrl() {
            return url;
        }

        public List<String> getContent() {
            return content;
        }

        /**
         * A new field here or in any nested type must itself be Serializable; otherwise
         * serializing the fragment argument throws NotSerializableException.
         */
        public static class PosterBean implements Serializable {

            private String img_head;
            private String qr;
            private String shop_name;
            private String tel;
            private String address;
            /**
             * The cars shown on the poster, each with its cover, name and reduce_info text, kept
             * in the order of the reply's list.
             */
            private List<QuoteListBean> quote_list;

            public String getImg_head() {
                return img_head;
            }

            public String getQr() {
                return qr;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getTel() {
                return tel;
            }

            public String getAddress() {
                return address;
            }

            public List<QuoteListBean> getQuote_list() {
                return quote_list;
            }

            public static class QuoteListBean implements Serializable {

                private String cover;
                private String name;
                private String reduce_info;

                public String getCover() {
                    return cover;
                }

                public String getName() {
                    return name;
                }

                public String getReduce_info() {
                    return reduce_info;
                }
            }
        }

        /**
         * PosterBean and UrlBean each carry their own img_head, so the poster and the link can use
         * different header pictures.
         */
        public static class UrlBean implements Serializable {

            private String img_head;
            private String no_vip_title;
            private String tips_desc;
            private String share_url;

            public String getImg_head() {
                return img_head;
            }

            public String getNo_vip_title() {
                return no_vip_title;
            }

            public String getTips_desc() {
                return tips_desc;
            }

            public String getShare_url() {
                return share_url;
            }
        }
    }

    public static class HyBean implements Serializable {

        private CardBean card;

        public CardBean getCard() {
            return card;
        }

        /**
         * The friend card repeats shop_name, tel and address from the poster as separate fields,
         * so the two shares read them independently and can differ if the server sends different
         * values.
         */
        public static class CardBean implements Serializable {

            private String shop_name;
            private String post;
            private String tel;
            private String address;
            private String head_pic;
            private List<MajorBean> major;

            public String getShop_name() {
                return shop_name;
            }

            public String getPost() {
                return post;
            }

            public String getTel() {
                return tel;
            }

            public String getAddress() {
                return address;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public List<MajorBean> getMajor() {
                return major;
            }

            /**
             * One entry of the card's major list: a picture and a name.
             */
            public static class MajorBean implements Serializable {

                private String pic;
                private String name;

                public String getPic() {
                    return pic;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
