/*
 * Holds the home index data as plain fields with getters and setters, plus static nested classes
 * for each kind of tip, alert, ranking entry, VIP notice, coupon and fours alert. Nothing is
 * computed: each setter assigns the given reference directly, and each getter hands back the
 * stored object, so a caller that changes a returned list changes the bean. Most list fields start
 * as empty ArrayLists, but BatchRealShow and BrandVip7daysMsg.pic start null, so check those
 * before iterating. Values such as show, days and money are carried as Strings, while applyAgency,
 * isAgency, needAlertAgency, updateViewOpen and YiluVipDialog.status are ints that read 0 when
 * never set.
 */
package com.melrenia.wellevio.business.main.model;

import com.melrenia.wellevio.business.main.home.bean.HomeDataReportNewBean;
import com.melrenia.wellevio.business.main.home.bean.HomeUserBean;

import java.util.ArrayList;
import java.util.List;

public class CarIndexBean {

    /**
     * These String fields take any text without checks and stay null until their setters run.
     */
    private String saas_url;
    private String saas_ad_url;
    private String plcg_url;
    private String clue_tip;
    /**
     * isAuth is held as a String rather than a boolean, so it has no false default and is null
     * until set.
     */
    private String isAuth;
    private String authMsg;
    private String wxpay_appid;
    private String wxpay_partnerid;

    /**
     * carShow_ck holds a single CarIndexCarShow, separate from the carShow list below.
     */
    private CarIndexCarShow carShow_ck;

    /**
     * Starting each list as an empty ArrayList lets getBanners and the other list getters return a
     * non-null list until a setter replaces it, possibly with null.
     */
    private List<CarIndexBanner> banners = new ArrayList<>();
    private List<CarIndexAds> ads = new ArrayList<>();
    private List<CarIndexAction> action = new ArrayList<>();
    /**
     * tip, alert and comAlert are single objects, null until set, unlike the lists around them.
     */
    private Tip tip;
    private Alert alert;
    private ComAlert comAlert;
    private List<CarIndexCarShow> carShow = new ArrayList<>();
    /**
     * Unlike the other lists this has no initial value, so getBatchShow returns null until
     * setBatchShow runs; its accessors are named BatchShow while the field is BatchRealShow.
     */
    private List<CarIndexBatch> BatchRealShow;
    /**
     * The field is spelled hqRankShow but its element type is HgRankShowBean, so searches need
     * both spellings.
     */
    private List<HgRankShowBean> hqRankShow = new ArrayList<>();
    private CarIndexBrandCommon brandCommon;
    private List<CarIndexBrandShow> brandShow = new ArrayList<>();
    /**
     * These single notice objects start null, so each of their getters may return null.
     */
    private YiluVipDialog yiluVipDialog;
    private BrandVipExpiredMsg brandVipExpiredMsg;
    private Coupons coupons;
    private BrandVip7daysMsg brandVip7daysMsg;
    /**
     * retailAdInfo and imgAdInfo both reuse the banner type CarIndexBanner for one ad entry each.
     */
    private CarIndexBanner retailAdInfo;
    private FoursAlert foursAlert;

    /**
     * These three public ints have no accessors and read 0 until assigned.
     */
    public int applyAgency;
    public int isAgency;
    public int needAlertAgency;

    //logo地址
    private String ishui;

    //移动展厅链接地址
    private String yiluUrl;

    //竞拍单链接
    private String jcdUrl;

    private String updateViewH5Url;

    //更新试图开关
    private int updateViewOpen;

    //用户 开通专属vip
    private String userSctVipOpenMsg;

    //用户 开通试用
    private String userTryMsg;

    //导流到二手车
    private String seller_car_url;

    //用户信息
    private HomeUserBean user;

    //新的数据报表
    private HomeDataReportNewBean dataReportNew;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<HgRankShowBean> getHqRankShow() {
        return hqRankShow;
    }

    public void setHqRankShow(List<HgRankShowBean> hqRankShow) {
        // Stores the given list as is; null is accepted and later returned by the getter.
        this.hqRankShow = hqRankShow;
    }

    public String getIshui() {
        return ishui;
    }

    public void setIshui(String ishui) {
        this.ishui = ishui;
    }

    public String getYiluUrl() {
        return yiluUrl;
    }

    public void setYiluUrl(String yiluUrl) {
        this.yiluUrl = yiluUrl;
    }

    public HomeUserBean getUser() {
        return user;
    }

    public void setUser(HomeUserBean user) {
        this.user = user;
    }

    public HomeDataReportNewBean getDataReportNew() {
        return dataReportNew;
    }

    public void setDataReportNew(HomeDataReportNewBean dataReportNew) {
        this.dataReportNew = dataReportNew;
    }

    public CarIndexCarShow getCarShow_ck() {
        return carShow_ck;
    }

    public void setCarShow_ck(CarIndexCarShow carShow_ck) {
        this.carShow_ck = carShow_ck;
    }

    public String getSaas_url() {
        return saas_url;
    }

    public void setSaas_url(String saas_url) {
        this.saas_url = saas_url;
    }

    public String getSaas_ad_url() {
        return saas_ad_url;
    }

    public void setSaas_ad_url(String saas_ad_url) {
        this.saas_ad_url = saas_ad_url;
    }

    public String getPlcg_url() {
        return plcg_url;
    }

    public String getClue_tip() {
        return clue_tip;
    }

    /**
     * Declared here among the accessors rather than with the other fields; like retailAdInfo it
     * holds one CarIndexBanner.
     */
    private CarIndexBanner imgAdInfo;

    public CarIndexBanner getImgAdInfo() {
        return imgAdInfo;
    }

    public void setImgAdInfo(CarIndexBanner imgAdInfo) {
        this.imgAdInfo = imgAdInfo;
    }

    public void setClue_tip(String clue_tip) {
        this.clue_tip = clue_tip;
    }

    public void setPlcg_url(String plcg_url) {
        this.plcg_url = plcg_url;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }


    public String getAuthMsg() {
        return authMsg;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }

    public String getWxpay_appid() {
        return wxpay_appid;
    }

    public void setWxpay_appid(String wxpay_appid) {
        this.wxpay_appid = wxpay_appid;
    }

    public String getWxpay_partnerid() {
        return wxpay_partnerid;
    }

    public void setWxpay_partnerid(String wxpay_partnerid) {
        this.wxpay_partnerid = wxpay_partnerid;
    }


    public ComAlert getComAlert() {
        return comAlert;
    }

    public void setComAlert(ComAlert comAlert) {
        this.comAlert = comAlert;
    }

    public String getSeller_car_url() {
        return seller_car_url;
    }

    public void setSeller_car_url(String seller_car_url) {
        this.seller_car_url = seller_car_url;
    }

    public String getJcdUrl() {
        return jcdUrl;
    }

    public void setJcdUrl(String jcdUrl) {
        this.jcdUrl = jcdUrl;
    }

    public String getUserTryMsg() {
        return userTryMsg;
    }

    public void setUserTryMsg(String userTryMsg) {
        this.userTryMsg = userTryMsg;
    }

    public int getUpdateViewOpen() {
        return updateViewOpen;
    }

    /**
     * No range check is made, so any int is stored.
     */
    public void setUpdateViewOpen(int updateViewOpen) {
        this.updateViewOpen = updateViewOpen;
    }

    public String getUpdateViewH5Url() {
        return updateViewH5Url;
    }

    public void setUpdateViewH5Url(String updateViewH5Url) {
        this.updateViewH5Url = updateViewH5Url;
    }

    public String getUserSctVipOpenMsg() {
        return userSctVipOpenMsg;
    }

    public void setUserSctVipOpenMsg(String userSctVipOpenMsg) {
        this.userSctVipOpenMsg = userSctVipOpenMsg;
    }

    public List<CarIndexBanner> getBanners() {
        return banners;
    }

    /**
     * Replaces the list reference; passing null makes getBanners return null instead of an empty
     * list.
     */
    public void setBanners(List<CarIndexBanner> banners) {
        this.banners = banners;
    }

    public List<CarIndexAds> getAds() {
        return ads;
    }

    public void setAds(List<CarIndexAds> ads) {
        this.ads = ads;
    }

    public List<CarIndexAction> getAction() {
        return action;
    }

    public void setAction(List<CarIndexAction> action) {
        this.action = action;
    }


    public Tip getTip() {
        return tip;
    }

    public void setTip(Tip tip) {
        this.tip = tip;
    }

    public Alert getAlert() {
        return alert;
    }

    public void setAlert(Alert alert) {
        this.alert = alert;
    }

    public List<CarIndexCarShow> getCarShow() {
        return carShow;
    }

    public void setCarShow(List<CarIndexCarShow> carShow) {
        this.carShow = carShow;
    }

    /**
     * May return null, since BatchRealShow has no initial list.
     */
    public List<CarIndexBatch> getBatchShow() {
        return BatchRealShow;
    }

    /**
     * No this prefix is needed because the parameter batchRealShow differs from the field
     * BatchRealShow in the case of its first letter.
     */
    public void setBatchShow(List<CarIndexBatch> batchRealShow) {
        BatchRealShow = batchRealShow;
    }

    public CarIndexBrandCommon getBrandCommon() {
        return brandCommon;
    }

    public void setBrandCommon(CarIndexBrandCommon brandCommon) {
        this.brandCommon = brandCommon;
    }

    public List<CarIndexBrandShow> getBrandShow() {
        return brandShow;
    }

    public void setBrandShow(List<CarIndexBrandShow> brandShow) {
        this.brandShow = brandShow;
    }

    public YiluVipDialog getYiluVipDialog() {
        return yiluVipDialog;
    }

    public void setYiluVipDialog(YiluVipDialog yiluVipDialog) {
        this.yiluVipDialog = yiluVipDialog;
    }

    public BrandVipExpiredMsg getBrandVipExpiredMsg() {
        return brandVipExpiredMsg;
    }

    public void setBrandVipExpiredMsg(BrandVipExpiredMsg brandVipExpiredMsg) {
        this.brandVipExpiredMsg = brandVipExpiredMsg;
    }

    public Coupons getCoupons() {
        return coupons;
    }

    public void setCoupons(Coupons coupons) {
        this.coupons = coupons;
    }

    public BrandVip7daysMsg getBrandVip7daysMsg() {
        return brandVip7daysMsg;
    }

    public void setBrandVip7daysMsg(BrandVip7daysMsg brandVip7daysMsg) {
        this.brandVip7daysMsg = brandVip7daysMsg;
    }

    public CarIndexBanner getRetailAdInfo() {
        return retailAdInfo;
    }

    public void setRetailAdInfo(CarIndexBanner retailAdInfo) {
        this.retailAdInfo = retailAdInfo;
    }

    public FoursAlert getFoursAlert() {
        return foursAlert;
    }

    public void setFoursAlert(FoursAlert foursAlert) {
        this.foursAlert = foursAlert;
    }

    /**
     * Besides the content and show keys sampled below, Tip carries an id; all three are Strings.
     */
    public static class Tip {

        /**
         * content : 只剩最后一天保证金可以使用啦
         * show : 1
         */

        private String id;
        private String content;
        private String show;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }
    }

    /**
     * Besides the sampled keys, Alert also holds buttom, router and dateStr; every value is a
     * String and null until set.
     */
    public static class Alert {

        /**
         * show : 1
         * content : 保证金过期
         * ensureKey : 点空间啦
         * cancelKey : 算了
         */

        private String buttom;
        private String router;
        private String dateStr;
        private String ensureKey;
        private String cancelKey;
        private String content;
        private String show;


        public String getButtom() {
            return buttom;
        }

        public void setButtom(String buttom) {
            this.buttom = buttom;
        }

        public String getRouter() {
            return router;
        }

        public void setRouter(String router) {
            this.router = router;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getEnsureKey() {
            return ensureKey;
        }

        public void setEnsureKey(String ensureKey) {
            this.ensureKey = ensureKey;
        }

        public String getCancelKey() {
            return cancelKey;
        }

        public void setCancelKey(String cancelKey) {
            this.cancelKey = cancelKey;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }
    }

    /**
     * ComAlert has the same text keys as Alert plus title and contentType, but no show field.
     */
    public static class ComAlert {

        /**
         * title : 保证金
         * content : 保证金过期
         * contentType : 0
         * buttom : 点空间啦
         * router : conversation
         * ensureKey : 点空间啦
         * cancelKey : 算了
         */

        private String title;
        private String content;
        private String contentType;
        private String buttom;
        private String router;
        private String ensureKey;
        private String cancelKey;
        private String dateStr;

        public String getDateStr() {
            return dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getEnsureKey() {
            return ensureKey;
        }

        public void setEnsureKey(String ensureKey) {
            this.ensureKey = ensureKey;
        }

        public String getCancelKey() {
            return cancelKey;
        }

        public void setCancelKey(String cancelKey) {
            this.cancelKey = cancelKey;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getButtom() {
            return buttom;
        }

        public void setButtom(String buttom) {
            this.buttom = buttom;
        }

        public String getRouter() {
            return router;
        }

        public void setRouter(String router) {
            this.router = router;
        }
    }

    /**
     * Ranking entry whose title texts, image fields, background colour, pbid, pbname and router
     * are all kept as Strings.
     */
    public static class HgRankShowBean {
        private String c;
        private String title;
        private String titleImageUrl;
        private String subTitle;
        private String imgsrc;
        /**
         * bgColor is stored as text, so turning it into a colour value is left to the code that
         * reads it.
         */
        private String bgColor;

        private String pbid;
        private String pbname;
        private String router;

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleImageUrl() {
            return titleImageUrl;
        }

        public void setTitleImageUrl(String titleImageUrl) {
            this.titleImageUrl = titleImageUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getImgsrc() {
            return imgsrc;
        }

        public void setImgsrc(String imgsrc) {
            this.imgsrc = imgsrc;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getPbid() {
            return pbid;
        }

        public void setPbid(String pbid) {
            this.pbid = pbid;
        }

        public String getPbname() {
            return pbname;
        }

        public void setPbname(String pbname) {
            this.pbname = pbname;
        }

        public String getRouter() {
            return router;
        }

        public void setRouter(String router) {
            this.router = router;
        }

    }

    /**
     * Fields are public and have no accessors; status reads 0 and the two strings read null until
     * assigned.
     */
    public static class YiluVipDialog {
        public int status;
        public String jumpUrl;
        public String backgroundImg;
    }

    /**
     * days is kept as a String, so any arithmetic on it needs parsing first.
     */
    public static class BrandVipExpiredMsg {
        public String title;//到期提醒
        public String pbid;
        public String content;
        public String days;//2
        public String url;//立即开通
    }

    public static class BrandVip7daysMsg {
        public String title;//试用到期
        public String content;//试用免费开通品牌订阅权益，到期将自动开通，到期后，需付费方可继续获取试用车系的老客、新车预警及上新数据。
        public String days;//30
        public String pbid;
        /**
         * pic has no initial list and is null until assigned, unlike the list fields of the outer
         * class.
         */
        public List<String> pic;
        public String url;//付费开通
    }

    /**
     * Unlike the other notice classes, Coupons keeps private fields behind getters and setters;
     * money is a String, not a number.
     */
    public static class Coupons {
        private String title;//优惠券领取成功

        private String center;//去个人中心

        private String money;

        /**
         * couponsid is kept as a String, so ids are compared as text.
         */
        private String couponsid;

        private String jumpUrl;//去个人中心

        private String couponTime;

        private String header;

        public String getCouponTime() {
            return couponTime;
        }

        public void setCouponTime(String couponTime) {
            this.couponTime = couponTime;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCenter() {
            return center;
        }

        public void setCenter(String center) {
            this.center = center;
        }

        public String getCouponsid() {
            return couponsid;
        }

        public void setCouponsid(String couponsid) {
            this.couponsid = couponsid;
        }
    }

    /**
     * All nine fields are public Strings with no accessors, type included, so its values are
     * compared as text.
     */
    public static class FoursAlert {
        public String title;
        public String button_content;
        public String url;
        public String web_url;
        public String tipMsg;
        public String type;//1 4s店申请验证 2 二手车商  结合 iscrowdout
        public String service_tel;
        public String jump_url;
        public String tip;
    }

}
