package com.melrenia.wellevio.sdk;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.MyOrderInfoBuyActivity;
import com.melrenia.wellevio.MyOrderInfoBuyPayActivity;

import org.junit.Test;

import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** SDK job 1: a guaranteed deal (担保交易) started from the home grid; its deposit stays unpaid. */
public class GuaranteedDealTest extends SdkTest {

    /** The dealer starts a deal as buyer from the home grid and lands on its deposit's pay screen. */
    private JsonObject startDeal() {
        loginDealer();
        closeDialogs();
        driver.tapText("担保交易");
        driver.back();
        for (String text : new String[]{"交易对象", "上海锦程汽车销售有限公司", "交易车型", "奥迪", "奥迪A4L", "2023款 40 TFSI 时尚动感型"}) {
            driver.tapText(text);
        }
        driver.typeHint("请输入报价", "30");
        driver.typeHint("请输入定金金额", "5000");
        driver.tapText("阅读并同意");
        driver.tapText("确认发起");

        assertEquals(MyOrderInfoBuyPayActivity.class, driver.current().getClass());
        return StandInServer.store().first("pennyOrders", "buyerUid", "10001");
    }

    @Test
    public void dealIsStartedUnpaidAndTheBuyerCanCancelIt() {
        JsonObject order = startDeal();
        assertEquals("10005", Json.str(order, "sellerUid"));
        assertEquals("1001", Json.str(order, "mid"));
        assertEquals("5000", Json.str(order, "penny"));
        assertTrue(driver.describe(), driver.describe().contains("5000"));
        driver.tap("leftButton");

        // not paying now leads to the order, unpaid, which the buyer may cancel
        assertEquals(MyOrderInfoBuyActivity.class, driver.current().getClass());
        List<String> shown = shown();
        assertTrue(shown.toString(), shown.contains("待买家付款") && shown.contains("5000元") && shown.contains("30.00万"));
        assertEquals(0, Json.integer(StandInServer.store().first("payOrders", "id", Json.str(order, "id")), "status", -1));
        driver.tapText("取消交易");
        driver.tapText("取消理由");
        driver.tapText("不想买了");
        driver.tapText("确认提交");
        assertEquals("交易已取消", Json.str(order, "status"));
        assertEquals(2, Json.integer(StandInServer.store().first("payOrders", "id", Json.str(order, "id")), "status", -1));
    }

    /** Alipay is handed the order the stand-in's key signs, and answers it unpaid. */
    @Test
    public void alipayLeavesTheOrderUnpaid() {
        JsonObject order = startDeal();
        driver.tap("leftButton");
        driver.tap("actionButton2");
        driver.tap("alipayButton");
        assertEquals("支付失败", driver.latestToast());
        assertEquals(MyOrderInfoBuyPayActivity.class, driver.current().getClass());
        assertEquals("待买家付款", Json.str(order, "status"));
        assertEquals(0, Json.integer(StandInServer.store().first("payOrders", "id", Json.str(order, "id")), "status", -1));
    }

    /** A balance just short of a deposit with cents still leaves the rest to pay, not a balance payment. */
    @Test
    public void balanceShortOfADepositWithCentsLeavesTheRestToPay() {
        JsonObject order = startDeal();
        StandInServer.store().first("payOrders", "id", Json.str(order, "id")).addProperty("money", 5000.5);
        StandInServer.giveMoney("10001", 5000.2);
        driver.tap("leftButton");
        driver.tap("actionButton2");
        assertEquals(MyOrderInfoBuyPayActivity.class, driver.current().getClass());
        List<String> shown = shown();
        assertTrue(shown.toString(), shown.contains("还需支付金额") && shown.contains("0.30元"));
    }

}
