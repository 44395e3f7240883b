package com.lanvitor.android.sdk.sdkbase;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in account as the host app reports it. The token is the session, so an account with
 * a token counts as logged in; NOT_LOGIN has none.
 */
public class AccountInfo {

    public static final AccountInfo NOT_LOGIN = new AccountInfo("", "", "", "", null);

    private final String userId;
    private final String token;
    private final String shopNo;
    private final String userPhone;
    private final Map<String, Object> extra;

    public AccountInfo(String userId, String token, String shopNo, String userPhone, Map<String, Object> extra) {
        this.userId = userId == null ? "" : userId;
        this.token = token == null ? "" : token;
        this.shopNo = shopNo == null ? "" : shopNo;
        this.userPhone = userPhone == null ? "" : userPhone;
        this.extra = extra == null ? Collections.<String, Object>emptyMap() : new HashMap<>(extra);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getShopNo() {
        return shopNo;
    }

    public String getUserPhone() {
        return userPhone;
    }

    /**
     * A value the host put into the extra map, or null when it has none under key.
     */
    public Object getExtra(String key) {
        return extra.get(key);
    }
}
