package com.melrenia.wellevio.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.blankj.utilcode.util.Utils;
import com.melrenia.wellevio.AppDriver;
import com.melrenia.wellevio.AppTest;
import com.melrenia.wellevio.Scrolling;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.sqldata.SqlHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.List;

/** Helpers of the SDK part's tests. */
public abstract class SdkTest extends AppTest {

    /**
     * blankj's utils keep the application they first saw (and its activities) in static fields,
     * which outlive one test's application: they are pointed at this test's application.
     */
    @Before
    public void utilsOnThisApp() throws ReflectiveOperationException {
        Utils.init(AppDriver.app());
        // the same holds for the default EventBus: the screens of earlier tests stay subscribed
        // to it (they are never destroyed) and would answer this test's events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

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

    /** Every text shown on the screen on top, its lists scrolled through. */
    protected List<String> shown() {
        return Scrolling.texts(driver.top());
    }

    /**
     * Taps the shown text as a user would: the list row holding it, else the nearest view that
     * takes clicks.
     */
    protected void tapShown(String text) {
        View v = Scrolling.findShown(driver.top(), text);
        for (int i = 0; i < 5 && v == null; i++) {
            driver.settle();
            v = Scrolling.findShown(driver.top(), text);
        }
        if (v == null) {
            throw new IllegalArgumentException("no text " + text + " on " + driver.describe());
        }
        while (v != null) {
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (v.hasOnClickListeners() || v.isClickable()) {
                v.performClick();
                break;
            }
            v = parent instanceof View ? (View) parent : null;
        }
        if (v == null) {
            throw new IllegalArgumentException("nothing takes a tap on " + text);
        }
        driver.settle();
    }

    /** Taps the row of a list (ListView) that shows the given text. */
    protected void tapRow(String listId, String text) {
        for (int attempt = 0; attempt < 6; attempt++) {
            AdapterView<?> list = (AdapterView<?>) driver.find(listId);
            for (int position = 0; position < list.getCount(); position++) {
                View row = Scrolling.rowAt(list, position);
                if (row != null && texts(row).contains(text)) {
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    driver.settle();
                    return;
                }
            }
            driver.settle();
        }
        throw new IllegalArgumentException("no row " + text + " in " + listId + " on " + driver.describe());
    }

    /** Taps the view with the given id inside the row of a shown list that holds the given text. */
    protected void tapInRow(View list, String rowText, String idName) {
        int id = AppDriver.app().getResources().getIdentifier(idName, "id", AppDriver.app().getPackageName());
        for (int i = 0; i < Scrolling.rows(list); i++) {
            View row = Scrolling.rowAt(list, i);
            if (row != null && texts(row).contains(rowText) && row.findViewById(id) != null) {
                row.findViewById(id).performClick();
                driver.settle();
                return;
            }
        }
        throw new IllegalArgumentException("no row " + rowText + " with " + idName + " in " + Scrolling.texts(list));
    }

    /**
     * Whether the condition holds, letting the app settle again while replies are still on their
     * way (a loaded machine can be slower than one settle).
     */
    protected boolean eventually(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 10; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            driver.settle();
        }
        return condition.getAsBoolean();
    }

    /** The first web view under a view. */
    protected static WebView webView(View v) {
        return AppDriver.webView(v);
    }

    /** Dismisses the dialogs that are showing. */
    protected void closeDialogs() {
        while (AppDriver.shownDialog() != null) {
            driver.back();
        }
    }

    /** Every text shown under a view, in tree order. */
    protected static List<String> texts(View v) {
        return AppDriver.texts(v);
    }

}
