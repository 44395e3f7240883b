/*
 * Bundles one response's worth of data as plain fields with getters and setters and no logic of
 * its own: user and report beans, two task beans, four lists, several nested descriptor objects,
 * and many URL, phone and message strings. Nested static classes PublicEntry, YiluShop,
 * AlertUpgrade and AlertForceAuth hold their own sub-objects, while Coupons and ComAlert are
 * borrowed from CarIndexBean. Nothing is validated or copied: each setter stores the reference it
 * receives and each getter returns that same reference, so callers share state with this object.
 * No call order is needed, and a field read before it is set yields its Java default.
 */
package com.melrenia.wellevio.business.main.model;

import com.melrenia.wellevio.business.main.home.bean.HomeDataReportNewBean;
import com.melrenia.wellevio.business.main.home.bean.HomeUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every reference field starts as null and updateViewOpen as 0, except banners, action and
 * carShow, which are created empty below; only those three can be iterated without a null check
 * before any setter runs.
 */
public class CarIndexBean2 {

    private HomeUserBean user;
    private HomeDataReportNewBean dataReportNew;
    /**
     * todayTasks and todayOverview have the same type, TodayTasksBean, but are separate fields, so
     * setting one leaves the other untouched.
     */
    private TodayTasksBean todayTasks;//动作
    /**
     * Created empty so getBanners returns a usable list on a new object; setBanners replaces the
     * list object itself, and passing null there removes that guarantee. The same holds for action
     * and carShow below.
     */
    private List<CarIndexBanner> banners = new ArrayList<>();//Banner广告位
    private List<CarIndexAction> action = new ArrayList<>();//重点车源
    private List<CarIndexCarShow2> carShow = new ArrayList<>();//应标车源
    /**
     * Unlike the three lists above, hotShow has no initializer, so getHotShow returns null until
     * setHotShow is called.
     */
    private List<HotShow> hotShow;//最新汽车资讯
    private String adviserPhone;
    private String kefu_phone;
    private YiluShop yilu_shop;
    private AlertUpgrade alert_upgrade;
    private AlertForceAuth alert_force_auth;
    /**
     * retailAdInfo and imgAdInfo reuse the element type of banners for single items, and are kept
     * apart from that list.
     */
    private CarIndexBanner retailAdInfo;
    private CarIndexBanner imgAdInfo;
    private String isAuth;//是否能修改个人信息
    private String authMsg;
    private String wxpay_appid;
    private String wxpay_partnerid;
    private String seller_car_url;
    private String jcdUrl;//车辆检测单链接
    private String userTryMsg;
    /**
     * The only primitive among the top-level fields, so an unset value reads as 0 rather than
     * null.
     */
    private int updateViewOpen;
    private String updateViewH5Url; // 更新视图需要的h5地址
    private String userSctVipOpenMsg; //是否同意获取个人信息开通密码本VIP会员提示语
    private String yiluUrl;//查看更多网站链接
    private String clue_tip;//线索管理显示小红点
    private String plcg_url;//批量查档

    private String saas_url;
    private String saas_ad_url;
    private String ishui;
    /**
     * Coupons and ComAlert are nested types of CarIndexBean, so this class depends on that class
     * for these two fields.
     */
    private CarIndexBean.Coupons coupons;//优惠券红点
    private TodayTasksBean todayOverview;//交易总览
    private CarIndexBean.ComAlert comAlert; // 弹窗
    /**
     * Unlike the other fields, public_entry and its accessors sit ahead of the rest of the
     * accessors.
     */
    private PublicEntry public_entry;

    public PublicEntry getPublic_entry() {
        return public_entry;
    }

    public void setPublic_entry(PublicEntry public_entry) {
        this.public_entry = public_entry;
    }

    /**
     * Holds four strings and one int; the strings default to null and customer_num to 0 when not
     * set.
     */
    public static class PublicEntry{
        private String public_str_pre;

        private String public_str_suff;

        /**
         * A primitive int, so there is no way to tell an unset count from a count of 0.
         */
        private int customer_num;

        private String button_str;

        private String url;

        public String getPublic_str_pre() {
            return public_str_pre;
        }

        public void setPublic_str_pre(String public_str_pre) {
            this.public_str_pre = public_str_pre;
        }

        public String getPublic_str_suff() {
            return public_str_suff;
        }

        public void setPublic_str_suff(String public_str_suff) {
            this.public_str_suff = public_str_suff;
        }

        public int getCustomer_num() {
            return customer_num;
        }

        public void setCustomer_num(int customer_num) {
            this.customer_num = customer_num;
        }

        public String getButton_str() {
            return button_str;
        }

        public void setButton_str(String button_str) {
            this.button_str = button_str;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public CarIndexBean.ComAlert getComAlert() {
        return comAlert;
    }

    public void setComAlert(CarIndexBean.ComAlert comAlert) {
        this.comAlert = comAlert;
    }

    public CarIndexBean.Coupons getCoupons() {
        return coupons;
    }

    public void setCoupons(CarIndexBean.Coupons coupons) {
        this.coupons = coupons;
    }

    public TodayTasksBean getTodayOverview() {
        return todayOverview;
    }

    public void setTodayOverview(TodayTasksBean todayOverview) {
        this.todayOverview = todayOverview;
    }

    public String getIshui() {
        return ishui;
    }

    public void setIshui(String ishui) {
        this.ishui = ishui;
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

    public void setPlcg_url(String plcg_url) {
        this.plcg_url = plcg_url;
    }

    public String getClue_tip() {
        return clue_tip;
    }

    public void setClue_tip(String clue_tip) {
        this.clue_tip = clue_tip;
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

    public CarIndexBanner getImgAdInfo() {
        return imgAdInfo;
    }

    public void setImgAdInfo(CarIndexBanner imgAdInfo) {
        this.imgAdInfo = imgAdInfo;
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

    public TodayTasksBean getTodayTasks() {
        return todayTasks;
    }

    public void setTodayTasks(TodayTasksBean todayTasks) {
        this.todayTasks = todayTasks;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * content directly.
     */
    public List<CarIndexBanner> getBanners() {
        return banners;
    }

    /**
     * Stores the given list reference without copying, so later changes the caller makes to that
     * list show up here.
     */
    public void setBanners(List<CarIndexBanner> banners) {
        this.banners = banners;
    }

    public List<CarIndexAction> getAction() {
        return action;
    }

    public void setAction(List<CarIndexAction> action) {
        this.action = action;
    }

    /**
     * Elements are CarIndexCarShow2, not the element type used by banners or action.
     */
    public List<CarIndexCarShow2> getCarShow() {
        return carShow;
    }

    public void setCarShow(List<CarIndexCarShow2> carShow) {
        this.carShow = carShow;
    }

    /**
     * May return null, since hotShow starts without a list.
     */
    public List<HotShow> getHotShow() {
        return hotShow;
    }

    public void setHotShow(List<HotShow> hotShow) {
        this.hotShow = hotShow;
    }

    public String getAdviserPhone() {
        return adviserPhone;
    }

    public void setAdviserPhone(String adviserPhone) {
        this.adviserPhone = adviserPhone;
    }

    public String getKefu_phone() {
        return kefu_phone;
    }

    public void setKefu_phone(String kefu_phone) {
        this.kefu_phone = kefu_phone;
    }

    /**
     * Returns null until setYilu_shop is called, as with every nested descriptor object in this
     * class.
     */
    public YiluShop getYilu_shop() {
        return yilu_shop;
    }

    public void setYilu_shop(YiluShop yilu_shop) {
        this.yilu_shop = yilu_shop;
    }

    public AlertUpgrade getAlert_upgrade() {
        return alert_upgrade;
    }

    public void setAlert_upgrade(AlertUpgrade alert_upgrade) {
        this.alert_upgrade = alert_upgrade;
    }

    public AlertForceAuth getAlert_force_auth() {
        return alert_force_auth;
    }

    public void setAlert_force_auth(AlertForceAuth alert_force_auth) {
        this.alert_force_auth = alert_force_auth;
    }

    public CarIndexBanner getRetailAdInfo() {
        return retailAdInfo;
    }

    public void setRetailAdInfo(CarIndexBanner retailAdInfo) {
        this.retailAdInfo = retailAdInfo;
    }

    /**
     * Wraps a single url string, which stays null until set.
     */
    public static class YiluShop {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Five string fields with no defaults beyond null; nothing here checks that any of them is
     * present.
     */
    public static class AlertUpgrade {
        private String title;
        private String content;
        private String button;
        private String tel;
        /**
         * Kept as a String, so the flag values are text rather than numbers, and an unset flag is
         * null, not "0".
         */
        private String show;//是否显示，1，显示；0，不显示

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

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }
    }

    /**
     * Three string fields, each null until set; as with the other nested classes, nothing here
     * checks that they are filled in.
     */
    public static class AlertForceAuth {
        private String title;
        private String content;
        private String ch168_url;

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

        public String getCh168_url() {
            return ch168_url;
        }

        public void setCh168_url(String ch168_url) {
            this.ch168_url = ch168_url;
        }
    }


}
