package com.melrenia.wellevio.sdk;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.MyOrderInfoBuyActivity;
import com.melrenia.wellevio.MyOrderInfoBuyPayActivity;
import com.melrenia.wellevio.R;

import org.junit.Test;

import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** SDK job 1: a guaranteed deal (担保交易) started from the home grid; its deposit stays unpaid. */
public class GuaranteedDealTest extends SdkTest {

    @Test
    public void dealIsStartedUnpaidAndTheBuyerCanCancelIt() {
        loginDealer();
        closeDialogs();
        driver.tapText("担保交易");
        driver.back();
        for (String text : new String[]{"交易对象", "上海锦程汽车销售有限公司", "交易车型", "奥迪", "奥迪A4L", "2023款 40 TFSI 时尚动感型"}) {
            driver.tapText(text);
        }
        type("请输入报价", "30");
        type("请输入定金金额", "5000");
        driver.tapText("阅读并同意");
        driver.tapText("确认发起");

        assertEquals(MyOrderInfoBuyPayActivity.class, driver.current().getClass());
        JsonObject order = StandInServer.store().first("pennyOrders", "buyerUid", "10001");
        assertEquals("10005", Json.str(order, "sellerUid"));
        assertEquals("1001", Json.str(order, "mid"));
        assertEquals("5000", Json.str(order, "penny"));
        assertTrue(driver.describe(), driver.describe().contains("5000"));
        driver.tap("leftButton");

        // not paying now leads to the order, unpaid, which the buyer may cancel
        assertEquals(MyOrderInfoBuyActivity.class, driver.current().getClass());
        List<String> shown = rowTexts(((PullToRefreshListView) driver.find("list1")).getRefreshableView());
        assertTrue(shown.toString(), shown.contains("待买家付款") && shown.contains("5000元") && shown.contains("30.00万"));
        assertEquals(0, Json.integer(StandInServer.store().first("payOrders", "id", Json.str(order, "id")), "status", -1));
        driver.tapText("取消交易");
        driver.tapText("取消理由");
        driver.tapText("不想买了");
        driver.tapText("确认提交");
        assertEquals("交易已取消", Json.str(order, "status"));
        assertEquals(2, Json.integer(StandInServer.store().first("payOrders", "id", Json.str(order, "id")), "status", -1));
    }

    /** Types into the field of the form's row that shows the hint (the row as the list binds it when scrolled to). */
    private void type(String hint, String text) {
        ListView list = (ListView) driver.find("list1");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View field = row.findViewById(R.id.itemContent);
            if (field instanceof EditText && hint.contentEquals(((EditText) field).getHint())) {
                ((EditText) field).setText(text);
                return;
            }
        }
        throw new IllegalArgumentException("no field " + hint);
    }
}
