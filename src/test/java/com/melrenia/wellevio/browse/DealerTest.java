package com.melrenia.wellevio.browse;

import android.content.Intent;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.V40UserCommentActivity;
import com.melrenia.wellevio.V40UserDetailActivity;
import com.melrenia.wellevio.V40UserDetailBaseActivity;
import com.melrenia.wellevio.V40UserDetailFilterActivity;
import com.melrenia.wellevio.V40UserDetailNewsActivity;
import com.melrenia.wellevio.V40UserDetailStaffActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A dealer's home page V40UserDetailActivity and its sub-screens. */
public class DealerTest extends BrowseTest {

    private static final String C_CLASS = "2023款 奔驰C级 C 260 L 运动版";

    private void openDealer(String uid) {
        loginDealer();
        Intent intent = new Intent(AppDriver.app(), V40UserDetailActivity.class);
        intent.putExtra("uid", uid);
        driver.start(intent);
    }

    @Test
    public void theCarsDealerRowOpensTheDealersPage() {
        loginDealer();
        Screen.tap(driver, "奔驰");
        Screen.tap(driver, "奔驰GLE");
        Screen.tap(driver, "2023款 奔驰GLE 450 4MATIC 豪华型");
        Screen.tap(driver, "上海锦程汽车销售有限公司");
        assertEquals(V40UserDetailActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "周海"));
        assertTrue(Screen.shows(driver, "在售7台"));
        assertTrue(Screen.shows(driver, "2023款 埃尔法 双擎 2.5L 尊贵版（中东版）"));
        assertEquals(3, Screen.count(driver, C_CLASS));
    }

    @Test
    public void theBaseInfoIsReadFromTheEncryptedReply() {
        openDealer("10005");
        driver.tap("rightText");
        assertEquals(V40UserDetailBaseActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "公司全称"));
        assertTrue(Screen.shows(driver, "上海锦程汽车销售有限公司"));
        assertTrue(Screen.shows(driver, "138****0005"));
        Screen.tap(driver, "业务员");
        assertEquals(V40UserDetailStaffActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "周海"));
    }

    @Test
    public void aBrandAndSeriesFilterNarrowsTheDealersCars() {
        openDealer("10005");
        assertTrue(Screen.shows(driver, "2023款 宝马3系 325Li M运动套装"));
        Screen.tap(driver, "主营：奔驰、宝马、特斯拉、丰田");
        assertEquals(V40UserDetailFilterActivity.class, driver.current().getClass());
        Screen.tap(driver, "奔驰");
        Screen.tap(driver, "奔驰C级");
        assertEquals(V40UserDetailActivity.class, driver.current().getClass());
        assertEquals(3, Screen.count(driver, C_CLASS));
        assertFalse(Screen.shows(driver, "2023款 宝马3系 325Li M运动套装"));
        assertFalse(Screen.shows(driver, "2023款 奔驰GLE 450 4MATIC 豪华型"));
    }

    @Test
    public void commentsKeepTheRatingTheScreenAsksFor() {
        openDealer("10001");
        Screen.layOut(driver);
        driver.tap("comment_layout");
        driver.tap("itemButton2");
        assertTrue(Screen.shows(driver, "发车稍慢"));
        assertFalse(Screen.shows(driver, "车况与描述一致，交易顺利"));
        // who rated and the car, as the rows show them
        assertTrue(Screen.shows(driver, "周海"));
        assertTrue(Screen.shows(driver, "2023款 奥迪A4L 40 TFSI 时尚动感型"));
        driver.tap("itemButton1");
        assertTrue(Screen.shows(driver, "车况与描述一致，交易顺利"));
        assertFalse(Screen.shows(driver, "发车稍慢"));
    }

    @Test
    public void commentsAndNewsOfTheDealer() {
        openDealer("10001");
        Screen.layOut(driver);
        driver.tap("comment_layout");
        assertEquals(V40UserCommentActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "车况与描述一致，交易顺利"));
        back();
        Screen.tap(driver, "五月新到奔驰C级现车十台");
        assertEquals(V40UserDetailNewsActivity.class, driver.current().getClass());
        assertTrue(Screen.shows(driver, "远航汽车参加春季车展"));
    }
}
