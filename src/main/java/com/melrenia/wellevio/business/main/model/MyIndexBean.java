/*
 * Mutable data holders for one index payload: a top-level object whose fields point to nested
 * static classes for user details, authorisation state, wallet entries, two tool lists and a VIP
 * info block, next to a few flag and message fields. Getters hand back the stored field and
 * setters assign it, with no validation, copying or defaults beyond Java's own, so int fields
 * start at 0 and references at null. The only logic is value equality on VipInfoBean, which
 * compares eight of its eleven fields. No call order is required; callers must null-check any
 * nested object or list that was never set.
 */
package com.melrenia.wellevio.business.main.model;

import com.melrenia.wellevio.bean.UpdateApkBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Root object of the payload; each nested section is reached through its getter and stays null
 * until its setter is called, so code reading deep paths such as getUser().getCity() must check
 * each step.
 */
public class MyIndexBean {
    /**
     * Holds a VipInfoRoomBean, which wraps the list of VipInfoBean entries plus a separately held
     * entry and two int flags.
     */
    private VipInfoRoomBean vipInfo;
    private String service;
    private UserBean user;
    private UserAuthBean userAuth;
    private WalletBean wallet;
    private VipToolsBean vipTools;
    private MyToolsBean myTools;
    /**
     * VipAdviserBean is not among the nested classes below; it is resolved from elsewhere in this
     * package.
     */
    private VipAdviserBean vipAdviser;
    /**
     * Kept as a String even though the neighbouring show fields are ints, so callers compare it as
     * text, not as a number.
     */
    private String showZntxlMsg;
    private int showSpgl;
    private int showRetailVersion;
    /**
     * The type is a class nested inside CarIndexBean, so this bean depends on that class's
     * structure and is not self-contained.
     */
    private CarIndexBean.FoursAlert foursAlert;
    /**
     * The underscore in this name carries into the accessor names getVersion_up and setVersion_up;
     * renaming the field without them leaves the pair out of step.
     */
    private int version_up;

    public VipInfoRoomBean getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfoRoomBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    public int getShowSpgl() {
        return showSpgl;
    }

    public void setShowSpgl(int showSpgl) {
        this.showSpgl = showSpgl;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public UserAuthBean getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(UserAuthBean userAuth) {
        this.userAuth = userAuth;
    }

    public WalletBean getWallet() {
        return wallet;
    }

    public void setWallet(WalletBean wallet) {
        this.wallet = wallet;
    }

    public VipToolsBean getVipTools() {
        return vipTools;
    }

    public void setVipTools(VipToolsBean vipTools) {
        this.vipTools = vipTools;
    }

    public MyToolsBean getMyTools() {
        return myTools;
    }

    public void setMyTools(MyToolsBean myTools) {
        this.myTools = myTools;
    }

    public VipAdviserBean getVipAdviser() {
        return vipAdviser;
    }

    public void setVipAdviser(VipAdviserBean vipAdviser) {
        this.vipAdviser = vipAdviser;
    }

    public String getShowZntxlMsg() {
        return showZntxlMsg;
    }

    public void setShowZntxlMsg(String showZntxlMsg) {
        this.showZntxlMsg = showZntxlMsg;
    }

    public int getShowRetailVersion() {
        return showRetailVersion;
    }

    public void setShowRetailVersion(int showRetailVersion) {
        this.showRetailVersion = showRetailVersion;
    }

    public int getVersion_up() {
        return version_up;
    }

    public void setVersion_up(int version_up) {
        this.version_up = version_up;
    }

    public CarIndexBean.FoursAlert getFoursAlert() {
        return foursAlert;
    }

    public void setFoursAlert(CarIndexBean.FoursAlert foursAlert) {
        this.foursAlert = foursAlert;
    }

    /**
     * Container for VIP entries: a list, one extra entry held apart from the list, and two int
     * flags.
     */
    public static class VipInfoRoomBean {
        private int isOne;
        /**
         * Declared as the concrete ArrayList, unlike the List fields in the tool and wallet beans,
         * so setL only accepts an ArrayList. The getter returns this same list object, so a caller
         * that edits it changes the bean's contents.
         */
        private ArrayList<VipInfoBean> l;
        /**
         * A single VipInfoBean kept outside the list; nothing here ties it to, or excludes it
         * from, the entries of l.
         */
        private VipInfoBean lkMember;
        private int isShow;

        public int getIsOne() {
            return isOne;
        }

        public void setIsOne(int isOne) {
            this.isOne = isOne;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public ArrayList<VipInfoBean> getL() {
            return l;
        }

        public void setL(ArrayList<VipInfoBean> l) {
            this.l = l;
        }

        public VipInfoBean getLkMember() {
            return lkMember;
        }

        public void setLkMember(VipInfoBean lkMember) {
            this.lkMember = lkMember;
        }
    }

    /**
     * One VIP entry whose identity is defined by its content rather than its reference, via equals
     * and hashCode. Three of its setters return the instance for chaining and the rest return
     * void.
     */
    public static class VipInfoBean{
        private String backimgIcon;
        private int type;
        private String next_url;
        private String title;
        private String next_tel;
        private String status_conetnt;
        private int button_type;
        private String button_conetnt;
        private int isShow;
        private int isOne;
        /**
         * Read and written through getPopTips and setPopTips, not through accessors named after
         * the field.
         */
        private String top_tips;

        /**
         * Two entries are equal when type, button_type, next_url, title, next_tel, status_conetnt,
         * button_conetnt and top_tips all match; backimgIcon, isShow and isOne are ignored. For
         * example, two entries identical except isShow 0 versus 1 compare equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            // Comparing exact runtime classes with getClass means an instance of a subclass is
            // never equal to a plain VipInfoBean, even with identical fields, which keeps equals
            // symmetric.
            if (obj == null || getClass() != obj.getClass())
                return false;
            VipInfoBean vipInfoBean = (VipInfoBean) obj;

            // Objects.equals treats two null Strings as equal and a null against a non-null as
            // unequal, so entries with a missing title on both sides can still match.
            return type == vipInfoBean.type && button_type == vipInfoBean.button_type && Objects.equals(next_url, vipInfoBean.next_url) && Objects.equals(title, vipInfoBean.title) && Objects.equals(next_tel, vipInfoBean.next_tel) && Objects.equals(status_conetnt, vipInfoBean.status_conetnt) && Objects.equals(button_conetnt, vipInfoBean.button_conetnt) && Objects.equals(top_tips, vipInfoBean.top_tips);
        }

        /**
         * Hashes exactly the eight fields that equals compares, so equal entries get equal hash
         * codes. Because those fields are mutable, changing one while the entry sits in a HashSet
         * or is a HashMap key leaves it filed under its old hash and lookups may miss it.
         */
        @Override
        public int hashCode() {
            // Any field added to or removed from the equals comparison must be added to or removed
            // from this list too, or equal objects could hash differently.
            return Objects.hash(type, next_url, title, next_tel, button_type, status_conetnt, button_conetnt,top_tips);
        }

        public int getIsOne() {
            return isOne;
        }

        /**
         * Returns this so calls can be chained, for example new
         * VipInfoBean().setTitle("A").setPopTips("B").setIsOne(1). isOne is outside equals and
         * hashCode, so changing it never alters equality.
         */
        public VipInfoBean setIsOne(int isOne) {
            this.isOne = isOne;
            return this;
        }

        /**
         * Returns the top_tips field; a caller looking for a getter named after that field will
         * find only this one.
         */
        public String getPopTips() {
            return top_tips;
        }

        /**
         * Chainable like setTitle and setIsOne. top_tips takes part in equals and hashCode, so
         * setting it changes equality and the hash code.
         */
        public VipInfoBean setPopTips(String top_tips) {
            this.top_tips = top_tips;
            return this;
        }

        public String getBackimgIcon() {
            return backimgIcon;
        }

        public void setBackimgIcon(String backimgIcon) {
            this.backimgIcon = backimgIcon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getNext_url() {
            return next_url;
        }

        public void setNext_url(String next_url) {
            this.next_url = next_url;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Chainable; title is part of equals and hashCode, so retitling an entry changes which
         * other entries it equals.
         */
        public VipInfoBean setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getNext_tel() {
            return next_tel;
        }

        public void setNext_tel(String next_tel) {
            this.next_tel = next_tel;
        }

        public String getStatus_conetnt() {
            return status_conetnt;
        }

        public void setStatus_conetnt(String status_conetnt) {
            this.status_conetnt = status_conetnt;
        }

        public int getButton_type() {
            return button_type;
        }

        public void setButton_type(int button_type) {
            this.button_type = button_type;
        }

        public String getButton_conetnt() {
            return button_conetnt;
        }

        public void setButton_conetnt(String button_conetnt) {
            this.button_conetnt = button_conetnt;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }

    /**
     * A heading string t paired with a list of ActionBean items; it has the same shape as
     * MyToolsBean, but the two are separate types and cannot be assigned to each other.
     */
    public static class VipToolsBean {
        private String t;

        /**
         * The getter returns the stored list itself and the setter keeps the caller's reference,
         * so bean and caller share one list.
         */
        private List<ActionBean> l;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public List<ActionBean> getL() {
            return l;
        }

        public void setL(List<ActionBean> l) {
            this.l = l;
        }
    }

    /**
     * Same heading-plus-ActionBean-list layout as VipToolsBean, stored independently under the
     * root's myTools field.
     */
    public static class MyToolsBean {
        private String t;

        /**
         * Shared by reference with whoever passed it to setL, as in VipToolsBean.
         */
        private List<ActionBean> l;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public List<ActionBean> getL() {
            return l;
        }

        public void setL(List<ActionBean> l) {
            this.l = l;
        }
    }

    /**
     * Wallet section: a heading t and a list of LBean entries, each of which carries its own text,
     * icon, ordering and navigation data.
     */
    public static class WalletBean {
        private String t;

        /**
         * Null until setL is called; callers iterating it must check for null first.
         */
        private List<LBean> l;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public List<LBean> getL() {
            return l;
        }

        public void setL(List<LBean> l) {
            this.l = l;
        }


        /**
         * One wallet entry. It stores an order value, but nothing in these classes sorts the list
         * by it, so any ordering is left to the code that reads the entries.
         */
        public static class LBean {
            private String t;
            private String icon;
            private String content;
            private String unit;
            /**
             * Zero when never set, so unset entries share the lowest order value with any entry
             * explicitly given 0.
             */
            private int order;

            private int viewType;

            private String url;

            /**
             * A String here, while the field of the same name in ActionBean is an int, so code
             * handling both kinds of item cannot read this flag the same way.
             */
            private String showNoAuthTip;
            /**
             * Shares the UpdateApkBean type with ActionBean, so wallet entries and tool actions
             * can carry the same update data.
             */
            private UpdateApkBean updateVersion;

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getViewType() {
                return viewType;
            }

            public void setViewType(int viewType) {
                this.viewType = viewType;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getShowNoAuthTip() {
                return showNoAuthTip;
            }

            public void setShowNoAuthTip(String showNoAuthTip) {
                this.showNoAuthTip = showNoAuthTip;
            }

            public UpdateApkBean getUpdateVersion() {
                return updateVersion;
            }

            public void setUpdateVersion(UpdateApkBean updateVersion) {
                this.updateVersion = updateVersion;
            }
        }
    }

    /**
     * User profile section combining text details with many int flags that start at 0 when unset,
     * so an absent flag reads the same as an explicit 0.
     */
    public static class UserBean {
        private String phone;
        private String avatar;
        private int type;
        private String coname;
        private int isBail;
        private String name;
        private String address;
        private String city;
        private int license;
        private int realshop;
        private int isVisitCheck;
        private String isVisitCheckTipButton;
        private String isVisitCheckTip;
        private int isBlueVip;
        private int userVip;
        private int isYlPlus;
        /**
         * Held as a String, unlike the int flags around it, so tests against it must use string
         * comparison and handle null.
         */
        private String isAdmin;

        /**
         * userLength and vipLength are Strings, so any numeric use needs parsing by the caller,
         * and null or non-numeric text must be handled there.
         */
        private String userLength;
        private String vipLength;

        private int isZt;
        private int isWm;
        private int isSct;

        private int showT;
        private int show4s;
        private int showP;

        /**
         * Also a String flag; its value is compared as text, not as an int like isBlueVip or
         * userVip.
         */
        private String isBrandVip;

        public int getIsBlueVip() {
            return isBlueVip;
        }

        public void setIsBlueVip(int isBlueVip) {
            this.isBlueVip = isBlueVip;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getConame() {
            return coname;
        }

        public void setConame(String coname) {
            this.coname = coname;
        }

        public int getIsBail() {
            return isBail;
        }

        public void setIsBail(int isBail) {
            this.isBail = isBail;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getLicense() {
            return license;
        }

        public void setLicense(int license) {
            this.license = license;
        }

        public int getRealshop() {
            return realshop;
        }

        public void setRealshop(int realshop) {
            this.realshop = realshop;
        }

        public int getIsVisitCheck() {
            return isVisitCheck;
        }

        public void setIsVisitCheck(int isVisitCheck) {
            this.isVisitCheck = isVisitCheck;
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

        public int getUserVip() {
            return userVip;
        }

        public void setUserVip(int userVip) {
            this.userVip = userVip;
        }

        public int getIsYlPlus() {
            return isYlPlus;
        }

        public void setIsYlPlus(int isYlPlus) {
            this.isYlPlus = isYlPlus;
        }

        public int getIsZt() {
            return isZt;
        }

        public void setIsZt(int isZt) {
            this.isZt = isZt;
        }

        public int getIsWm() {
            return isWm;
        }

        public void setIsWm(int isWm) {
            this.isWm = isWm;
        }

        public int getIsSct() {
            return isSct;
        }

        public void setIsSct(int isSct) {
            this.isSct = isSct;
        }

        public int getShowT() {
            return showT;
        }

        public void setShowT(int showT) {
            this.showT = showT;
        }

        public int getShow4s() {
            return show4s;
        }

        public void setShow4s(int show4s) {
            this.show4s = show4s;
        }

        public int getShowP() {
            return showP;
        }

        public void setShowP(int showP) {
            this.showP = showP;
        }

        public String getUserLength() {
            return userLength;
        }

        public void setUserLength(String userLength) {
            this.userLength = userLength;
        }

        public String getVipLength() {
            return vipLength;
        }

        public void setVipLength(String vipLength) {
            this.vipLength = vipLength;
        }

        public String getIsBrandVip() {
            return isBrandVip;
        }

        public void setIsBrandVip(String isBrandVip) {
            this.isBrandVip = isBrandVip;
        }
    }

    /**
     * Authorisation section: two int flags and four message or link Strings, all stored as given.
     */
    public static class UserAuthBean {
        private String authMsg;
        /**
         * An int that defaults to 0 when unset, so a missing value cannot be told apart from an
         * explicit 0 by reading it.
         */
        private int isAuth;
        private int isAreaComplate;
        private String tipMsg;
        private String yiluUrl;
        private String comAuthMsg;

        public String getComAuthMsg() {
            return comAuthMsg;
        }

        public void setComAuthMsg(String comAuthMsg) {
            this.comAuthMsg = comAuthMsg;
        }

        public String getYiluUrl() {
            return yiluUrl;
        }

        public void setYiluUrl(String yiluUrl) {
            this.yiluUrl = yiluUrl;
        }

        public String getAuthMsg() {
            return authMsg;
        }

        public void setAuthMsg(String authMsg) {
            this.authMsg = authMsg;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public int getIsAreaComplate() {
            return isAreaComplate;
        }

        public void setIsAreaComplate(int isAreaComplate) {
            this.isAreaComplate = isAreaComplate;
        }

        public String getTipMsg() {
            return tipMsg;
        }

        public void setTipMsg(String tipMsg) {
            this.tipMsg = tipMsg;
        }
    }

    /**
     * One tool action item used by both VipToolsBean and MyToolsBean lists, holding display text,
     * a link, counters as Strings and int flags.
     */
    public static class ActionBean {

        private String code;
        private String icon;
        private String name;
        private String msg;
        private int viewType;

        /**
         * num and bubble are Strings, so counts shown on an item are carried as text, and empty or
         * null values reach the caller unchanged.
         */
        private String num;
        private String bubble;
        private String url;
        private int isAuth;

        /**
         * An int here, while WalletBean.LBean declares a field of the same name as a String.
         */
        private int showNoAuthTip;

        /**
         * Null unless set; callers must check it before reading update details.
         */
        private UpdateApkBean updateVersion;

        public int getShowNoAuthTip() {
            return showNoAuthTip;
        }

        public void setShowNoAuthTip(int showNoAuthTip) {
            this.showNoAuthTip = showNoAuthTip;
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

        public UpdateApkBean getUpdateVersion() {
            return updateVersion;
        }

        public void setUpdateVersion(UpdateApkBean updateVersion) {
            this.updateVersion = updateVersion;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getNum() {
            return num;
        }

        public String getBubble() {
            return bubble;
        }

        public void setBubble(String bubble) {
            this.bubble = bubble;
        }

        /**
         * Setter for num, placed after the bubble accessors; the pair for num is split around them
         * but works the same as the others.
         */
        public void setNum(String num) {
            this.num = num;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }
    }
}
