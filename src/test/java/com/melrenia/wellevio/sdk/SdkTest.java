package com.melrenia.wellevio.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.AppTest;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.sqldata.SqlHelper;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the SDK part's tests. */
public abstract class SdkTest extends AppTest {

    /**
     * The seeded dealer logs in as a returning user: consent is already stored when the app
     * starts, so the app sets up its SDKs (Global.initNext) as it does on such a start.
     */
    protected Activity loginDealer() {
        SqlHelper.putKey("alert_regagree_new", "num", "1");
        Global.getInstance().initNext();
        return loginAs(DEALER, PASSWORD);
    }

    /** Marks the real-car list as seen, so its first-visit guide and intro page stay away. */
    protected static void realCarGuideSeen() {
        AppDriver.app().getSharedPreferences("realcar_helpsell", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirst", false).commit();
    }

    /** Taps the row of a list (ListView) that shows the given text. */
    protected void tapRow(String listId, String text) {
        AdapterView<?> list = (AdapterView<?>) driver.find(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                driver.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no row " + text + " in " + listId + " on " + driver.describe());
    }

    /** Dismisses the dialogs that are showing. */
    protected void closeDialogs() {
        while (AppDriver.shownDialog() != null) {
            driver.back();
        }
    }

    /** Every text shown under a view, in tree order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
