package com.melrenia.wellevio.routes;

import android.net.Uri;

import com.melrenia.wellevio.V40MainActivity;
import com.wellevio.mcgj.android.sdk.htmlcontainer.ui.HtmlContainerActivity;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Routes that answer their caller: the result map reaches the Callback given to call. */
public class CallbackRouteTest extends RoutesTest {

    @Test
    public void toastRouteShowsTheTextThenAnswers() {
        loginToMain(DEALER);
        call("wellevio://open/wirelessToast?icon=success&text=" + Uri.encode("已保存") + "&duration=1500");
        assertTrue(driver.latestToast(), driver.latestToast().endsWith("已保存"));
        assertEquals(1, results.size());
        assertEquals("Toast Finish", results.get(0).get("action"));
    }

    @Test
    public void authGateLetsAVerifiedDealerOn() {
        loginToMain(DEALER);
        Map<String, Object> params = new HashMap<>();
        params.put("scene", 1);
        params.put("targetId", "");
        call("chAuthRouterIndex", "openAuthIndexAlert", params);
        assertEquals(1, results.size());
        assertEquals("10000", results.get(0).get("authType"));
        assertEquals("success", results.get(0).get("status"));
        assertEquals(null, newDialog());
    }

    /** An unverified user sees the verifications the scene needs; closing it answers nothing. */
    @Test
    public void authGateAsksAnUnverifiedUserToVerify() {
        loginToMain("13900000003");
        call("wellevio://openAuthIndexAlert/chAuthRouterIndex?scene=4&targetId=5001");
        String screen = driver.describe();
        assertTrue(screen, screen.contains("完成企业认证后即可使用该功能"));
        assertTrue(screen, screen.contains("企业认证"));
        driver.tapText("暂不认证");
        assertEquals(null, newDialog());
        assertTrue(results.isEmpty());
    }

    /** A user whose company certification has passed sees that step done. */
    @Test
    public void authGateShowsThePassedCompanyCertificationDone() {
        loginToMain("13800000012");
        call("wellevio://openAuthIndexAlert/chAuthRouterIndex?scene=4&targetId=5001");
        String screen = driver.describe();
        assertTrue(screen, screen.contains("企业认证（已完成）"));
        assertTrue(screen, screen.contains("实名认证"));
    }

    /** zeroMoneyPay asks for the SMS code (sent by the server) and hands it to the caller. */
    @Test
    public void smsCodeRouteHandsTheCodeToTheCaller() {
        loginToMain(DEALER);
        call("wellevio://zeroMoneyPay/ch168OpenPage?from_type=2");
        assertNotNull(newDialog());
        driver.tap("chdeal_get_code");
        String code = standin.server.StandInServer.lastCode(DEALER);
        assertNotNull(code);
        driver.type("chdeal_code_edit", code);
        driver.tap("chdeal_confirm");
        assertEquals(1, results.size());
        assertEquals("success", results.get(0).get("status"));
        assertEquals(code, results.get(0).get("verify"));
        assertEquals(code, results.get(0).get("pswAuth"));
        assertEquals(null, newDialog());
    }

    /** The share route answers its caller once the share sheet is open. */
    @Test
    public void shareRouteAnswersTheCaller() {
        loginToMain(DEALER);
        call("wellevio://openShareView/ch168OpenPage?shareTitle=" + Uri.encode("分享") + "&shareUrl=" + Uri.encode("https://h5.example/car?id=9"));
        assertEquals(1, results.size());
        assertEquals("success", results.get(0).get("status"));
    }

    /** The web container answers the route that opened it when it closes. */
    @Test
    public void webContainerAnswersWhenClosed() {
        loginToMain(DEALER);
        call("mcgj://open/htmlcontainer?url=" + Uri.encode("https://h5.example/calc?nav=1") + "&content=abc");
        assertEquals(HtmlContainerActivity.class, driver.current().getClass());
        assertEquals("abc", driver.current().getIntent().getStringExtra("content"));
        assertTrue(results.isEmpty());
        leave();
        assertEquals(V40MainActivity.class, driver.current().getClass());
        assertEquals(1, results.size());
        assertEquals("cancel", results.get(0).get("status"));
    }
}
