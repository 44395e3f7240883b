/*
 * Tests topping up the wallet, which is opened from the first item of the Me tab's wallet list. An
 * Alipay top-up of 100 is refused and the balance stays at 0. The help action shows the hotline,
 * and 呼叫 hands out a tel: intent for it.
 */
package com.melrenia.wellevio.me;

import com.melrenia.wellevio.MyMoneyRechargeActivity;
import com.melrenia.wellevio.MyMoneyRechargePriceActivity;

import org.junit.Test;

import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ME job Wallet and pay: topping the wallet up; online top-ups are not sold by the stand-in. */
public class WalletTest extends MeTestBase {

    @Test
    public void topUpShowsTheTransferAccountsAndOnlineTopUpLeavesTheBalance() {
        openMeTab(DEALER);
        driver.tapItem("recyclerView_my_index_wallet", 0);
        driver.tapText("充值");
        assertEquals(MyMoneyRechargeActivity.class, driver.current().getClass());
        // The transfer account is checked in the screen description before any top-up is tried.
        assertTrue(driver.describe(), driver.describe().contains("账号：1109 0000 0000 0001"));
        driver.tap("alipayButton");
        assertEquals(MyMoneyRechargePriceActivity.class, driver.current().getClass());
        driver.type("priceEdit", "100");
        driver.tap("submitButton");
        assertTrue(driver.describe(), driver.describe().contains("支付宝充值暂不可用，余额未充值"));
        // The default of -1 makes a missing balance field fail the assertion instead of passing as
        // 0.
        assertEquals(0.0, Json.number(user(DEALER), "balance", -1), 0.001);
    }

    @Test
    public void topUpHelpCallsTheHotlineItShows() {
        openMeTab(DEALER);
        driver.tapItem("recyclerView_my_index_wallet", 0);
        driver.tapText("充值");
        driver.tap("layout_action");
        assertTrue(driver.describe(), driver.describe().contains("4008001680"));
        driver.tapText("呼叫");
        // The dial intent is the last one in driver.handedOut, and its data must be the number the
        // screen showed.
        assertEquals("tel:4008001680", driver.handedOut.get(driver.handedOut.size() - 1).getDataString());
    }
}
