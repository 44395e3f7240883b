package com.melrenia.wellevio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Login reply of login/login, login/yjLogin, login/LoginByVerify and login/switchAccount. It is
 * passed between the login screens as a Serializable extra, so every nested type is Serializable
 * too.
 */
public class LoginBean implements Serializable {

    private String s;
    private String error;
    private String U;
    private String uid;
    private String skey;
    private String name;
    private String phone;
    private String token;
    private String avatar;
    private String avUrl;
    private DscTokenBean dsc_token;
    private int isRegister;
    private ArrayList<RegIdentitys> reg_identitys;
    private String reg_banner_img;
    private int isGoYilu;
    private String yiluUrl;
    private String isRetail;
    private int isVerify;
    private String isShowVerify;
    private int defaultPage;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getU() {
        return U;
    }

    public void setU(String u) {
        U = u;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvUrl() {
        return avUrl;
    }

    public void setAvUrl(String avUrl) {
        this.avUrl = avUrl;
    }

    public DscTokenBean getDsc_token() {
        return dsc_token;
    }

    public void setDsc_token(DscTokenBean dsc_token) {
        this.dsc_token = dsc_token;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public ArrayList<RegIdentitys> getReg_identitys() {
        return reg_identitys;
    }

    public void setReg_identitys(ArrayList<RegIdentitys> reg_identitys) {
        this.reg_identitys = reg_identitys;
    }

    public String getReg_banner_img() {
        return reg_banner_img;
    }

    public void setReg_banner_img(String reg_banner_img) {
        this.reg_banner_img = reg_banner_img;
    }

    public int getIsGoYilu() {
        return isGoYilu;
    }

    public void setIsGoYilu(int isGoYilu) {
        this.isGoYilu = isGoYilu;
    }

    public String getYiluUrl() {
        return yiluUrl;
    }

    public void setYiluUrl(String yiluUrl) {
        this.yiluUrl = yiluUrl;
    }

    public String getIsRetail() {
        return isRetail;
    }

    public void setIsRetail(String isRetail) {
        this.isRetail = isRetail;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public String getIsShowVerify() {
        return isShowVerify;
    }

    public void setIsShowVerify(String isShowVerify) {
        this.isShowVerify = isShowVerify;
    }

    public int getDefaultPage() {
        return defaultPage;
    }

    public void setDefaultPage(int defaultPage) {
        this.defaultPage = defaultPage;
    }

    /**
     * Account token of the deal SDK. SqlHelper stores it as JSON text, and Global reads id, name,
     * iid, token, shopCode, loginName and resources back from that text.
     */
    public static class DscTokenBean implements Serializable {
        private String id;
        private String name;
        private String iid;
        private String token;
        private String shopCode;
        private String loginName;
        private List<String> resources;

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

        public String getIid() {
            return iid;
        }

        public void setIid(String iid) {
            this.iid = iid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public List<String> getResources() {
            return resources;
        }

        public void setResources(List<String> resources) {
            this.resources = resources;
        }
    }

    /**
     * One trade identity offered at registration. checked is local selection state only.
     */
    public static class RegIdentitys implements Serializable {
        private String name;
        private String value;
        private String type;
        private boolean checked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
