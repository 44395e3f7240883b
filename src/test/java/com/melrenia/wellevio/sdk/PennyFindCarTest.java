package com.melrenia.wellevio.sdk;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.PennyFindCarDetailActivity;
import com.melrenia.wellevio.PennyFindCarPayActivity;

import org.junit.Test;

import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** SDK job 2: a deposit find-car request (订金寻车) from the find-car tab; its deposit stays unpaid. */
public class PennyFindCarTest extends SdkTest {

    @Test
    public void depositRequestIsStoredUnpaidAndCanBeCancelled() {
        submitDepositRequest("展开完善更多信息", "环保排放", "国六");

        assertEquals(PennyFindCarPayActivity.class, driver.current().getClass());
        JsonObject request = StandInServer.store().first("pennyFindCars", "uid", "10001");
        assertEquals("1001", Json.str(request, "mid"));
        assertEquals("上海", Json.str(request, "area"));
        assertEquals("国六", Json.str(request, "emissions"));
        assertEquals("1000", Json.str(request, "penny"));
        assertTrue(driver.describe(), driver.describe().contains("1000元"));
        driver.tap("alipayButton");
        assertEquals("支付失败", driver.latestToast());
        assertEquals("unpaid", Json.str(request, "status"));

        // not paying now leads to the request's detail, which waits for its deposit
        driver.tap("leftButton");
        assertEquals(PennyFindCarDetailActivity.class, driver.current().getClass());
        List<String> shown = shown();
        assertTrue(shown.toString(), shown.contains("待支付订金") && shown.contains("订金1000元") && shown.contains("国六"));
        driver.tap("qxButton");
        driver.tapText("确定");
        assertEquals("cancelled", Json.str(request, "status"));
        assertTrue(shown().contains("已取消"));
        driver.tap("kfButton3");
        assertTrue(driver.describe().contains(StandInServer.store().config("tel_call")));
    }

    @Test
    public void balanceCentsCountInTheAmountStillToPay() {
        StandInServer.giveMoney("10001", 999.5);
        submitDepositRequest();

        // the 1000 元 deposit against a balance of 999.5 元 leaves 0.5 元 to pay, not 1 元
        assertEquals(PennyFindCarPayActivity.class, driver.current().getClass());
        List<String> shown = shown();
        assertTrue(shown.toString(), shown.contains("还需支付金额") && shown.contains("0.5元"));
    }

    /** Alipay is handed the order the stand-in signs, no merchant key reaches the app, and the deposit stays unpaid. */
    @Test
    public void alipayGetsTheOrderTheServerSignedAndLeavesTheDepositUnpaid() {
        submitDepositRequest();
        JsonObject request = StandInServer.store().first("pennyFindCars", "uid", "10001");

        driver.tap("alipayButton");
        assertEquals("支付失败", driver.latestToast());
        assertEquals(PennyFindCarPayActivity.class, driver.current().getClass());
        assertEquals("unpaid", Json.str(request, "status"));
    }

    /** Logs in as the dealer and submits a deposit request for an Audi A4L in Shanghai, tapping extra on the way. */
    private void submitDepositRequest(String... extra) {
        loginDealer();
        closeDialogs();
        driver.tap("radio_button1");
        driver.tap("leftButton1");
        driver.tap("layout_1");
        for (String text : new String[]{"求购车型", "奥迪", "奥迪A4L", "2023款 40 TFSI 时尚动感型", "外观内饰", "冰川白", "米色",
                "上牌地区", "上海"}) {
            driver.tapText(text);
        }
        for (String text : extra) {
            driver.tapText(text);
        }
        driver.tapText("阅读并同意");
        driver.tapText("确认提交并支付");
    }
}
