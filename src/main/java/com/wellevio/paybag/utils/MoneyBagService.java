package com.wellevio.paybag.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

/**
 * Stand-in for the wallet service (balance account and balance payment), which is a payment
 * service and is not rebuilt here. It answers as a wallet that is not open: the balance account
 * is reported as not opened and a balance payment is refused, so no password is ever returned and
 * no payment is ever reported as done.
 */
public class MoneyBagService {

    private static final MoneyBagService INSTANCE = new MoneyBagService();

    private MoneyBagService() {
    }

    public static MoneyBagService getInstance() {
        return INSTANCE;
    }

    /**
     * Checks whether the balance account is open. It is not, so the caller gets no result under
     * requestCode and the user is told.
     */
    public void checkInvest(Context context, int requestCode) {
        Toast.makeText(context, "余额账户未开通", Toast.LENGTH_SHORT).show();
    }

    /**
     * Would ask for the pay password of a balance payment and return it as "pwd" and
     * "pwdOrderId". Balance payment is refused, so nothing is returned and nothing is paid.
     */
    public void chcekPwd(Context context, Map<String, Object> params, String data, int requestCode) {
        Toast.makeText(context, "余额支付暂不可用", Toast.LENGTH_SHORT).show();
    }
}
