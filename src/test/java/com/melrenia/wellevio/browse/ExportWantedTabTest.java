package com.melrenia.wellevio.browse;

import com.melrenia.wellevio.ckzq.CkzqMainActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The export zone's second tab "出口求购": the find-car requests, hosted next to the zone's own car list. */
public class ExportWantedTabTest extends BrowseTest {

    private static final String WANTED = "奔驰C级 2023款 C 260 L 运动版";
    private static final String EXPORT_CAR = "2023款 奔驰GLE 450 4MATIC 豪华型";

    @Test
    public void theWantedTabListsTheRequestsAndTheTabsSwitchBackAndForth() {
        loginDealer();
        Screen.tap(driver, "进入出口专区");
        assertEquals(CkzqMainActivity.class, driver.current().getClass());
        driver.tap("radio_button1");
        List<String> shown = Screen.texts(driver);
        assertTrue(shown.contains(WANTED));
        assertTrue(shown.contains("奥迪Q5L 2023款 45 TFSI 豪华动感型"));
        assertTrue(shown.contains("埃尔法 2023款 双擎 2.5L 尊贵版（中东版）"));
        assertTrue(shown.contains("Model 3 2023款 后轮驱动版"));
        assertFalse(shown.contains(EXPORT_CAR));
        // back to the cars and again to the requests, which show as they were
        driver.tap("radio_button0");
        shown = Screen.texts(driver);
        assertTrue(shown.contains(EXPORT_CAR));
        assertFalse(shown.contains(WANTED));
        driver.tap("radio_button1");
        shown = Screen.texts(driver);
        assertTrue(shown.contains(WANTED));
        assertFalse(shown.contains(EXPORT_CAR));
    }

}
