/*
 * Drives the dealer's own 奥迪A4L row from the Publish tab into the promotion screens, checking both
 * what the screens show and what lands in StandInServer's store. openPromotion is the shared entry
 * point and needs the Publish tab list on screen, so each test reaches it through openPublishTab
 * or returns there with back. fillPromotionForm walks the paid-promotion form in the order the
 * form demands, position before day. It picks tomorrow with tapDay, which reads private members of
 * the calendar library by reflection to find where that day's cell is drawn. giveCoupon adds the
 * 30元 coupon that the price checks rely on.
 */
package com.melrenia.wellevio.publish;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.RangeMonthView;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.V40MessageListActivity;
import com.melrenia.wellevio.business.popularize.CarPopularizeActivity;
import com.melrenia.wellevio.business.popularize.CarPopularizePhoneActivity;
import com.melrenia.wellevio.business.carsource.promotion.CarSourcePromotionActivity;
import com.melrenia.wellevio.business.carsource.promotion.activity.ApplyForBestCarSourceActivity;
import com.melrenia.wellevio.business.carsource.promotion.activity.ApplyForCarPromotionActivity;
import com.melrenia.wellevio.business.carsource.promotion.activity.CarSourceCalendarActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

import org.junit.Test;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** PUBLISH job 5: promoting one's own car from the Publish tab. */
public class PromotionTest extends PublishAppTest {

    /**
     * The seeded car with id 5002, whose store row the tests read after each action.
     */
    private static final String AUDI = "2023款 奥迪A4L 40 TFSI 时尚动感型";

    /**
     * Needs the Publish tab's list2 on screen; the row's popup offers 车源推广, which opens
     * CarSourcePromotionActivity.
     */
    private void openPromotion() {
        tapRecyclerRow("list2", AUDI);
        tapPopupItem("车源推广");
        assertEquals(CarSourcePromotionActivity.class, driver.current().getClass());
    }

    @Test
    public void bestCarSourceApplicationWaitsForReviewAndCanBeCancelled() {
        openPublishTab(DEALER);
        openPromotion();
        String screen = driver.describe();
        // Before applying, the promotion screen shows the car's title, its 27.50万 price and the
        // 优选车源 option.
        assertTrue(screen, screen.contains(AUDI) && screen.contains("27.50万") && screen.contains("优选车源"));

        driver.tap("act_car_source_promotion_method_rl");
        assertEquals(ApplyForBestCarSourceActivity.class, driver.current().getClass());
        driver.tap("act_apply_for_best_car_submit_btn");
        assertEquals("请选择申请理由", driver.latestToast());
        // The call's result is not used; it only walks the reason rows before one of them is
        // tapped by its text.
        recyclerRows("act_apply_for_best_car_recycler");
        driver.tapText("现车充足，随时可提");
        driver.tap("act_apply_for_best_car_submit_btn");

        assertEquals("申请优选车源提交成功", driver.latestToast());
        assertEquals(V40MainActivity.class, driver.current().getClass());
        // The chosen reason is stored on car 5002 as yxreason.
        assertEquals("现车充足，随时可提", Json.str(StandInServer.store().first("cars", "id", "5002"), "yxreason"));
        // the row tells the state in words
        assertTrue(carRows().toString(), carRow(AUDI).contains("|优选待审核"));

        // Back on the Publish tab after the submit, so the promotion screen can be reopened from
        // the same row.
        openPromotion();
        assertTrue(driver.describe(), driver.describe().contains("待审核"));
        driver.tap("act_car_source_promotion_cancel1_tv");
        driver.tapText("确定");
        // Cancelling sets the car's yxstatus back to "0", and the pending label leaves the screen.
        assertEquals("0", Json.str(StandInServer.store().first("cars", "id", "5002"), "yxstatus"));
        assertTrue(driver.describe(), !driver.describe().contains("待审核"));
    }

    /** Confirms the two-way choice the bottom dialog preselects (its left one). */
    private void chooseLeft(String row) {
        // Opens the row's dialog and confirms it unchanged, so whichever choice the dialog starts
        // with is kept.
        driver.tap(row);
        driver.tap("dialog_car_source_ticket_sure_btn");
    }

    /**
     * Reads a private field by reflection; getDeclaredField finds only fields declared on type
     * itself, so type must be the class that declares name, not a subclass of it.
     */
    private static Object field(Object o, Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Depth-first search of the view tree for the RangeMonthView whose private year and month
     * match. It returns the first match or null when none is attached.
     */
    private static RangeMonthView monthView(View v, int year, int month) throws ReflectiveOperationException {
        if (v instanceof RangeMonthView && (int) field(v, RangeMonthView.class, "year") == year
                && (int) field(v, RangeMonthView.class, "month") == month) {
            return (RangeMonthView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RangeMonthView found = monthView(((ViewGroup) v).getChildAt(i), year, month);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps that day on the calendar's month grid, the way a finger does. */
    private void tapDay(Calendar day) throws ReflectiveOperationException {
        CalendarView calendar = (CalendarView) driver.find("calendarView");
        // Calendar.MONTH counts from 0, while the view's month field is compared counting from 1,
        // hence the +1.
        RangeMonthView month = monthView(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
        Method first = RangeMonthView.class.getDeclaredMethod("firstWeekday");
        first.setAccessible(true);
        // 0-based cell index in a 7-column grid, where firstWeekday is how many leading cells
        // precede day 1. With firstWeekday 3 and the 15th, cell = 3 + 15 − 1 = 17, so the day sits
        // in column 3 of row 2.
        int cell = (int) first.invoke(month) + day.get(Calendar.DAY_OF_MONTH) - 1;
        // The row height comes from CalendarView, not from the month view, so all rows are taken
        // to share it.
        int rowHeight = (int) field(calendar, CalendarView.class, "rowHeight");
        int[] grid = new int[2];
        int[] at = new int[2];
        // Both window positions are read so the tap point can be made relative to calendarView,
        // the view driver.point targets.
        month.getLocationInWindow(grid);
        calendar.getLocationInWindow(at);
        // Each column is width/7 wide, so (2·col+1)·width/14 is the column's centre, and
        // (2·row+1)·rowHeight/2 is the row's centre. For cell 17 this gives x = 7·width/14 =
        // width/2 and y = 5·rowHeight/2 past the month grid's own offset.
        driver.point("calendarView", grid[0] - at[0] + (cell % 7 * 2 + 1) * month.getWidth() / 14,
                grid[1] - at[1] + (cell / 7 * 2 + 1) * rowHeight / 2);
    }

    /** From the Publish tab to the promotion form, where the first or second position and tomorrow are chosen. */
    private Calendar fillPromotionForm(boolean firstPosition) throws Exception {
        openPublishTab(DEALER);
        openPromotion();
        // The second method row opens the paid promotion form.
        driver.tap("act_car_source_promotion_method2_rl");
        assertEquals(ApplyForCarPromotionActivity.class, driver.current().getClass());

        // Tapping the time row before a position is chosen only shows a toast, so the position
        // must be set first.
        driver.tap("act_apply_for_car_promotion_time_rl");
        assertEquals("请先选择推广位置", driver.latestToast());
        driver.tap("act_apply_for_car_promotion_location_rl");
        // The dialog opens with the left position chosen, so only the second position needs a tap.
        if (!firstPosition) {
            driver.tap("ll_choose_right");
        }
        driver.tap("dialog_car_source_ticket_sure_btn");
        // The three option rows are each confirmed with what their dialog preselects, so the form
        // is complete before the day is chosen.
        chooseLeft("rl_publish_xs");
        chooseLeft("rl_price_xs");
        chooseLeft("rl_link_page");

        driver.tap("act_apply_for_car_promotion_time_rl");
        assertEquals(CarSourceCalendarActivity.class, driver.current().getClass());
        // Tomorrow is computed from the device clock, and the same Calendar is returned so callers
        // can compare the stored start day.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tapDay(tomorrow);
        // One tapped day gives a one-day selection; a tap that misses the cell leaves this text
        // absent.
        assertTrue(driver.describe(), driver.describe().contains("已选：共1天"));
        driver.tap("tv_commit");
        assertEquals(ApplyForCarPromotionActivity.class, driver.current().getClass());
        return tomorrow;
    }

    @Test
    public void thePositionTappedAgainIsClearedAndTheFormAsksForOne() {
        openPublishTab(DEALER);
        openPromotion();
        driver.tap("act_car_source_promotion_method2_rl");
        driver.tap("act_apply_for_car_promotion_location_rl");
        // 第一位 is chosen when the dialog opens; tapped again it is cleared
        driver.tap("ll_choose_left");
        driver.tap("dialog_car_source_ticket_sure_btn");
        assertEquals(ApplyForCarPromotionActivity.class, driver.current().getClass());
        driver.tap("act_apply_for_car_promotion_time_rl");
        assertEquals("请先选择推广位置", driver.latestToast());
    }

    /** The dealer is given a 30元 promotion coupon (the seed holds no coupon that pays). */
    private static JsonObject giveCoupon() {
        // The insert needs an "id" key; the returned row is kept so a test can later read its used
        // flag.
        return StandInServer.store().insert("coupons", Json.of("uid", "10001", "title", "车源推广代金券", "money", 30,
                "scope", "carTg", "read", true), "id");
    }

    @Test
    public void paidPromotionIsOrderedForChosenDayAndLeftUnpaidAtTheCashier() throws Exception {
        giveCoupon();
        // The first position is chosen, which the form prices at 50元 a day.
        Calendar tomorrow = fillPromotionForm(true);
        assertTrue(driver.describe(), driver.describe().contains("第一位") && driver.describe().contains("50元/天"));

        // the dealer's 30元 promotion coupon is taken off the day's 50元
        driver.tap("act_apply_for_car_promotion_submit_btn");
        assertEquals(DealSdkPayActivity.class, driver.current().getClass());
        // 50元 − 30元 coupon = 20.00, the amount the cashier asks for.
        assertTrue(driver.describe(), driver.describe().contains("￥20.00"));
        JsonObject promotion = StandInServer.store().first("promotions", "infoId", "5002");
        // %tF formats the Calendar as yyyy-MM-dd, the form in which startDay is stored.
        assertEquals(String.format("%tF", tomorrow), Json.str(promotion, "startDay"));
        JsonObject order = StandInServer.store().first("dealOrders", "orderId", Json.str(promotion, "orderId"));
        // The order exists as soon as the cashier opens, but with status "0" until it is paid.
        assertEquals("0", Json.str(order, "status"));

        // leaving the cashier unpaid goes back to the form with nothing applied
        driver.back();
        assertEquals(ApplyForCarPromotionActivity.class, driver.current().getClass());
        // The same order object is read again, so any change seen here would have to come from
        // that object.
        assertEquals("0", Json.str(order, "status"));
        // The success toast of the application must not appear when payment was skipped.
        assertTrue(driver.latestToast(), !"申请车源提交成功".equals(driver.latestToast()));

        // paid (by the test: the stand-in sells nothing), it waits for its day
        StandInServer.markPaid(Json.str(order, "orderId"));
        // Two backs return to the Publish tab list that openPromotion needs.
        driver.back();
        driver.back();
        openPromotion();
        assertTrue(driver.describe(), driver.describe().contains("待推广"));
    }

    /** A coupon that covers the price needs no cashier: the SMS code confirms it, and it stays unpaid. */
    @Test
    public void promotionCoveredByACouponIsConfirmedByCodeAndStaysUnpaid() throws Exception {
        JsonObject coupon = giveCoupon();
        // The second position is chosen; the form names it 第四位.
        fillPromotionForm(false);
        assertTrue(driver.describe(), driver.describe().contains("第四位"));
        driver.tap("act_apply_for_car_promotion_ticket_rl");
        tapRecyclerRow("dialog_car_source_ticket_recycler", "车源推广代金券");
        driver.tap("dialog_car_source_ticket_sure_btn");
        driver.tap("act_apply_for_car_promotion_submit_btn");

        driver.tap("chdeal_get_code");
        // The code the server last issued for the dealer's phone is typed in, so the confirmation
        // takes the code path.
        driver.type("chdeal_code_edit", StandInServer.lastCode(DEALER));
        driver.tap("chdeal_confirm");
        assertTrue(driver.describe(), driver.describe().contains("订单未支付，推广未开通"));
        JsonObject promotion = StandInServer.store().first("promotions", "infoId", "5002");
        JsonObject order = StandInServer.store().first("dealOrders", "orderId", Json.str(promotion, "orderId"));
        // The coupon takes the whole price, so the order is for 0. The -1 default would expose a
        // missing money field.
        assertEquals(0.0, Json.number(order, "money", -1), 0.001);
        assertEquals("0", Json.str(order, "status"));
        // The coupon row given earlier must still not be marked used, even after the order was
        // confirmed.
        assertTrue(!Json.bool(coupon, "used", false));
    }

    @Test
    public void promotionReportListsPaidPromotionsAndTheirCalls() {
        // Order 7001 from the seed is marked paid so the report has a paid promotion to list.
        StandInServer.markPaid("7001");
        StandInServer.store().insert("notices", Json.of("uid", "10001", "box", "xxtz", "msgType", "1", "type", "31",
                "title", "推广报告", "content", "您的车源推广已结束", "time", "2024-05-08 09:00:00", "isRead", false), "id");
        // radio_button3 opens the messages tab, where the inserted notice is listed under 消息通知.
        openTab(DEALER, "radio_button3");
        tapRecyclerRow("rv", "消息通知");
        assertEquals(V40MessageListActivity.class, driver.current().getClass());
        tapRowWithText("list1", "推广报告");
        assertEquals(CarPopularizeActivity.class, driver.current().getClass());

        java.util.List<String> rows = recyclerRows("recycler_view");
        // Header row: one promoted car, 128 clicks and 2 calls, read in that order from the row's
        // texts.
        assertTrue(rows.toString(), rows.get(0).equals("1|推广车源|128|点击量|2|电话量|"));
        String row = rows.get(1);
        assertTrue(row, row.contains("2023款 奔驰C级 C 260 L 运动版") && row.contains("已结束")
                && row.contains("总价￥350.00，优惠￥20.00") && row.contains("点击量：128"));

        // Only the part with id rl_bottom of the ended promotion's row opens the call list.
        tapRowPart("recycler_view", "已结束", R.id.rl_bottom);
        assertEquals(CarPopularizePhoneActivity.class, driver.current().getClass());
        String calls = recyclerRows("recycler_view").toString();
        // Both callers are listed, with 钱女士 ahead of 赵先生.
        assertTrue(calls, calls.contains("钱女士") && calls.contains("赵先生") && calls.indexOf("钱女士") < calls.indexOf("赵先生"));
    }
}
