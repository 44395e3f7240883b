package com.melrenia.wellevio.browse;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.R;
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
        List<String> shown = shown();
        assertTrue(shown.contains(WANTED));
        assertTrue(shown.contains("奥迪Q5L 2023款 45 TFSI 豪华动感型"));
        assertTrue(shown.contains("埃尔法 2023款 双擎 2.5L 尊贵版（中东版）"));
        assertTrue(shown.contains("Model 3 2023款 后轮驱动版"));
        assertFalse(shown.contains(EXPORT_CAR));
        // back to the cars and again to the requests, which show as they were
        driver.tap("radio_button0");
        shown = shown();
        assertTrue(shown.contains(EXPORT_CAR));
        assertFalse(shown.contains(WANTED));
        driver.tap("radio_button1");
        shown = shown();
        assertTrue(shown.contains(WANTED));
        assertFalse(shown.contains(EXPORT_CAR));
    }

    /**
     * The shown texts, with every row of the wanted list as its adapter binds it (the
     * pull-to-refresh list sizes its inner frame in a posted step, so a tall layout alone
     * does not bring its lower rows on screen).
     */
    private List<String> shown() {
        List<String> out = Screen.texts(driver);
        View wanted = ((CkzqMainActivity) driver.current()).getSupportFragmentManager().getFragments().get(1).getView();
        if (wanted != null && wanted.getVisibility() == View.VISIBLE) {
            ListView list = ((PullToRefreshListView) wanted.findViewById(R.id.list1)).getRefreshableView();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.addAll(AppDriver.texts(list.getAdapter().getView(i, null, list)));
            }
        }
        return out;
    }

}
