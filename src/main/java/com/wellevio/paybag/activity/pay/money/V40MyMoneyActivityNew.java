package com.wellevio.paybag.activity.pay.money;

import com.melrenia.wellevio.MyMoneyActivity;

/**
 * The wallet SDK's wallet screen is the app's own wallet (balance, recharge, withdrawal, bail);
 * this name is the one the wallet entries start.
 */
public class V40MyMoneyActivityNew extends MyMoneyActivity {
}
