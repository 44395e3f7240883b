package com.melrenia.wellevio.start;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.AppTest;
import com.melrenia.wellevio.Scrolling;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** Helpers of the START tests: codes, rows inside lists, texts under a view. */
public abstract class StartAppTest extends AppTest {

    /** Types the code the stand-in last sent to the phone into VerifyCodeActivity's four boxes. */
    protected void typeSentCode(String phone) {
        typeCode(StandInServer.lastCode(phone));
    }

    protected void typeCode(String code) {
        driver.type("verify_code_view", code);
    }

    /** Taps the view with the given id inside row {@code row} of a recycler view. */
    protected void tapInRow(String listId, int row, String viewId) {
        View item = Scrolling.rowAt(driver.find(listId), row);
        item.findViewById(AppDriver.app().getResources().getIdentifier(viewId, "id", AppDriver.app().getPackageName())).performClick();
        driver.settle();
    }

    /** Taps the row of a list view (nested lists too) that shows the given text. */
    protected void tapRow(String text) {
        View v = findShown(driver.top(), text);
        if (v == null) {
            throw new IllegalArgumentException("no row with text " + text + " on " + driver.describe());
        }
        View row = v;
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        driver.settle();
    }

    private static View findShown(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findShown(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Scrolls a list view to its last row. */
    protected void scrollToEnd(String listId) {
        ListView list = (ListView) driver.find(listId);
        list.setSelection(list.getCount() - 1);
        driver.settle();
    }

    /** Scrolls a list view until a row showing the given text is on screen. */
    protected void scrollTo(String listId, String text) {
        Scrolling.findShown(driver.find(listId), text);
        driver.settle();
    }

    /** The texts of the text views under the view with the given id, in order. */
    protected List<String> texts(String id) {
        List<String> out = new ArrayList<>();
        collect(driver.find(id), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The login the app keeps (prefs "user_22"). */
    protected static SharedPreferences login() {
        return AppDriver.app().getSharedPreferences("user_22", 0);
    }

    /** Taps a row of the app's settings screen, opened from the Me tab of the main screen. */
    protected void tapSetting(String text) {
        driver.tap("radio_button4");
        driver.tap("iv_my_index_setting");
        scrollTo("list1", text);
        driver.tapText(text);
    }
}
