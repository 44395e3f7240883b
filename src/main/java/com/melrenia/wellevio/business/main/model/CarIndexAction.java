package com.melrenia.wellevio.business.main.model;

import com.melrenia.wellevio.bean.ShowTipBean;
import com.melrenia.wellevio.bean.UpdateApkBean;

/**
 * One entry of the home action grid (info/index "action"). needAuth and isShowNew are "1" or "0";
 * status 1 or 2 picks the corner badge; a non-empty msg is shown instead of opening the entry.
 */
public class CarIndexAction {
    private String code;
    private String name;
    private String icon;
    private String vipIcon;
    private String url;
    private String router;
    private int status;
    private String bubble;
    private String msg;
    private String authMsg;
    private String needAuth;
    private String isShowNew;
    private UpdateApkBean updateVersion;
    private ShowTipBean showTip;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public String getUrl() {
        return url;
    }

    public String getRouter() {
        return router;
    }

    public int getStatus() {
        return status;
    }

    public String getBubble() {
        return bubble;
    }

    public String getMsg() {
        return msg;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public String getNeedAuth() {
        return needAuth;
    }

    public String getIsShowNew() {
        return isShowNew;
    }

    public UpdateApkBean getUpdateVersion() {
        return updateVersion;
    }

    public ShowTipBean getShowTip() {
        return showTip;
    }
}
