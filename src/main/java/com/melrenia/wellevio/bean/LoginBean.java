/*
 * Holds one login reply as plain fields read back through getters; only RegIdentitys.checked can
 * be changed after the object is built. The object moves between screens by Java serialization, so
 * every field must hold a serializable value. With no serialVersionUID declared, the class shape
 * sets the serialization format.
 */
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

    /**
     * None of these top-level fields has a setter, so a LoginBean cannot be changed by the code
     * that receives it; U and uid are two distinct fields because Java names are case-sensitive.
     */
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
    /**
     * The int flags isRegister, isGoYilu, isVerify and defaultPage read 0 when never set, while
     * the String flags isRetail and isShowVerify read null, so callers must handle null for those
     * two.
     */
    private int isRegister;
    /**
     * The declared ArrayList type is itself Serializable, so this field cannot hold a list
     * implementation that would break serialization.
     */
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

    public String getError() {
        return error;
    }

    public String getU() {
        return U;
    }

    public String getUid() {
        return uid;
    }

    public String getSkey() {
        return skey;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvUrl() {
        return avUrl;
    }

    public DscTokenBean getDsc_token() {
        return dsc_token;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public ArrayList<RegIdentitys> getReg_identitys() {
        return reg_identitys;
    }

    public String getReg_banner_img() {
        return reg_banner_img;
    }

    public int getIsGoYilu() {
        return isGoYilu;
    }

    public String getYiluUrl() {
        return yiluUrl;
    }

    public String getIsRetail() {
        return isRetail;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public String getIsShowVerify() {
        return isShowVerify;
    }

    public int getDefaultPage() {
        return defaultPage;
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
        /**
         * List as an interface is not Serializable; the instance stored here must be, or writing
         * the enclosing LoginBean throws NotSerializableException.
         */
        private List<String> resources;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIid() {
            return iid;
        }

        public String getToken() {
            return token;
        }

        public String getShopCode() {
            return shopCode;
        }

        public String getLoginName() {
            return loginName;
        }

        public List<String> getResources() {
            return resources;
        }
    }

    /**
     * One trade identity offered at registration. checked is local selection state only.
     */
    public static class RegIdentitys implements Serializable {
        private String name;
        private String value;
        private String type;
        /**
         * Not transient, so a selection is written along with the LoginBean when it is serialized
         * as an extra; it starts false.
         */
        private boolean checked;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getType() {
            return type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
