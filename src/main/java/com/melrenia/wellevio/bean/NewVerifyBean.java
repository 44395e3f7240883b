package com.melrenia.wellevio.bean;

/**
 * Reply of login/GetNewVerify. t is 1 when the slider page must be shown (token, appkey, scene
 * and url describe it) and 0 when no check is needed.
 */
public class NewVerifyBean {

    private int t;
    private String token;
    private String appkey;
    private String scene;
    private String url;

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
