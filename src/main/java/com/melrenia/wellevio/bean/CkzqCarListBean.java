/*
 * Holds one row of a mixed list, with int constants TYPE_BANNER_AD through TYPE_BLUE_NEW naming
 * each row kind. All kinds share this one class, so a single instance carries fields for every
 * kind, and only the fields that were set hold values; the rest stay null, or 0 for the int
 * fields. Apart from the constants and the nested PriceShow type for a two-price display, the
 * class is only private fields with getters and setters that store and return values unchanged. No
 * setter validates or converts its argument.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Many flags here that read like booleans or numbers are Strings, so tests on them compare text
 * such as "1". Calling equals on a field that was never set throws NullPointerException, while
 * "1".equals(field) simply returns false.
 */
public class CkzqCarListBean extends BaseListTypeItemBean {

    /**
     * The row kinds are numbered without gaps from 0 to 7, and TYPE_COUNT is 8, one past the last,
     * so it equals the number of kinds. A new kind would take 8, and TYPE_COUNT would then have to
     * become 9 to keep that relation.
     */
    public static final int TYPE_BANNER_AD = 0;
    public static final int TYPE_TEXT_AD = 1;
    public static final int TYPE_CAR = 2;
    public static final int TYPE_CAR_TUIGUANG = 3;
    public static final int TYPE_SEP = 4;
    public static final int TYPE_HANGQING = 5;
    public static final int TYPE_PSINFO = 6;
    public static final int TYPE_BLUE_NEW = 7;
    public static final int TYPE_COUNT = 8;

    /**
     * ad is written through setAd, whose parameter is named Ad; the assignment still targets this
     * field.
     */
    private String ad;

    /**
     * aid, imgsrc, src, targetid, infotype and id are plain strings with no parsing here, even for
     * values that look numeric, so a numeric comparison needs a conversion first.
     */
    private String aid;
    private String imgsrc;
    private String src;
    private String targetid;
    private String infotype;
    private String id;

    private String title;
    private String title2;
    private String name;

    /**
     * topTitle through topTitle3 are four separate strings, not a list, so a fifth title would
     * need a new field and its own pair of accessors.
     */
    private String trade;
    private String topTitle;
    private String topTitle1;
    private String topTitle2;
    private String topTitle3;
    /**
     * vipType is an int and vipTypeTitle is text, and each is set on its own, so nothing keeps the
     * title in step with the number.
     */
    private int vipType;
    private String vipTypeTitle;
    private String guideprice;
    /**
     * vipTag stores the list reference given to setVipTag with no copy, so later edits to that
     * list can be seen through getVipTag.
     */
    private List<String> vipTag;
    private String tag;
    private String priceTag;

    /**
     * day is text rather than a number, so it can be shown as it is but needs parsing before any
     * comparison.
     */
    private String day;//几天前刷新
    /**
     * isAuth, expireDay and isFirst are ints that read 0 when never set, so an unset expireDay
     * looks the same as a countdown that has reached zero.
     */
    private int isAuth;//是否认证
    private String authRouter;//认证说明指向
    private String blueVipRouter;//轻气泡指向
    private int expireDay;//试用期倒计时
    private int isFirst;//是否进入试用期
    private String fontIconUrl;//气泡图标
    private String vipButtonTxt;//轻气泡文案
    /**
     * Despite the is prefix these three fields are Strings, so a test on isVisitCheck compares
     * text, and the other two carry wording rather than a flag.
     */
    private String isVisitCheckTipButton;//拜访确认前往登记按钮文案
    private String isVisitCheckTip;//拜访确认弹窗提示
    private String isVisitCheck;//是否显示拜访确认

    private String authTip;



    /**
     * router, like authRouter and blueVipRouter, is stored as text with no check on its form.
     */
    private String router;

    /**
     * price, price1 and price2 are strings, and PriceShow also has its own price1 and price2. The
     * two pairs are separate storage, so setting one leaves the other unchanged.
     */
    private String price;
    private String price1;
    private String price2;
    private String pdate;
    private String configure;
    private String attachment;
    /**
     * Fields with underscores keep that spelling in their accessors, for example getLink_type and
     * getPrice_type.
     */
    private String link_type;
    /**
     * attachments is a list and attachment is a single string; they are stored independently and
     * neither is filled from the other.
     */
    private List<String> attachments;
    /**
     * type is a String and has no link in this class to the int TYPE_ constants above.
     */
    private String type;
    private String type2;
    private String uid;
    private String label;
    private String price_type;
    private String quote_format;

    private String carCode; //车辆码
    private String userVip;    //商家图标
    /**
     * The value is kept as text, so each of the states noted here has to be compared as a string,
     * and null means it was never set.
     */
    private String isTryUser ;//普通商家试用期的标记字段，1试用期，2试用超过7天结束，普通商家试用没过期 == 0
    private String is_export_car;//是否下单金融接口,0 不下单 1下单

    /**
     * changeGuidePrice is a separate string from guideprice, and neither is derived from the
     * other.
     */
    private String changeGuidePrice;//改装车的厂商指导价显示

    private String lowPriceIconMsg;

    private String ckIcon;// 车况

    private String pointData;

    private String verify_status;   // 认证审核状态

    /**
     * tuijian is an int while recommend below is a String, so a check written for one of these
     * recommendation markers does not work unchanged on the other.
     */
    private int tuijian;   // 0 不推荐  1 推荐

    /**
     * video is an int while is_video further down is a String; they are stored separately and
     * written by different setters.
     */
    private int video;     // 判断视频车辆的字段	字段中含有视频的标志,字段为非空

    private String maxUsdPrice;
    private String maxRmbPrice;
    private String money_type;

    private String show_export_desc;//阅读参考说明

    private String through_more;

    /**
     * compensate is a String, so a true test on it compares text instead of reading a boolean.
     */
    private String compensate;//true是否是9.9包赔
    //********************大厅*************************
    private String recommend; //是否推荐车判断字段, 1推荐 0不推荐
    /**
     * Like recommend, reddot, n7d, showT, show4s and showP are strings, so each check compares
     * text such as "1", and a flag that was never set is null.
     */
    private String reddot;//小红点判断字段, 1显示小红点， 0隐藏小红点。
    private String url;//跳转网页URL
    private String n7d;//是否7天有商家关注 1: 是 0: 否
    private String showT;//是否显示T, 1显示T, 0: 不显示
    private String show4s;//是否显示4S, 1显示4S, 0: 不显示
    private String showP;//是否显示私, 1显示P, 0: 不显示
    private String isBrandVip;
    private String isBail;

    /**
     * isFirend keeps that exact spelling in getIsFirend and setIsFirend, so any code that looks it
     * up by name must match it.
     */
    private String isFirend;

    /**
     * price_show stays null until setPrice_show is called, so reading its fields on a row that
     * lacks it throws NullPointerException.
     */
    private PriceShow price_show;


    public String getCkIcon() {
        return ckIcon;
    }

    public void setCkIcon(String ckIcon) {
        this.ckIcon = ckIcon;
    }

    public String getVerify_status() {
        return verify_status;
    }

    public void setVerify_status(String verify_status) {
        this.verify_status = verify_status;
    }

    public String getGuideprice() {
        return guideprice;
    }

    public void setGuideprice(String guideprice) {
        this.guideprice = guideprice;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getTopTitle1() {
        return topTitle1;
    }

    public void setTopTitle1(String topTitle1) {
        this.topTitle1 = topTitle1;
    }

    public String getTopTitle2() {
        return topTitle2;
    }

    public void setTopTitle2(String topTitle2) {
        this.topTitle2 = topTitle2;
    }

    public String getTopTitle3() {
        return topTitle3;
    }

    public void setTopTitle3(String topTitle3) {
        this.topTitle3 = topTitle3;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public String getVipTypeTitle() {
        return vipTypeTitle;
    }

    public void setVipTypeTitle(String vipTypeTitle) {
        this.vipTypeTitle = vipTypeTitle;
    }

    public List<String> getVipTag() {
        return vipTag;
    }

    public void setVipTag(List<String> vipTag) {
        this.vipTag = vipTag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public String getAuthRouter() {
        return authRouter;
    }

    public void setAuthRouter(String authRouter) {
        this.authRouter = authRouter;
    }

    public String getBlueVipRouter() {
        return blueVipRouter;
    }

    public void setBlueVipRouter(String blueVipRouter) {
        this.blueVipRouter = blueVipRouter;
    }

    public int getExpireDay() {
        return expireDay;
    }

    public void setExpireDay(int expireDay) {
        this.expireDay = expireDay;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public String getFontIconUrl() {
        return fontIconUrl;
    }

    public void setFontIconUrl(String fontIconUrl) {
        this.fontIconUrl = fontIconUrl;
    }

    public String getVipButtonTxt() {
        return vipButtonTxt;
    }

    public void setVipButtonTxt(String vipButtonTxt) {
        this.vipButtonTxt = vipButtonTxt;
    }

    public String getIsVisitCheckTipButton() {
        return isVisitCheckTipButton;
    }

    public void setIsVisitCheckTipButton(String isVisitCheckTipButton) {
        this.isVisitCheckTipButton = isVisitCheckTipButton;
    }

    public String getIsVisitCheckTip() {
        return isVisitCheckTip;
    }

    public void setIsVisitCheckTip(String isVisitCheckTip) {
        this.isVisitCheckTip = isVisitCheckTip;
    }

    public String getIsVisitCheck() {
        return isVisitCheck;
    }

    public void setIsVisitCheck(String isVisitCheck) {
        this.isVisitCheck = isVisitCheck;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String Ad) {
        this.ad = Ad;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPrice_type() {
        return price_type;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public String getInfotype() {
        return infotype;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getConfigure() {
        return configure;
    }

    public void setConfigure(String configure) {
        this.configure = configure;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getPdate() {
        return pdate;
    }

    public void setPdate(String pdate) {
        this.pdate = pdate;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }


    public List<String> getAttachments() {
        return attachments;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }


    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getLowPriceIconMsg() {
        return lowPriceIconMsg;
    }

    public void setLowPriceIconMsg(String lowPriceIconMsg) {
        this.lowPriceIconMsg = lowPriceIconMsg;
    }

    public String getUserVip() {
        return userVip;
    }

    public void setUserVip(String userVip) {
        this.userVip = userVip;
    }

    public String getIsBrandVip() {
        return isBrandVip;
    }

    public void setIsBrandVip(String isBrandVip) {
        this.isBrandVip = isBrandVip;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getIsBail() {
        return isBail;
    }

    public void setIsBail(String isBail) {
        this.isBail = isBail;
    }

    public String getIsCod() {
        return isCod;
    }

    public void setIsCod(String isCod) {
        this.isCod = isCod;
    }

    /**
     * mode and isCod are declared after the accessors that use them. Field order does not affect
     * methods in Java, so this placement changes nothing at run time.
     */
    private String mode;
    private String isCod;

    public String getCompensate() {
        return compensate;
    }

    public void setCompensate(String compensate) {
        this.compensate = compensate;
    }

    public String getThrough_more() {
        return through_more;
    }

    public void setThrough_more(String through_more) {
        this.through_more = through_more;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getZk_url() {
        return zk_url;
    }

    public void setZk_url(String zk_url) {
        this.zk_url = zk_url;
    }

    public String getZk_photo() {
        return zk_photo;
    }

    public void setZk_photo(String zk_photo) {
        this.zk_photo = zk_photo;
    }

    /**
     * zk_url and zk_photo, like img_cover and is_video below, are declared after their accessors,
     * which has no effect on behaviour.
     */
    private String zk_url;

    private String zk_photo;

    public String getIsTryUser() {
        return isTryUser;
    }

    /**
     * Stores the argument named b2c into isTryUser and changes no other field.
     */
    public void setIsTryUser(String b2c) {
        isTryUser = b2c;
    }

    public String getChangeGuidePrice() {
        return changeGuidePrice;
    }

    public void setChangeGuidePrice(String changeGuidePrice) {
        this.changeGuidePrice = changeGuidePrice;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getReddot() {
        return reddot;
    }

    public void setReddot(String reddot) {
        this.reddot = reddot;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getN7d() {
        return n7d;
    }

    public void setN7d(String n7d) {
        this.n7d = n7d;
    }

    public String getShowT() {
        return showT;
    }

    public void setShowT(String showT) {
        this.showT = showT;
    }

    public String getShow4s() {
        return show4s;
    }

    public void setShow4s(String show4s) {
        this.show4s = show4s;
    }

    public String getShowP() {
        return showP;
    }

    public void setShowP(String showP) {
        this.showP = showP;
    }

    public String getImg_cover() {
        return img_cover;
    }

    public void setImg_cover(String img_cover) {
        this.img_cover = img_cover;
    }

    public String getIs_video() {
        return is_video;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }

    public int getTuijian() {
        return tuijian;
    }

    public void setTuijian(int tuijian) {
        this.tuijian = tuijian;
    }

    private String img_cover;
    private String is_video;

    public String getPointData() {
        return pointData;
    }

    public void setPointData(String pointData) {
        this.pointData = pointData;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    /**
     * Returns the stored PriceShow object itself, so changes made through the result change this
     * row's data.
     */
    public PriceShow getPrice_show() {
        return price_show;
    }

    public void setPrice_show(PriceShow price_show) {
        this.price_show = price_show;
    }

    public String getIsFirend() {
        return isFirend;
    }

    public void setIsFirend(String isFirend) {
        this.isFirend = isFirend;
    }

    public String getAuthTip() {
        return authTip;
    }

    public void setAuthTip(String authTip) {
        this.authTip = authTip;
    }


    /**
     * The fields are public and also have getters and setters, so code can change price1, price2
     * and type directly without calling a setter; both routes reach the same fields.
     */
    public static class PriceShow {

        public String price1;
        public String price2;
        public String type;

        public String getPrice1() {
            return price1;
        }

        public void setPrice1(String price1) {
            this.price1 = price1;
        }

        public String getPrice2() {
            return price2;
        }

        public void setPrice2(String price2) {
            this.price2 = price2;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
