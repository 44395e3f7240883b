package com.melrenia.wellevio.publish;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.AppTest;
import com.melrenia.wellevio.Scrolling;

/** Base of the PUBLISH tests: the way to the Publish tab and taps on list rows. */
public abstract class PublishAppTest extends AppTest {

    /** Logs the dealer in, closes what the home tab put up, and opens the Publish tab. */
    protected void openPublishTab(String phone) {
        openTab(phone, "radio_button2");
    }

    /** Logs the dealer in, closes what the home tab put up, and opens the tab of that radio button. */
    protected void openTab(String phone, String radio) {
        loginAs(phone, PASSWORD);
        closeDialogs();
        driver.tap(radio);
        closeDialogs();
    }

    private void closeDialogs() {
        for (int i = 0; i < 4 && AppDriver.shownDialog() != null; i++) {
            driver.back();
        }
    }

    /** The texts the dialog on top shows ("" without one). */
    protected String dialogText() {
        String screen = driver.describe();
        int at = screen.indexOf("== dialog");
        return at < 0 ? "" : screen.substring(at);
    }

    /** Answers the dialog on top with its button showing that text. */
    protected void answerDialog(String button) {
        android.app.Dialog dialog = AppDriver.shownDialog();
        View v = dialog == null ? null : withText(dialog.getWindow().getDecorView(), button);
        if (v == null) {
            throw new IllegalArgumentException("no dialog button " + button + " on " + driver.describe());
        }
        v.performClick();
        driver.settle();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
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

    /** The last shown view with that id: the one on top, e.g. in a popup drawn over the screen. */
    protected View shown(String idName) {
        int id = AppDriver.app().getResources().getIdentifier(idName, "id", AppDriver.app().getPackageName());
        View found = lastShown(driver.top(), id);
        if (found == null && driver.current() != null) {
            found = lastShown(driver.current().getWindow().getDecorView(), id);
        }
        if (found == null) {
            throw new IllegalArgumentException("no shown view " + idName + " on " + driver.describe());
        }
        return found;
    }

    private static View lastShown(View v, int id) {
        View found = v.getId() == id && v.isShown() ? v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = lastShown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    found = f;
                }
            }
        }
        return found;
    }

    /** Taps the item of the menu a popup shows (XPopup menus list their items in "recyclerView"). */
    protected void tapPopupItem(String text) {
        tapRecyclerRow(shown("recyclerView"), text);
    }

    /** Taps the row of a recycler view that shows exactly the given text. */
    protected void tapRecyclerRow(String listId, String text) {
        tapRecyclerRow(shown(listId), text);
    }

    private void tapRecyclerRow(View list, String text) {
        for (int i = 0; i < Scrolling.rows(list); i++) {
            View row = Scrolling.rowAt(list, i);
            if (row != null && showsText(row, text)) {
                row.performClick();
                driver.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no row " + text + " on " + driver.describe());
    }

    /** Taps the view of that id inside the recycler view row that shows the given text. */
    protected void tapRowPart(String listId, String text, int partId) {
        View rv = shown(listId);
        for (int i = 0; i < Scrolling.rows(rv); i++) {
            View row = Scrolling.rowAt(rv, i);
            if (row != null && showsText(row, text)) {
                row.findViewById(partId).performClick();
                driver.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no row " + text + " on " + driver.describe());
    }

    /** The texts of the rows of a recycler view, each row's texts joined by "|". */
    protected java.util.List<String> recyclerRows(String listId) {
        View rv = shown(listId);
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; i < Scrolling.rows(rv); i++) {
            StringBuilder sb = new StringBuilder();
            texts(Scrolling.rowAt(rv, i), sb);
            rows.add(sb.toString());
        }
        return rows;
    }

    /** All texts of a list view's rows (scrolled through), joined by "|". */
    protected String listTexts(String listId) {
        View list = shown(listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Scrolling.rows(list); i++) {
            View row = Scrolling.rowAt(list, i);
            if (row != null) {
                texts(row, sb);
            }
        }
        return sb.toString();
    }

    /** The rows of the Publish tab list that show a car (each row's texts joined by "|"). */
    protected java.util.List<String> carRows() {
        java.util.List<String> cars = new java.util.ArrayList<>();
        for (String row : recyclerRows("list2")) {
            if (row.contains("万|")) {
                cars.add(row);
            }
        }
        return cars;
    }

    /** The car row of the Publish tab with that title, or null. */
    protected String carRow(String title) {
        for (String row : carRows()) {
            if (row.startsWith(title + "|")) {
                return row;
            }
        }
        return null;
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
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
        AdapterView<?> list = (AdapterView<?>) shown(listId);
        if (!clickRow(list, tag, text)) {
            throw new IllegalArgumentException("no row " + (tag != null ? tag : text) + " in " + listId + " on " + driver.describe());
        }
        driver.settle();
    }

    /** Clicks the matching row, looking first into lists nested in the rows (grouped pickers). */
    private static boolean clickRow(AdapterView<?> list, String tag, String text) {
        for (int position = 0; position < Scrolling.rows(list); position++) {
            View row = Scrolling.rowAt(list, position);
            if (row == null) {
                continue;
            }
            AdapterView<?> nested = nestedList(row);
            if (nested != null && clickRow(nested, tag, text)) {
                return true;
            }
            if ((tag != null && tag.equals(row.getTag())) || (text != null && nested == null && showsText(row, text))) {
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
