package com.melrenia.wellevio.browse;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrenia.wellevio.AppDriver;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds and taps what a user sees in lists and grids: the screen is laid out tall enough for
 * every row of its lists to be bound, and a tap on a text goes to the nearest view that handles
 * clicks, or to the list row that holds it.
 */
final class Screen {

    private Screen() {
    }

    /** Lays the current screen out at phone width and a tall height. */
    static View layOut(AppDriver driver) {
        View root = driver.current().getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 12000);
        }
        return root;
    }

    /** Every shown text on the screen, in order. */
    static List<String> texts(AppDriver driver) {
        return AppDriver.texts(layOut(driver));
    }

    /** Whether the dialog shows a text that contains the given text. */
    static boolean dialogShows(android.app.Dialog dialog, String text) {
        for (String t : AppDriver.texts(dialog.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether some shown text contains the given text. */
    static boolean shows(AppDriver driver, String text) {
        for (String t : texts(driver)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** How many shown texts equal the given text. */
    static int count(AppDriver driver, String text) {
        int n = 0;
        for (String t : texts(driver)) {
            if (t.equals(text)) {
                n++;
            }
        }
        return n;
    }

    /** Taps the shown text (exact match, the first one) as a user would. */
    static void tap(AppDriver driver, String text) {
        tap(driver, text, 0);
    }

    /** Taps the nth shown view whose text equals the given text. */
    static void tap(AppDriver driver, String text, int nth) {
        List<View> found = new ArrayList<>();
        find(layOut(driver), text, found);
        if (found.size() <= nth) {
            throw new IllegalArgumentException("no text " + text + " on " + driver.describe());
        }
        View v = found.get(nth);
        while (v != null) {
            ViewParent parent = v.getParent();
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            v = parent instanceof View ? (View) parent : null;
        }
        if (v == null) {
            throw new IllegalArgumentException("nothing takes a tap on " + text);
        }
        driver.settle();
    }

    /** Long-presses the list row that shows the given text. */
    static void longPress(AppDriver driver, String text) {
        List<View> found = new ArrayList<>();
        find(layOut(driver), text, found);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no text " + text + " on " + driver.describe());
        }
        View v = found.get(0);
        while (v != null && !(v.getParent() instanceof AdapterView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new IllegalArgumentException(text + " is in no list");
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
        driver.settle();
    }

    private static void find(View v, String text, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }
}
