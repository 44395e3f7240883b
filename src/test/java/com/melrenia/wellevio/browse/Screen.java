package com.melrenia.wellevio.browse;

import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.Scrolling;

import java.util.List;

/**
 * Finds and taps what a user sees in lists and grids: each list is scrolled through its rows
 * (Scrolling), and a tap on a text goes to the nearest view that handles clicks, or to the list
 * row that holds it.
 */
final class Screen {

    private Screen() {
    }

    /** The current screen's window. */
    static View screen(AppDriver driver) {
        return driver.current().getWindow().getDecorView();
    }

    /** Every shown text on the screen, in order, its lists scrolled through. */
    static List<String> texts(AppDriver driver) {
        return Scrolling.texts(screen(driver));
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
        View v = Scrolling.nth(screen(driver), text, nth);
        if (v == null) {
            throw new IllegalArgumentException("no text " + text + " on " + driver.describe());
        }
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
        View v = Scrolling.findShown(screen(driver), text);
        if (v == null) {
            throw new IllegalArgumentException("no text " + text + " on " + driver.describe());
        }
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
}
