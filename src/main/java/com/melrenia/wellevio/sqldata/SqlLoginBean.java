package com.melrenia.wellevio.sqldata;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal copy of the login kept in prefs "user_22". SqlHelper keeps at most one row and rebuilds
 * the prefs from it when they were cleared.
 */
public class SqlLoginBean extends LitePalSupport {

    private String uid;
    private String U;
    private String skey;
    private String dsc_token;
    private int isGoYilu;
    private String account;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getU() {
        return U;
    }

    public void setU(String u) {
        U = u;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getDsc_token() {
        return dsc_token;
    }

    public void setDsc_token(String dsc_token) {
        this.dsc_token = dsc_token;
    }

    public int getIsGoYilu() {
        return isGoYilu;
    }

    public void setIsGoYilu(int isGoYilu) {
        this.isGoYilu = isGoYilu;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
