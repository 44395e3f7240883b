/*
 * Maps a push message onto fields marked @Expose: protocol, msgType, pushShow, messageType,
 * linkUrl and a BusinessType that nests three TypeLevel code and name pairs. Every field, nested
 * ones included, carries @Expose, so a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation still reads and writes all of them. The class only holds
 * data; nothing here picks a route from protocol or linkUrl.
 */
package com.melrenia.wellevio.bean;

import com.google.gson.annotations.Expose;

/**
 * 推送消息实体
 */
public class PushMsg {

    /**
     * Final and static, so it is built without a PushMsg instance and cannot be subclassed; its
     * three levels are independent, and any of them may be null.
     */
    public static final class BusinessType {

        /**
         * TypeLevel is reused for all three levels, so each level is the same code and name pair
         * of strings.
         */
        public static class TypeLevel {
            @Expose
            private String code;
            @Expose
            private String name;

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
        }

        /**
         * 1级
         */
        @Expose
        private TypeLevel typeLevel1;
        /**
         * 2级
         */
        @Expose
        private TypeLevel typeLevel2;
        /**
         * 3级
         */
        @Expose
        private TypeLevel typeLevel3;

        public TypeLevel getTypeLevel1() {
            return typeLevel1;
        }

        public void setTypeLevel1(TypeLevel typeLevel1) {
            this.typeLevel1 = typeLevel1;
        }

        public TypeLevel getTypeLevel2() {
            return typeLevel2;
        }

        public void setTypeLevel2(TypeLevel typeLevel2) {
            this.typeLevel2 = typeLevel2;
        }

        public TypeLevel getTypeLevel3() {
            return typeLevel3;
        }

        public void setTypeLevel3(TypeLevel typeLevel3) {
            this.typeLevel3 = typeLevel3;
        }
    }

    /**
     * 路由
     */
    @Expose
    private String protocol;

    /**
     * 用户通知栏显示的标题
     */
    @Expose
    private String msgType;

    /**
     * 推送消息性质
     */
    @Expose
    private String pushShow;

    /**
     * 消息类型
     */
    @Expose
    private String messageType;

    /**
     * 跳转的url
     */
    @Expose
    private String linkUrl;

    /**
     * 三级业务类型
     */
    @Expose
    private BusinessType businessType;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getPushShow() {
        return pushShow;
    }

    public void setPushShow(String pushShow) {
        this.pushShow = pushShow;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public BusinessType getBusinessType() {
        return businessType;
    }

    /**
     * Gson fills businessType by field, so this setter, spelled setBussinessType, is not involved
     * when a message is parsed; hand-built messages must use that spelling.
     */
    public void setBussinessType(BusinessType businessType) {
        this.businessType = businessType;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

}
