package com.melrenia.wellevio.me;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.BaoZhengJinRechargePayActivity;
import com.melrenia.wellevio.CommonPayActivity;
import com.melrenia.wellevio.V40SplashActivity;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyActivityNew;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Wallet and pay: the wallet shows the stored balance; the VIP upgrade link (route payForVipUp)
 * opens the shared pay screen for the membership, whose balance payment needs the wallet SDK's
 * password check. No money is seeded: a test gives it.
 */
public class WalletPayTest extends MeTestBase {

    /** A link from outside (or a page) asks to upgrade to membership type; flow 5 pays it. */
    private void openUpgrade(String type) {
        String route = "wellevio://payForVipUp/ch168OpenPage?type=" + type + "&from=" + CommonPayActivity.FROM_MEMBER;
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("wellevio://splash/webopen?url=" + Uri.encode(route)))
                .setClass(AppDriver.app(), V40SplashActivity.class));
        assertEquals(CommonPayActivity.class, driver.current().getClass());
    }

    @Test
    public void walletShowsTheStoredBalance() {
        StandInServer.giveMoney("10001", 300.5);
        openMeTab(DEALER);
        driver.tapItem("recyclerView_my_index_wallet", 0);
        assertEquals(V40MyMoneyActivityNew.class, driver.current().getClass());
        assertEquals("300.5", ((TextView) driver.find("itemContent1")).getText().toString());
        assertEquals("0", ((TextView) driver.find("itemContent3")).getText().toString());
    }

    /** 0.5 of the 10000 bail is paid, so 9999.50 is due: a balance of 9999 falls short. */
    @Test
    public void bailDueCentsAboveTheBalanceAsksForTheRest() {
        user(DEALER).addProperty("bail", 0.5);
        StandInServer.giveMoney("10001", 9999);
        openMeTab(DEALER);
        driver.tapItem("recyclerView_my_index_wallet", 0);
        driver.tapText("个人车源保证金");
        driver.back();
        driver.tapText("充值保证金");
        assertEquals(BaoZhengJinRechargePayActivity.class, driver.current().getClass());
        String screen = screenText();
        assertTrue(screen, screen.contains("还需支付金额") && screen.contains("0.50元"));
        assertFalse(driver.find("layout_footer1").isShown());
    }

    @Test
    public void vipUpgradeShowsTheAmountAndBalancePayStaysUnpaid() {
        StandInServer.giveMoney("10001", 12850.5);
        login(DEALER);
        openUpgrade("2");
        String screen = screenText();
        assertTrue(screen, screen.contains("付款"));
        assertTrue(screen, screen.contains("2980.00"));
        assertTrue(screen, screen.contains("12850.50元"));
        assertTrue(screen, screen.contains("支付宝支付") && screen.contains("微信支付") && screen.contains("余额支付"));
        assertFalse(screen, screen.contains("余额不足"));

        driver.tap("submitButton");
        assertEquals("余额支付暂不可用", driver.latestToast());
        assertEquals(CommonPayActivity.class, driver.current().getClass());
        assertEquals(12850.5, Json.number(user(DEALER), "balance", 0), 0.001);
        assertTrue(StandInServer.store().where("memberships", "uid", "10001").isEmpty());
    }

    /** The lifetime membership costs more than the balance and its amount can't be edited. */
    @Test
    public void amountAboveTheBalanceIsRefusedBeforeThePasswordCheck() {
        login(DEALER);
        openUpgrade("3");
        String screen = screenText();
        assertTrue(screen, screen.contains("19800.00"));
        assertTrue(screen, screen.contains("余额不足"));
        assertFalse(driver.find("editIcon").isShown());

        driver.tap("submitButton");
        assertEquals("支付金额大于余额,请选择其他支付方式", driver.latestToast());
    }
}
