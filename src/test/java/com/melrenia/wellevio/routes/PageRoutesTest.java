package com.melrenia.wellevio.routes;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.melrenia.wellevio.CommonPayActivity;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40CarListActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40TelFeedBackActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.V40WebActivity;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.business.newenergy.NewEnergyBranchListActivity;
import com.melrenia.wellevio.pfsc.PfscBatchPxjkPublishActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.findcar.activity.PublishFindCarActivity;
import com.wellevio.mcgj.android.sdk.htmlcontainer.ui.HtmlContainerActivity;
import com.wellevio.paybag.activity.pay.money.MyAddBankCardActivity;

import org.junit.Test;


import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Module ch168OpenPage: pages, pay screens and input popups of router.RouterToActivity. */
public class PageRoutesTest extends RoutesTest {

    @Test
    public void pageRoutesStartTheirScreens() {
        loginToMain(DEALER);
        assertEquals(NewEnergyBranchListActivity.class.getName(), target(started("wellevio://startNewEnergy/ch168OpenPage")));
        Intent web = started("wellevio://toAdWebView/ch168OpenPage?title=T&url=" + Uri.encode("https://h5.example/a?b=1"));
        assertEquals(V40WebActivity.class.getName(), target(web));
        assertEquals("https://h5.example/a?b=1", web.getStringExtra("url"));
        Intent detail = started("wellevio://openCarDetail/ch168OpenPage?infoId=5001");
        assertEquals(V40CarDetailActivity.class.getName(), target(detail));
        assertEquals("5001", detail.getStringExtra("carID"));
        Intent list = started("wellevio://openInfoList/ch168OpenPage?psid=301&name=C" + Uri.encode("级") + "&mid=&mid_name=");
        assertEquals(V40CarListActivity.class.getName(), target(list));
        assertEquals("301", list.getStringExtra("psid"));
        assertEquals("C级", list.getStringExtra("psname"));
        assertFalse(list.hasExtra("mid"));
        Intent user = started("wellevio://openUserInfo/ch168OpenPage?uid=10002");
        assertEquals(V40UserDetailActivity.class.getName(), target(user));
        assertEquals("10002", user.getStringExtra("uid"));
        Intent findCar = started("wellevio://openFindCar/ch168OpenPage");
        assertEquals(PublishFindCarActivity.class.getName(), target(findCar));
        assertEquals("1", findCar.getStringExtra("fromArea"));
        assertEquals(AuthForCHActivity.class.getName(), target(started("wellevio://openUserAuthIndex/ch168OpenPage")));
        Intent bank = started("wellevio://openBindBank/ch168OpenPage?userName=" + Uri.encode("王建国") + "&isMember=1&idCardNumber=110");
        assertEquals(MyAddBankCardActivity.class.getName(), target(bank));
        assertEquals("王建国", bank.getStringExtra("userName"));
    }

    /** The model comes as JSON; the batch publish screen gets its fields and the whole model. */
    @Test
    public void batchPublishRouteHandsTheModelOn() {
        loginToMain(DEALER);
        String model = "{\"psid\":\"301\",\"mid\":\"3001\",\"name\":\"C 260 L\",\"mode\":\"2\"}";
        call("wellevio://openBatchPxjkPublish/ch168OpenPage?model=" + Uri.encode(model));
        assertEquals(PfscBatchPxjkPublishActivity.class, driver.current().getClass());
        Intent intent = driver.current().getIntent();
        assertEquals(2, intent.getIntExtra("mode", 0));
        assertEquals("301", intent.getStringExtra("psid"));
        assertEquals("3001", JSON.parseObject(intent.getStringExtra("model")).getString("mid"));
    }

    /** Crossed names, right order: key "type" becomes the pay id and key "from" the pay flow. */
    @Test
    public void vipRoutesOpenPayAndTheWebContainer() {
        loginToMain(DEALER);
        call("wellevio://payForVipUp/ch168OpenPage?type=88&from=5");
        assertEquals(CommonPayActivity.class, driver.current().getClass());
        Intent pay = driver.current().getIntent();
        assertEquals(5, pay.getIntExtra("from", 0));
        assertEquals("88", pay.getStringExtra("payId"));
        assertTrue(driver.describe().contains("付款"));
        leave();
        Intent vip = started("wellevio://startOpenVipUp/ch168OpenPage?code=1&url=" + Uri.encode("https://h5.example/vip?from=app"));
        assertEquals(HtmlContainerActivity.class.getName(), target(vip));
        assertEquals("https://h5.example/vip?from=app", vip.getStringExtra("url"));
    }

    /** The deal cashier prices the web page's purchase; its balance payment leaves it unpaid. */
    @Test
    public void dealPayRouteLeavesThePurchaseUnpaid() {
        loginToMain(DEALER);
        call("wellevio://CHDealAlertPay/ch168OpenPage?type=2&num=3&couponId=1");
        assertEquals(DealSdkPayActivity.class, driver.current().getClass());
        String screen = driver.describe();
        assertTrue(screen, screen.contains("车源置顶 x3"));
        assertTrue(screen, screen.contains("￥0.00"));
        assertTrue(screen, screen.contains("余额支付"));
        driver.tap("chdeal_pay_balance");
        driver.tap("chdeal_get_code");
        driver.type("chdeal_code_edit", "00000");
        driver.tap("chdeal_confirm");
        assertTrue(driver.describe(), driver.describe().contains("验证码错误"));
        driver.tapText("确定");
        driver.type("chdeal_code_edit", StandInServer.lastCode(DEALER));
        driver.tap("chdeal_confirm");
        assertEquals(DealSdkPayActivity.class, driver.current().getClass());
        assertTrue(driver.describe(), driver.describe().contains("余额支付暂不可用，订单未支付"));
        JsonObject order = StandInServer.store().first("dealOrders", "title", "车源置顶 x3");
        assertEquals(0, Json.integer(order, "status", 0));
        assertFalse(Json.bool(StandInServer.store().first("coupons", "id", "1"), "used", false));
    }

    @Test
    public void dealPayRouteRefusesWhatTheBalanceCannotCover() {
        StandInServer.giveMoney("10001", 12850.5);
        loginToMain(DEALER);
        call("wellevio://CHDealAlertPay/ch168OpenPage?type=1&num=7");
        assertTrue(driver.describe(), driver.describe().contains("￥13860.00"));
        driver.tap("chdeal_pay_balance");
        driver.tap("chdeal_get_code");
        driver.type("chdeal_code_edit", StandInServer.lastCode(DEALER));
        driver.tap("chdeal_confirm");
        assertEquals(DealSdkPayActivity.class, driver.current().getClass());
        assertTrue(driver.describe(), driver.describe().contains("余额不足"));
        assertEquals(12850.5, Json.number(StandInServer.store().first("users", "uid", "10001"), "balance", 0), 0.001);
    }

    /** Rating asks first for the tag groups; there are none for oneself. */
    @Test
    public void feedbackRouteOpensTheRatingWithItsTags() {
        loginToMain(DEALER);
        call("wellevio://showFeedBackAlert/ch168OpenPage?infoId=5001&res_type=1&target_uid=10002&avatar=&name=" + Uri.encode("李明"));
        assertEquals(V40TelFeedBackActivity.class, driver.current().getClass());
        String tags = driver.current().getIntent().getStringExtra("tagStr");
        assertTrue(tags, tags.contains("态度好,车况属实,价格透明"));
        leave();
        call("wellevio://showFeedBackAlert/ch168OpenPage?infoId=5001&res_type=1&target_uid=10001&avatar=&name=me");
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }

    /** A rating is kept with its score and tags, and the same car is not offered for rating again. */
    @Test
    public void aRatingIsKeptAndNotAskedForAgain() {
        loginToMain(DEALER);
        String rate = "wellevio://showFeedBackAlert/ch168OpenPage?infoId=5001&res_type=1&target_uid=10002&avatar=&name=" + Uri.encode("李明");
        call(rate);
        driver.tap("itemStar5");
        driver.tap("sumbitButton");
        assertEquals("已提交", driver.latestToast());
        JsonObject kept = StandInServer.store().first("rates", "uid", "10001");
        assertEquals(5, Json.integer(kept, "score", 0));
        assertEquals("10002", Json.str(kept, "target_uid"));
        call(rate);
        assertEquals(V40MainActivity.class, driver.current().getClass());
    }

    @Test
    public void keyboardPopupAnswersTheTypedText() {
        loginToMain(DEALER);
        call("wellevio://openNativeKeyboad/ch168OpenPage?keyBoradType=text&title=" + Uri.encode("备注") + "&canEmpty=1&emptyTips="
                + Uri.encode("请填写备注"));
        assertTrue(driver.find("editText").isShown());
        driver.tap("okText");
        assertEquals("请填写备注", driver.latestToast());
        assertTrue(results.isEmpty());
        driver.type("editText", "车况良好");
        driver.tap("okText");
        assertEquals(1, results.size());
        assertEquals("车况良好", results.get(0).get("content"));
        assertEquals("success", results.get(0).get("status"));
        assertTrue(driver.current().findViewById(com.melrenia.wellevio.R.id.editText) == null);
    }

    /** A route whose module has no table here (the page market SDK) does nothing. */
    @Test
    public void routeToAnAbsentModuleDoesNothing() {
        loginToMain(DEALER);
        assertTrue(starts("wellevio://pubMarket/ch168OpenPage?type=0&aid=1").isEmpty());
        call("mcgj://open/modeldata");
        assertEquals(V40MainActivity.class, driver.current().getClass());
        assertTrue(results.isEmpty());
    }
}
