package com.melrenia.wellevio.publish;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.AppTest;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.sqldata.SqlHelper;

/** Base of the PUBLISH tests: a signed-in dealer whose consent started the SDKs, as the splash does. */
public abstract class PublishAppTest extends AppTest {

    @Override
    protected Activity loginAs(String phone, String password) {
        // The consent the user gave once makes the splash run Global.initNext (SDK set-up);
        // the application of each test starts fresh, so it runs here the same way.
        SqlHelper.putKey("alert_regagree_new", "num", "1");
        Global.getInstance().initNext();
        return super.loginAs(phone, password);
    }

    /** Logs the dealer in, closes what the home tab put up, and opens the Publish tab. */
    protected void openPublishTab(String phone) {
        loginAs(phone, PASSWORD);
        closeDialogs();
        driver.tap("radio_button2");
        closeDialogs();
    }

    private void closeDialogs() {
        for (int i = 0; i < 4 && AppDriver.shownDialog() != null; i++) {
            driver.back();
        }
    }

    /** Taps the row of a list view whose view is tagged with the given value (the publish form tags rows by field). */
    protected void tapRowTagged(String listId, String tag) {
        tapRow(listId, tag, null);
    }

    /** Taps the row of a list view that shows exactly the given text. */
    protected void tapRowWithText(String listId, String text) {
        tapRow(listId, null, text);
    }

    private void tapRow(String listId, String tag, String text) {
        AdapterView<?> list = (AdapterView<?>) driver.find(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        if (!clickRow(list, tag, text)) {
            throw new IllegalArgumentException("no row " + (tag != null ? tag : text) + " in " + listId + " on " + driver.describe());
        }
        driver.settle();
    }

    /** Clicks the matching row, looking first into lists nested in the rows (grouped pickers). */
    private static boolean clickRow(AdapterView<?> list, String tag, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            AdapterView<?> nested = nestedList(row);
            if (nested != null && clickRow(nested, tag, text)) {
                return true;
            }
            if ((tag != null && tag.equals(row.getTag())) || (text != null && nested == null && showsText(row, text))) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return true;
            }
        }
        return false;
    }

    private static AdapterView<?> nestedList(View v) {
        if (v instanceof AdapterView) {
            return (AdapterView<?>) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> found = nestedList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean showsText(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
