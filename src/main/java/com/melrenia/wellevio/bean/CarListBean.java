/*
 * Carries one row of a car-source list: ids, titles, prices, tags, flags, links, image and video
 * fields, plus a nested PriceShow holding a second pair of prices and a display type. It extends
 * BaseListTypeItemBean, and the TYPE_ constants give the values 0 to 13 for the inherited
 * listItemType, with TYPE_COUNT one past them. Every field is read and written only through plain
 * accessors that do no checks or conversion. So String fields stay null, int fields stay 0 and
 * price_show stays null until set. Most flags are kept as strings, so callers compare text rather
 * than numbers.
 */
package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * 车源列表
 */

public class CarListBean extends BaseListTypeItemBean {

    /**
     * Fourteen distinct values: 0 through 11 under number names, then TYPE_HANGQING as 12 and
     * TYPE_BLUE_NEW as 13. The class only declares them, and other code sets the inherited
     * listItemType to one of them.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_FOUR = 3;
    public static final int TYPE_FIVE = 4;
    public static final int TYPE_SIX = 5;
    public static final int TYPE_SEVEN = 6;
    public static final int TYPE_EIGHT = 7;
    public static final int TYPE_NINE = 8;
    public static final int TYPE_TEN = 9;
    public static final int TYPE_ELEVEN = 10;
    public static final int TYPE_TWELFTH = 11;
    public static final int TYPE_HANGQING = 12;
    public static final int TYPE_BLUE_NEW = 13;
    /**
     * Equals the number of type values above (14 for 0 through 13), so a consumer that sizes
     * anything by it covers each one; a new type value needs this raised to stay one above the
     * highest.
     */
    public static final int TYPE_COUNT = 14;

    private String ckIcon;
    /**
     * Kept as a String, so the status codes in its note are matched as text, not as ints.
     */
    private String verify_status;//车辆状态  3 为废弃车辆  5 为待认证 详情查看
    private String guideprice; // 车辆指导价;
    private String topTitle; // 顶头车源标题;
    /**
     * topTitle1 to topTitle3 share topTitle's note but are separate fields, so setting one leaves
     * the others unchanged.
     */
    private String topTitle1; // 顶头车源标题;
    private String topTitle2; // 顶头车源标题;
    private String topTitle3; // 顶头车源标题;
    /**
     * vipType is an int, so an unset value reads as 0, the same as an explicit 0.
     */
    private int vipType; // 赚帮卖蓝卡优先车源 0, 1
    private String vipTypeTitle;
    /**
     * A list of tag strings, null until setVipTag is called; it is separate from the single tag
     * field below.
     */
    private List<String> vipTag;
    private String tag; // 车辆置顶标注 0, 1
    private String priceTag; // 车辆等级标注
    private String day;
    /**
     * isAuth, expireDay and isFirst are ints and read 0 when never set, unlike String flags such
     * as isVisitCheck, which read null.
     */
    private int isAuth;
    private String authRouter;
    private String blueVipRouter;
    private int expireDay;
    private int isFirst;
    private String fontIconUrl;
    private String vipButtonTxt;
    /**
     * isVisitCheckTipButton, isVisitCheckTip and isVisitCheck are three independent Strings;
     * nothing here requires one to be set before another.
     */
    private String isVisitCheckTipButton;
    private String isVisitCheckTip;
    private String isVisitCheck;
    /**
     * Static nested, so it can be created without a CarListBean. Its fields are public and also
     * have accessors, and both paths reach the same storage. Its price1 and price2 are separate
     * from the outer class's price1 and price2.
     */
    public static class PriceShow{
        public String price1;
        public String price2;
        public String type;//0-都展示，1=展示价格而已，2=不展示价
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
    private String authTip;
    private String reddot;
    private String price_type;
    private String lowPriceIconMsg;
    private String isCod;
    /**
     * attachment holds one string and attachments holds a list; they are stored apart, so setting
     * one never updates the other.
     */
    private String attachment;
    private List<String> attachments;
    private String mode;
    private String url;
    private String img_cover;
    /**
     * is_video is a String while video below is an int; the two are kept apart and nothing here
     * keeps them in step.
     */
    private String is_video;
    private String pointData;
    private int video;
    /**
     * Null until setPrice_show is called, so callers must check it before reading price1, price2
     * or type.
     */
    private PriceShow price_show;
    /**
     * router, authRouter and blueVipRouter are separate String fields, and this class does not
     * choose among them.
     */
    private String router;
    private int tuijian;
    private String isTryUser;
    private String zk_url;
    private String zk_photo;
    private String carCode;
    private String compensate;
    private String through_more;
    /**
     * changeGuidePrice and guideprice are separate String fields; neither is derived from the
     * other here.
     */
    private String changeGuidePrice;//车源指导价
    private String recommend;//进店卡片推荐理由
    /**
     * Held as a String, so any count in it must be parsed by the reader.
     */
    private String n7d;//七日浏览
    private String showT;//是否显示看一看
    private String show4s;//是否显示4s店
    /**
     * showT, show4s and showP are Strings, not booleans, so an unset one is null rather than
     * false.
     */
    private String showP;//是否显示价格

    private String ad;
    private String isFirend;
    private String type;
    private String title;
    private String title2;
    private String trade;
    private String isBail;
    private String id;
    private String infotype;
    private String configure;
    private String type2;
    private String isBrandVip;
    /**
     * price, price1 and price2 here are plain strings with no link to each other or to the fields
     * of price_show.
     */
    private String price;
    private String price1;
    private String price2;
    private String src;
    private String aid;
    private String link_type;
    private String imgsrc;
    private String uid;
    private String name;
    private String label;

    /**
     * pdate is kept as a raw String; no date parsing or format check happens in this class.
     */
    private String pdate;
    private String userVip;

    private String targetid;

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

    /**
     * Returns the held list itself, so changes made through it show in this bean.
     */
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

    /**
     * Returns 0 when never set; the class does no date arithmetic with it.
     */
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

    public void setAd(String ad) {
        this.ad = ad;
    }

    /**
     * Reads this bean's own type String, not PriceShow.type and not the inherited int
     * listItemType; the three are stored separately.
     */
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

    /**
     * id, aid, uid and targetid are four separate String identifiers; none is filled from another.
     */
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

    /**
     * type2 is another independent String, and setType leaves it unchanged.
     */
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

    /**
     * Stores the given list reference as is, null included.
     */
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

    /**
     * carCode here is one String, unlike the list of codes in AddCarsBean.
     */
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

    public String getIsTryUser() {
        return isTryUser;
    }

    public void setIsTryUser(String isTryUser) {
        this.isTryUser = isTryUser;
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

    /**
     * Returns 0 when setTuijian was never called.
     */
    public int getTuijian() {
        return tuijian;
    }

    public void setTuijian(int tuijian) {
        this.tuijian = tuijian;
    }

    public String getPointData() {
        return pointData;
    }

    public void setPointData(String pointData) {
        this.pointData = pointData;
    }

    /**
     * Returns the int video field, 0 when unset; the String is_video is read through getIs_video
     * instead.
     */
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
     * Returns the held PriceShow itself, so its public fields can be changed through it and the
     * change shows in this bean.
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

    /**
     * authTip is a plain String, separate from isAuth and authRouter; setting one changes neither
     * of the others.
     */
    public String getAuthTip() {
        return authTip;
    }

    public void setAuthTip(String authTip) {
        this.authTip = authTip;
    }
}
