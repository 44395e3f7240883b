/*
 * Reuses the generic input screen to enter a deposit and adds a check, run before confirming,
 * against limits passed in as extras. The check returns true after showing a message and closing
 * the screen when the amount breaks a limit, and false otherwise. A parse failure skips that
 * limit.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit;

import android.app.Activity;
import android.content.Intent;

import com.wellevio.android.sdk.sellcarassistantlib.business.common.CustomInputActivity;

import java.math.BigDecimal;

public class FrontMoneyInputActivity extends CustomInputActivity {


    public static void start(Activity activity, String title, String hint, int maxLenght,
                             String typedValue, String unitStr, String intentionAmt,String price, int payIntention, int reqesCode) {

        Intent intent = new Intent(activity, FrontMoneyInputActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("count", maxLenght);
        intent.putExtra("typedvalue", typedValue);
        intent.putExtra("unitStr", unitStr);
        intent.putExtra("intentionAmt", intentionAmt);
        intent.putExtra("payIntention", payIntention);
        intent.putExtra("price", price);
        activity.startActivityForResult(intent, reqesCode);
    }

    @Override
    public void initView() {
        super.initView();
        beforeConfirmListener = new BeforeConfirmListener() {
            @Override
            public boolean beforeConfirmAction(String content) {
                // The intention-amount floor applies only when payIntention is 1; a missing extra
                // defaults to 0.
                boolean payIntention = getIntent().getIntExtra("payIntention", 0) == 1;
                if (payIntention) {//有下游付意向金
                    try {

                        String intentionAmt = getIntent().getStringExtra("intentionAmt");
                        double intentionAm = new BigDecimal(intentionAmt).doubleValue();
                        double input = new BigDecimal(content).doubleValue();
                        // For example, intentionAmt "500" and input "300" give 500 > 300, so the
                        // input is rejected; an equal amount passes.
                        if (intentionAm > input) {
                            showInfo("下游已支付意向金" + intentionAmt + "元，不得低于此金额");
                            finish();
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {

                    String price = getIntent().getStringExtra("price");
                    double inputMoney = new BigDecimal(content).doubleValue();
                    // The quote is in units of ten thousand: price "12.5" becomes 125000, so an
                    // input of 130000 is rejected and 125000 passes.
                    double priceM = new BigDecimal(price).multiply(new BigDecimal("10000")).doubleValue();
                    if (inputMoney > priceM) {
                        showInfo("订金不得高于车辆报价");
                        finish();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return false;
            }
        };
    }
}
