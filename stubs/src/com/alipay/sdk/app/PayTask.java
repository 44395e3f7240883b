/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android, whose own class reaches
 * Alipay's servers; built here, this class takes its place). It stands for the Alipay app the order
 * is handed to: an order without its sign or its number is refused (4000), and a whole one is left
 * unpaid (6001, the user leaves the Alipay app without paying), since nothing here pays.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The result as resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + answer.get("resultStatus") + "};memo={" + answer.get("memo") + "};result={"
                + answer.get("result") + "}";
    }

    /** The result as resultStatus, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> order = new HashMap<>();
        for (String pair : (orderInfo == null ? "" : orderInfo).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && eq < pair.length() - 1) {
                order.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        boolean whole = order.containsKey("sign") && (order.containsKey("out_trade_no") || order.containsKey("biz_content"));
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", whole ? "6001" : "4000");
        answer.put("memo", whole ? "用户中途取消" : "订单信息有误");
        answer.put("result", "");
        return answer;
    }

    public String getVersion() {
        return "15.8.12";
    }
}
