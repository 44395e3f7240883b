package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * Customer-management part of the broker SDK. The user is the one the host mirrors into
 * SPStaticUtils under "uid" at each login; the customer settings are fetched from the broker
 * after each login and kept under "mcgj_customer_setting".
 */
public final class McgjCustomerSdk {

    private static final String UID_KEY = "uid";
    private static final String SETTING_KEY = "mcgj_customer_setting";
    private static final String SETTING_PATH = "/customer/getCustomerSetting";

    private McgjCustomerSdk() {
    }

    /**
     * "" when logged out.
     */
    public static String getUid() {
        return SPStaticUtils.getString(UID_KEY, "");
    }

    /**
     * Fetches the customer settings and keeps the reply. A failed request keeps the settings
     * fetched before.
     */
    public static void getCustomerSettingInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        McgjHttpRequestWithYilu.postFormEncryptJson(SETTING_PATH, params, new Consumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                if (result != null) {
                    SPStaticUtils.put(SETTING_KEY, String.valueOf(result));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }
}
