/*
 * Groups region fields, a label list, a YxInfoBean block, video settings and a DefaultTimeLimit
 * into one mutable bean, with nested static classes mirroring nested objects: YxInfoBean holds a
 * ReasonBean, which holds a list of ListBean rows. No method computes anything; each getter
 * returns its field unchanged and each setter overwrites it, so whatever fills the bean decides
 * every value. In this class and its nested classes, int fields read 0 until set and object fields
 * read null, except the label list, which starts empty.
 */
package com.melrenia.wellevio.bean;

import com.melrenia.wellevio.business.carsource.bean.CarSourceCommonLabelsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建/编辑车源激活弹框 实体类
 */
public class CreateNewCarResourceBean {
    /**
     * checkType is a bare int code; no range is enforced, and it reads 0 when never set.
     */
    private int checkType;
    /**
     * provinceId and province are stored independently; no setter keeps the id and the name in
     * step, so updating one leaves the other as it was.
     */
    private String provinceId;
    private String province;
    /**
     * The edit and sale-region flags are ints rather than booleans, so any int can be stored;
     * isSaleReginEdit keeps that spelling in the field and both accessors, so a rename must change
     * all three together.
     */
    private int isProvinceEdit;
    private String city;
    private int isCityEdit;
    private int isSaleRegion;
    private int isSaleReginEdit;
    /**
     * Starts as an empty ArrayList, so getLabels returns a usable list until setLabels stores
     * null; the field is named label while its accessors use the plural.
     */
    private List<CarSourceCommonLabelsBean> label = new ArrayList<>();
    /**
     * yxInfo, videoConf and defaultTimeLimit start null, so read their members only after a null
     * check.
     */
    private YxInfoBean yxInfo;
    private VideoConfBean videoConf;
    /**
     * isVideoPower and videoTime are plain ints; no unit or limit for videoTime is applied here.
     */
    private int isVideoPower;
    private int videoTime;
    private DefaultTimeLimit defaultTimeLimit;

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getIsProvinceEdit() {
        return isProvinceEdit;
    }

    public void setIsProvinceEdit(int isProvinceEdit) {
        this.isProvinceEdit = isProvinceEdit;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIsCityEdit() {
        return isCityEdit;
    }

    public void setIsCityEdit(int isCityEdit) {
        this.isCityEdit = isCityEdit;
    }

    public int getIsSaleRegion() {
        return isSaleRegion;
    }

    public void setIsSaleRegion(int isSaleRegion) {
        this.isSaleRegion = isSaleRegion;
    }

    public int getIsSaleReginEdit() {
        return isSaleReginEdit;
    }

    public void setIsSaleReginEdit(int isSaleReginEdit) {
        this.isSaleReginEdit = isSaleReginEdit;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean.
     */
    public List<CarSourceCommonLabelsBean> getLabels() {
        return label;
    }

    /**
     * Keeps the given reference; passing null replaces the empty default, after which getLabels
     * returns null.
     */
    public void setLabels(List<CarSourceCommonLabelsBean> label) {
        this.label = label;
    }

    public YxInfoBean getYxInfo() {
        return yxInfo;
    }

    public void setYxInfo(YxInfoBean yxInfo) {
        this.yxInfo = yxInfo;
    }

    public VideoConfBean getVideoConf() {
        return videoConf;
    }

    public void setVideoConf(VideoConfBean videoConf) {
        this.videoConf = videoConf;
    }

    public int getIsVideoPower() {
        return isVideoPower;
    }

    public void setIsVideoPower(int isVideoPower) {
        this.isVideoPower = isVideoPower;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public DefaultTimeLimit getDefaultTimeLimit() {
        return defaultTimeLimit;
    }

    public void setDefaultTimeLimit(DefaultTimeLimit defaultTimeLimit) {
        this.defaultTimeLimit = defaultTimeLimit;
    }

    /**
     * Holds titles, descriptions, counts, button state and a ReasonBean; y_count, m_num and y_num
     * are strings, so any arithmetic on them needs the caller to parse them first.
     */
    public static class YxInfoBean {

        private String title;
        private String y_desc;
        private String y_count;
        private String m_desc;
        private String m_num;
        private String y_num;
        private String title1;
        /**
         * btn_enable, btn and apply are independent ints; nothing here makes one depend on
         * another.
         */
        private int btn_enable;
        private ReasonBean reason;
        private int btn;
        private int apply;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getY_desc() {
            return y_desc;
        }

        public void setY_desc(String y_desc) {
            this.y_desc = y_desc;
        }

        public String getY_count() {
            return y_count;
        }

        public void setY_count(String y_count) {
            this.y_count = y_count;
        }

        public String getM_desc() {
            return m_desc;
        }

        public void setM_desc(String m_desc) {
            this.m_desc = m_desc;
        }

        public String getM_num() {
            return m_num;
        }

        public void setM_num(String m_num) {
            this.m_num = m_num;
        }

        public String getY_num() {
            return y_num;
        }

        public void setY_num(String y_num) {
            this.y_num = y_num;
        }

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public ReasonBean getReason() {
            return reason;
        }

        public void setReason(ReasonBean reason) {
            this.reason = reason;
        }

        public int getBtn() {
            return btn;
        }

        public void setBtn(int btn) {
            this.btn = btn;
        }

        public int getBtn_enable() {
            return btn_enable;
        }

        public void setBtn_enable(int btn_enable) {
            this.btn_enable = btn_enable;
        }

        public int getApply() {
            return apply;
        }

        public void setApply(int apply) {
            this.apply = apply;
        }

        /**
         * ReasonBean holds title, title1, a tips_msg text and a list of ListBean rows; unlike the
         * outer label list, its list starts null, and the reason field holding it in YxInfoBean
         * starts null too.
         */
        public static class ReasonBean {

            private String tips_msg;
            private String title;
            private String title1;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle1() {
                return title1;
            }
            public String getTips_msg() {
                return tips_msg;
            }

            public void setTips_msg(String tips_msg) {
                this.tips_msg = tips_msg;
            }
            public void setTitle1(String title1) {
                this.title1 = title1;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One row with type, value and content strings and an int selected; nothing here
             * limits how many rows in a list have selected set.
             */
            public static class ListBean {

                private String type;
                private String value;
                private int selected;
                private String content;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getSelected() {
                    return selected;
                }

                public void setSelected(int selected) {
                    this.selected = selected;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }

    /**
     * Keeps accessKey, secret and clientName as plain strings that the getters return unchanged;
     * none is checked for being empty or null.
     */
    public static class VideoConfBean {

        private String accessKey;
        private String secret;
        private String clientName;

        public String getAccessKey() {
            return accessKey;
        }

        public void setAccessKey(String accessKey) {
            this.accessKey = accessKey;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }
    }

    /**
     * Its two fields are public, so code can read or write them directly as well as through getT,
     * setT, getV and setV, and both routes touch the same fields.
     */
    public static class DefaultTimeLimit {
        public String t;
        public String v;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }
}
