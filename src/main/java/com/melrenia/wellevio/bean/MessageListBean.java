/*
 * Models one chat reply as a tree: the outer object wraps LBeanX, which carries the chat header
 * data, a page of ChartMessageBean messages and a list of ChatActionsBean entries. Each message
 * can hold an ExtraobjBean whose filled fields depend on the message kind. Messages can also be
 * built on the device with the long constructor and then updated through the few setters. None of
 * these types implements Serializable, so unlike LoginBean they cannot be passed as Serializable
 * extras.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Reply of message/getMessageList: the messages of one chat and its actions.
 */
public class MessageListBean {

    /**
     * Stays null unless filled, so on a reply without a body getL().getL() throws
     * NullPointerException; check each level before going deeper.
     */
    private LBeanX l;

    public LBeanX getL() {
        return l;
    }

    /**
     * The chat's title and page of messages, the report reasons, the video length limit and the
     * actions offered in this chat.
     */
    public static class LBeanX {

        private String title;
        /**
         * page and videoTime are ints, so a missing value reads as 0; for page that is the same
         * value that means nothing older, so a reply without page stops further paging.
         */
        private int page;
        private List<String> reportReason;
        private int videoTime;
        /**
         * Messages and actions are separate lists; either is null when never filled, which callers
         * must treat like an empty list.
         */
        private List<ChartMessageBean> l;
        private List<ChatActionsBean> actions;

        public String getTitle() {
            return title;
        }

        /**
         * The page to ask for next; 0 when there is nothing older.
         */
        public int getPage() {
            return page;
        }

        public List<String> getReportReason() {
            return reportReason;
        }

        public int getVideoTime() {
            return videoTime;
        }

        /**
         * Returns the stored list itself, not a copy, so adding a message built on the device goes
         * straight into this reply's list.
         */
        public List<ChartMessageBean> getL() {
            return l;
        }

        public List<ChatActionsBean> getActions() {
            return actions;
        }

        /**
         * One chat message. type is 0 for a message sent by myuid and 1 for one received; type2
         * is the kind (0 text, 1 image, 2-4 cards, 5 invite, 6 location, 7 voice, 8 video, 9
         * call, 10 order). extracontent and extracontent2 hold the small and large image urls.
         */
        public static class ChartMessageBean {

            /**
             * Every field is a String except is_black and showDelType, so codes such as type,
             * type2, unread and isLoading are compared as text, e.g. "1".equals(type2) for an
             * image; == on Strings compares references, not text.
             */
            private String id;
            private String myuid;
            private String uid;
            private String name;
            private String content;
            private String avatar;
            private String pdate;
            private String pdate_txt;
            private String unread;
            private String type;
            private String type2;
            private ExtraobjBean extraobj;
            private String extracontent;
            private String extracontent2;
            private String isLoading;
            /**
             * The long constructor does not set is_black or showDelType, so a message built there
             * starts with both at 0 until their setters are called.
             */
            private int is_black;
            private int showDelType;

            /**
             * Declaring the fifteen-argument constructor removes Java's implicit no-argument one,
             * so this empty constructor is what lets a message be created with every field null or
             * 0.
             */
            public ChartMessageBean() {
            }

            /**
             * Builds a message composed on this device before the server has answered; isLoading
             * "1" marks it as still being sent.
             */
            public ChartMessageBean(String id, String myuid, String uid, String name, String content,
                                    String avatar, String pdate, String pdate_txt, String unread,
                                    String type, String type2, ExtraobjBean extraobj,
                                    String extracontent, String extracontent2, String isLoading) {
                // Stores each argument as given, with no null check or copy; extraobj is kept by
                // reference, so later changes to that ExtraobjBean show in this message.
                this.id = id;
                this.myuid = myuid;
                this.uid = uid;
                this.name = name;
                this.content = content;
                this.avatar = avatar;
                this.pdate = pdate;
                this.pdate_txt = pdate_txt;
                this.unread = unread;
                this.type = type;
                this.type2 = type2;
                this.extraobj = extraobj;
                this.extracontent = extracontent;
                this.extracontent2 = extracontent2;
                this.isLoading = isLoading;
            }

            public String getId() {
                return id;
            }

            /**
             * id, avatar, pdate, pdate_txt, extraobj, isLoading, is_black and showDelType are the
             * only message fields with setters; all others keep the value they were built or
             * filled with.
             */
            public void setId(String id) {
                this.id = id;
            }

            public String getMyuid() {
                return myuid;
            }

            public String getUid() {
                return uid;
            }

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getPdate() {
                return pdate;
            }

            public void setPdate(String pdate) {
                this.pdate = pdate;
            }

            public String getPdate_txt() {
                return pdate_txt;
            }

            public void setPdate_txt(String pdate_txt) {
                this.pdate_txt = pdate_txt;
            }

            public String getUnread() {
                return unread;
            }

            public String getType() {
                return type;
            }

            public String getType2() {
                return type2;
            }

            public ExtraobjBean getExtraobj() {
                return extraobj;
            }

            public void setExtraobj(ExtraobjBean extraobj) {
                this.extraobj = extraobj;
            }

            public String getExtracontent() {
                return extracontent;
            }

            public String getExtracontent2() {
                return extracontent2;
            }

            public String getIsLoading() {
                return isLoading;
            }

            /**
             * Pass "1" to keep the still-sending mark; any other value, null included, no longer
             * matches it.
             */
            public void setIsLoading(String isLoading) {
                this.isLoading = isLoading;
            }

            public int getIs_black() {
                return is_black;
            }

            public void setIs_black(int is_black) {
                this.is_black = is_black;
            }

            public int getShowDelType() {
                return showDelType;
            }

            public void setShowDelType(int showDelType) {
                this.showDelType = showDelType;
            }

            /**
             * Extra data of a card, image, location, voice, video or call message. Only the
             * fields of the message's type2 are filled.
             */
            public static class ExtraobjBean {

                /**
                 * Holds the union of the fields of all message kinds; a field not used by the
                 * message's type2 stays null, so readers pick fields by type2 and check for null.
                 */
                private String id;
                private String name;
                private String title;
                private String title2;
                private String content;
                private String url;
                private String imageUrl;
                private String locationUrl;
                private String address;
                /**
                 * lat, lng and length are Strings; to use them as numbers they must be parsed, and
                 * a null or non-numeric value makes Double.parseDouble or Integer.parseInt throw.
                 */
                private String lat;
                private String lng;
                private String length;
                private String status;
                private String cardId;
                private String color;
                private String createTime;
                private String deposit;
                private String guidePrice;
                private String image;
                private String isMy;
                private String orderNum;
                private String orderType;
                private String price;
                private String price2;
                private String quotedPrice;
                /**
                 * The only list in ExtraobjBean; it stays null when absent.
                 */
                private List<String> tag_msg;
                private String timelimit;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Setters exist only for name, content, url, locationUrl, address, lat, lng,
                 * length and status; the card and order fields below have getters only.
                 */
                public void setName(String name) {
                    this.name = name;
                }

                public String getTitle() {
                    return title;
                }

                public String getTitle2() {
                    return title2;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getLocationUrl() {
                    return locationUrl;
                }

                public void setLocationUrl(String locationUrl) {
                    this.locationUrl = locationUrl;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getLat() {
                    return lat;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public String getLng() {
                    return lng;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }

                public String getLength() {
                    return length;
                }

                public void setLength(String length) {
                    this.length = length;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getCardId() {
                    return cardId;
                }

                public String getColor() {
                    return color;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getDeposit() {
                    return deposit;
                }

                public String getGuidePrice() {
                    return guidePrice;
                }

                public String getImage() {
                    return image;
                }

                public String getIsMy() {
                    return isMy;
                }

                public String getOrderNum() {
                    return orderNum;
                }

                public String getOrderType() {
                    return orderType;
                }

                public String getPrice() {
                    return price;
                }

                public String getPrice2() {
                    return price2;
                }

                public String getQuotedPrice() {
                    return quotedPrice;
                }

                public List<String> getTag_msg() {
                    return tag_msg;
                }

                public String getTimelimit() {
                    return timelimit;
                }
            }
        }

        /**
         * One entry of the chat's action grid.
         */
        public static class ChatActionsBean {

            /**
             * All four fields are Strings with getters only, so an action entry cannot be changed
             * after it is filled.
             */
            private String id;
            private String code;
            private String name;
            private String icon;

            public String getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
