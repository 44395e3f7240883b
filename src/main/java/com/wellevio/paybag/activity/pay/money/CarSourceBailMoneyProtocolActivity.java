package com.wellevio.paybag.activity.pay.money;

import android.os.Bundle;

import com.melrenia.wellevio.MyMoneyBaoZhengJinRechargeActivity;

/**
 * The wallet SDK's car-source bail page is the app's own bail information page; this name is the
 * one route chWallet/openWalletBail starts.
 */
public class CarSourceBailMoneyProtocolActivity extends MyMoneyBaoZhengJinRechargeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The route sends no extras, while the page reads its "bail" extra from them; the page
        // itself shows the bail terms only.
        if (getIntent().getExtras() == null) {
            getIntent().putExtra("bail", "");
        }
        super.onCreate(savedInstanceState);
    }
}
