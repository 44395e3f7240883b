/*
 * Checks the daily auto-refresh times screen against the pubSettings record of uid 10001. The row
 * helpers reach the recycler's shown children, toggle or edit them, and settle the driver; time
 * looks up a refreshTimes entry by its id. The one test switches a time on, moves it with the
 * dialog's number pickers, and checks that switching on a second entry at the same hour is refused
 * and left off.
 */
package com.melrenia.wellevio.publish;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.carsource.activity.CarSourceSettingTimeActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.server.Json;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** PUBLISH job 4: the daily auto-refresh times of the Publish tab. */
public class RefreshTimesTest extends PublishAppTest {

    private View row(int index) {
        // recyclerRows is called for its effect of getting the list shown and laid out; getChildAt
        // then indexes visible children, so the index is a screen position, not an adapter
        // position.
        recyclerRows("act_car_source_setting_time_recycler");
        return ((RecyclerView) shown("act_car_source_setting_time_recycler")).getChildAt(index);
    }

    private void toggle(int index) {
        row(index).findViewById(R.id.item_car_source_setting_time_switch).performClick();
        // Settling lets the server call and the list reload finish before the caller checks the
        // toast or the store.
        driver.settle();
    }

    /**
     * Collects NumberPickers by a depth-first walk in child order; the caller takes the first one
     * found as the hour and the second as the minute.
     */
    private static void pickers(View v, List<NumberPicker> found) {
        if (v instanceof NumberPicker) {
            found.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pickers(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /**
     * Scans the refreshTimes array of uid 10001 and returns the entry whose id matches, or null
     * when none does; status and hour are compared as strings.
     */
    private static JsonObject time(String id) {
        JsonObject set = StandInServer.store().first("pubSettings", "uid", "10001");
        for (com.google.gson.JsonElement e : set.getAsJsonArray("refreshTimes")) {
            if (id.equals(Json.str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void refreshTimeIsSwitchedOnMovedAndNotSetTwice() {
        openPublishTab(DEALER);
        driver.tap("chooseButton3");
        assertEquals(CarSourceSettingTimeActivity.class, driver.current().getClass());
        assertTrue(recyclerRows("act_car_source_setting_time_recycler").toString(),
                recyclerRows("act_car_source_setting_time_recycler").get(0).contains("09:00"));

        toggle(0);
        assertEquals("修改成功", driver.latestToast());
        assertEquals("1", Json.str(time("1"), "status"));

        // the time picker moves the first time to 18:00
        row(0).findViewById(R.id.item_car_source_setting_time_edit_tv).performClick();
        driver.settle();
        List<NumberPicker> found = new ArrayList<>();
        pickers(AppDriver.shownDialog().getWindow().getDecorView(), found);
        // Hour 18 and minute 0 are stored as '18:00' once '确定' is tapped.
        found.get(0).setValue(18);
        found.get(1).setValue(0);
        driver.tapText("确定");
        assertEquals("18:00", Json.str(time("1"), "hour"));

        // the third time is 18:00 too: switching it on is refused and the list read again
        toggle(2);
        assertTrue(dialogText(), dialogText().contains("18:00已设置过自动刷新"));
        driver.back();
        assertEquals("0", Json.str(time("3"), "status"));
        assertFalse(((CompoundButton) row(2).findViewById(R.id.item_car_source_setting_time_switch)).isChecked());

        driver.back();
        driver.tap("chooseButton3");
        // Reopening the screen from the tab gives a summary that counts the times switched on,
        // here one.
        assertTrue(driver.describe(), driver.describe().contains("每天 - 1次自动刷新"));
    }
}
