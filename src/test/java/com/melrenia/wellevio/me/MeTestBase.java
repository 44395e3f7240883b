package com.melrenia.wellevio.me;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.AppTest;
import com.melrenia.wellevio.Scrolling;

import standin.server.Accounts;
import standin.server.StandInServer;

/** Tests of the ME part: a returning user (consent given) logs in and works from the Me tab. */
public abstract class MeTestBase extends AppTest {

    /** Seeded staff member of the dealer's company (not its manager). */
    public static final String STAFF = "13800000002";

    /** Logs in with the password form (the device counts as known: no device SMS check). */
    protected Activity login(String phone) {
        user(phone).addProperty("deviceCheck", false);
        Activity a = loginAs(phone, PASSWORD);
        dismissAll();
        return a;
    }

    /** Logs in and opens the Me tab (the fifth tab). */
    protected void openMeTab(String phone) {
        login(phone);
        driver.tap("radio_button4");
        dismissAll();
    }

    /** The stand-in's record of a user. */
    protected static JsonObject user(String phone) {
        return Accounts.userByPhone(StandInServer.store(), phone);
    }

    /**
     * Closes the error dialogs of requests the stand-in does not answer yet (the event log's
     * common/comSlsAuth, the broker's customer settings), which would cover the screen under test.
     */
    protected void dismissAll() {
        Dialog d;
        while ((d = AppDriver.shownDialog()) != null && (texts(d.getWindow().getDecorView()).contains("comSlsAuth")
                || texts(d.getWindow().getDecorView()).equals("提示\n确定\n"))) {
            d.dismiss();
        }
        driver.settle();
    }

    /** The texts of the dialog on top, or "" when none is showing. */
    protected static String dialogText() {
        Dialog d = AppDriver.shownDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    /** The texts a view shows, one per line. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The texts of the current screen. */
    protected String screenText() {
        return texts(driver.current().getWindow().getDecorView());
    }

    /** The texts of every row of a list view (each row scrolled to in turn), one per line. */
    protected String listTexts(String listId) {
        return rowsText(driver.find(listId));
    }

    /** The texts of every row of a list or recycler view (scrolled row by row), one per line. */
    protected static String rowsText(View list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Scrolling.rows(list); i++) {
            View row = Scrolling.rowAt(list, i);
            if (row != null) {
                collect(row, sb);
            }
        }
        return sb.toString();
    }

    private static View rowAt(AdapterView<?> list, int i) {
        return Scrolling.rowAt(list, i);
    }

    /**
     * Taps the row of a list view that shows the given text, scrolling the list to it first (a
     * list lays out only the rows that fit on the screen).
     */
    protected void tapRow(String listId, String text) {
        AdapterView<?> list = (AdapterView<?>) driver.find(listId);
        for (int i = 0; i < list.getCount(); i++) {
            View row = rowAt(list, i);
            if (row != null && texts(row).contains(text)) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                driver.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no row " + text + " in " + listId + " on " + driver.describe());
    }

    /**
     * Taps the view showing the given text inside a row of a list view (such as a tool inside the
     * Me tab's rows): the list is scrolled until the text is laid out, then its nearest ancestor
     * that handles clicks is tapped.
     */
    protected void tapIn(String listId, String text) {
        AdapterView<?> list = (AdapterView<?>) driver.find(listId);
        for (int i = 0; i < list.getCount(); i++) {
            View found = withText(rowAt(list, i), text);
            if (found != null) {
                clickable(found, list).performClick();
                driver.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no " + text + " in " + listId + " on " + driver.describe());
    }

    /** Taps the view with the given id inside the row of a list view that shows the given text. */
    protected void tapInRow(String listId, String rowText, String viewId) {
        AdapterView<?> list = (AdapterView<?>) driver.find(listId);
        int id = AppDriver.app().getResources().getIdentifier(viewId, "id", AppDriver.app().getPackageName());
        for (int i = 0; i < list.getCount(); i++) {
            View row = rowAt(list, i);
            if (row != null && texts(row).contains(rowText) && row.findViewById(id) != null) {
                row.findViewById(id).performClick();
                driver.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no row " + rowText + " with " + viewId + " on " + driver.describe());
    }

    private static View clickable(View found, View stop) {
        View v = found;
        while (v != null && v != stop && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null || v == stop ? found : v;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
