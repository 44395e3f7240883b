package com.wellevio.paybag.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters of wallet server actions, for the app's NetWorkUtils.post.
 */
public class CommonApiRequest {

    /**
     * Pays an order (betterPayCode) of kind betterPayType from the wallet; amountType tells which
     * balance pays it.
     */
    public static Map<String, Object> getPayOutInfoPayParams(String betterPayCode, String betterPayType, String amountType) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "payOutInfoPay");
        params.put("betterPayCode", betterPayCode);
        params.put("betterPayType", betterPayType);
        params.put("amountType", amountType);
        return params;
    }
}
