package com.wellevio.paybag.activity.pay.money;

import com.melrenia.wellevio.MyMoneyListActivity;

/**
 * The wallet SDK's money record list is the app's own bill list; this name is the one the reward
 * push opens.
 */
public class V40MyMoneyListActivity extends MyMoneyListActivity {
}
