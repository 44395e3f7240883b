package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Reply of message/getMessageList: the messages of one chat and its actions.
 */
public class MessageListBean {

    private LBeanX l;

    public LBeanX getL() {
        return l;
    }

    public void setL(LBeanX l) {
        this.l = l;
    }

    /**
     * The chat's title and page of messages, the report reasons, the video length limit and the
     * actions offered in this chat.
     */
    public static class LBeanX {

        private String title;
        private int page;
        private List<String> reportReason;
        private int videoTime;
        private List<ChartMessageBean> l;
        private List<ChatActionsBean> actions;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The page to ask for next; 0 when there is nothing older.
         */
        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public List<String> getReportReason() {
            return reportReason;
        }

        public void setReportReason(List<String> reportReason) {
            this.reportReason = reportReason;
        }

        public int getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(int videoTime) {
            this.videoTime = videoTime;
        }

        public List<ChartMessageBean> getL() {
            return l;
        }

        public void setL(List<ChartMessageBean> l) {
            this.l = l;
        }

        public List<ChatActionsBean> getActions() {
            return actions;
        }

        public void setActions(List<ChatActionsBean> actions) {
            this.actions = actions;
        }

        /**
         * One chat message. type is 0 for a message sent by myuid and 1 for one received; type2
         * is the kind (0 text, 1 image, 2-4 cards, 5 invite, 6 location, 7 voice, 8 video, 9
         * call, 10 order). extracontent and extracontent2 hold the small and large image urls.
         */
        public static class ChartMessageBean {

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
            private int is_black;
            private int showDelType;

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

            public void setId(String id) {
                this.id = id;
            }

            public String getMyuid() {
                return myuid;
            }

            public void setMyuid(String myuid) {
                this.myuid = myuid;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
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

            public void setUnread(String unread) {
                this.unread = unread;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getType2() {
                return type2;
            }

            public void setType2(String type2) {
                this.type2 = type2;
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

            public void setExtracontent(String extracontent) {
                this.extracontent = extracontent;
            }

            public String getExtracontent2() {
                return extracontent2;
            }

            public void setExtracontent2(String extracontent2) {
                this.extracontent2 = extracontent2;
            }

            public String getIsLoading() {
                return isLoading;
            }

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

                private String id;
                private String name;
                private String title;
                private String title2;
                private String content;
                private String url;
                private String imageUrl;
                private String locationUrl;
                private String address;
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
                private List<String> tag_msg;
                private String timelimit;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTitle2() {
                    return title2;
                }

                public void setTitle2(String title2) {
                    this.title2 = title2;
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

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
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

                public void setCardId(String cardId) {
                    this.cardId = cardId;
                }

                public String getColor() {
                    return color;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getDeposit() {
                    return deposit;
                }

                public void setDeposit(String deposit) {
                    this.deposit = deposit;
                }

                public String getGuidePrice() {
                    return guidePrice;
                }

                public void setGuidePrice(String guidePrice) {
                    this.guidePrice = guidePrice;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getIsMy() {
                    return isMy;
                }

                public void setIsMy(String isMy) {
                    this.isMy = isMy;
                }

                public String getOrderNum() {
                    return orderNum;
                }

                public void setOrderNum(String orderNum) {
                    this.orderNum = orderNum;
                }

                public String getOrderType() {
                    return orderType;
                }

                public void setOrderType(String orderType) {
                    this.orderType = orderType;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getPrice2() {
                    return price2;
                }

                public void setPrice2(String price2) {
                    this.price2 = price2;
                }

                public String getQuotedPrice() {
                    return quotedPrice;
                }

                public void setQuotedPrice(String quotedPrice) {
                    this.quotedPrice = quotedPrice;
                }

                public List<String> getTag_msg() {
                    return tag_msg;
                }

                public void setTag_msg(List<String> tag_msg) {
                    this.tag_msg = tag_msg;
                }

                public String getTimelimit() {
                    return timelimit;
                }

                public void setTimelimit(String timelimit) {
                    this.timelimit = timelimit;
                }

            }

        }

        /**
         * One entry of the chat's action grid.
         */
        public static class ChatActionsBean {

            private String id;
            private String code;
            private String name;
            private String icon;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

        }

    }

}
