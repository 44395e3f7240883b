/*
 * Tests the car detail screen for one car: opened by its list path (brand, series, then car title)
 * or started directly with an intent, then checked for its data, the favourite toggle, the report
 * flow, the share card and the phone popup's title. Each test first logs in as the dealer through
 * BrowseTest, and openDetail then starts the detail screen itself. The favourite and report tests
 * read the server's store afterwards, so they check what was written, not just the toasts the
 * screen shows.
 */
package com.melrenia.wellevio.browse;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.CarDetailShareActivity;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarDetailActivity;
import com.melrenia.wellevio.V40CarDetailReportActivity;
import com.melrenia.wellevio.view.BottomPhotoView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The car detail V40CarDetailActivity: its data, the favourite toggle, the report and the share card. */
public class CarDetailTest extends BrowseTest {

    /** Opens a car (6012: 奔驰C级, 30.30万, 上海, dealer 10005) the way a list row opens it. */
    private void openDetail(String carId) {
        // The login has to come first, so the detail screen starts with a user already logged in.
        loginDealer();
        Intent intent = new Intent(AppDriver.app(), V40CarDetailActivity.class);
        // A list row's intent carries the car id as a string under "carID" and reffer 0; these are
        // the only extras set here.
        intent.putExtra("carID", carId);
        intent.putExtra("reffer", 0);
        driver.start(intent);
    }

    /**
     * Counts instead of checking presence, so a duplicate favourite row after the first tap fails
     * the assertEquals(1, ...) that follows.
     */
    private int favourites(String uid, String infoId) {
        int n = 0;
        // Only rows of the given uid are fetched, and then each row is matched on infoId, so
        // another user's favourite of the same car is never counted.
        for (com.google.gson.JsonObject row : StandInServer.store().where("favorites", "uid", uid)) {
            if (infoId.equals(Json.str(row, "infoId"))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void aListRowOpensTheCarWithItsDealerAndTransportDays() {
        loginDealer();
        // Each tap finds the text on the current screen: first the brand, then the series, then
        // the car's full title.
        Screen.tap(driver, "奔驰");
        Screen.tap(driver, "奔驰GLE");
        Screen.tap(driver, "2023款 奔驰GLE 450 4MATIC 豪华型");
        assertEquals(V40CarDetailActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "80.50万"));
        assertTrue(Screen.shows(driver, "上海锦程汽车销售有限公司"));
        // the car is in 上海 and the user in 北京: the deal SDK's transport estimate
        assertTrue(Screen.shows(driver, "预计4天送达"));
        assertTrue(Screen.shows(driver, "曜岩黑/黑色"));
    }

    @Test
    public void theLogisticsHintJumpsToTheLogisticsRow() {
        openDetail("6012");
        driver.tap("rl_showlogistc");
        // The first child of list1 is the row at the top of the list once the logistics hint has
        // been tapped.
        ListView list = (ListView) driver.find("list1");
        // the car is in 上海 and the user in 北京: the row's route and price head the list
        assertTrue(AppDriver.texts(list.getChildAt(0)).contains("1900元"));
    }

    @Test
    public void favouriteTogglesOnTheServerAndOnTheButton() {
        openDetail("6012");
        ImageView icon = (ImageView) driver.find("image_3");
        // The icon's state is checked by the resource it was created from:
        // footer_layout_btn_icon_14 before the tap, footer_layout_btn_icon_15 after it.
        assertEquals(R.drawable.footer_layout_btn_icon_14, shadowOf(icon.getDrawable()).getCreatedFromResId());
        driver.tap("layout_3");
        assertEquals("收藏成功", driver.latestToast());
        // The store row is looked up under uid 10001, the user the dealer login gives; the second
        // tap must bring the count back to 0.
        assertEquals(1, favourites("10001", "6012"));
        // The icon is looked up again after the tap, so the assertion reads whatever view the
        // screen holds now.
        icon = (ImageView) driver.find("image_3");
        assertEquals(R.drawable.footer_layout_btn_icon_15, shadowOf(icon.getDrawable()).getCreatedFromResId());
        driver.tap("layout_3");
        assertEquals("已取消收藏", driver.latestToast());
        assertEquals(0, favourites("10001", "6012"));
    }

    @Test
    public void aReportNeedsAReasonAndIsThenStored() {
        openDetail("6012");
        driver.tap("rightImg");
        Screen.tap(driver, "投诉");
        assertEquals(V40CarDetailReportActivity.class, driver.current().getClass());
        Screen.tap(driver, "提交投诉");
        // Submitting with no reason shows a dialog instead of a toast; it is dismissed so that the
        // next taps reach the report screen.
        assertTrue(Screen.dialogShows(AppDriver.shownDialog(), "请选择或输入投诉内容"));
        AppDriver.shownDialog().dismiss();
        Screen.tap(driver, "车源价格虚假");
        Screen.tap(driver, "提交投诉");
        assertEquals("投诉已提交", driver.latestToast());
        // A successful submit closes the report screen and returns to the detail.
        assertEquals(V40CarDetailActivity.class, driver.current().getClass());
        com.google.gson.JsonObject report = StandInServer.store().first("reports", "infoId", "6012");
        // The reason "车源价格虚假" is stored with type "2".
        assertEquals("2", Json.str(report, "type"));
    }

    @Test
    public void theShareCardShowsTheCarAndItsDealer() {
        openDetail("6012");
        driver.tap("rightImg");
        Screen.tap(driver, "分享图片");
        assertEquals(CarDetailShareActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "2023款 奔驰C级 C 260 L 运动版"));
        assertTrue(Screen.shows(driver, "30.30万"));
        assertTrue(Screen.shows(driver, "上海"));
    }

    @Test
    public void thePhonePopupShowsTheTitleSetBeforeAndAfterItOpens() {
        openDetail("6012");
        List<Map<String, String>> numbers = new ArrayList<>();
        Map<String, String> number = new HashMap<>();
        number.put("name", "王建国");
        numbers.add(number);
        // The popup is built directly with one number map that holds only a name, and its title is
        // set before it is shown.
        BottomPhotoView popup = new BottomPhotoView(driver.current(), numbers);
        popup.setTitle("联系车商");
        new XPopup.Builder(driver.current()).asCustom(popup).show();
        // The settle lets the popup's show finish, so its title view is attached and isShown can
        // be true.
        driver.settle();
        TextView title = popup.findViewById(R.id.tvTitle);
        assertTrue(title.isShown());
        assertEquals("联系车商", title.getText().toString());
        // A title set while the popup is open changes the same TextView in place.
        popup.setTitle("拨打电话");
        assertEquals("拨打电话", title.getText().toString());
    }
}
