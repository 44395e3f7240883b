package com.melrenia.wellevio;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the launcher and the tests: starts activities the way the system
 * would, lets their delays and background replies run, follows each activity they start (with
 * results back to the caller), and acts on views by id name as a user would.
 */
public class AppDriver {

    /**
     * Android gives every process a default handler for uncaught exceptions, which the app's crash
     * reporter (Bugly, set up by Global) hands a crash on to; finding none, it ends the whole
     * process with System.exit(1). This host has none, so one that prints the crash stands in for
     * it; call it before the app is created.
     */
    public static void standInForTheRuntimeCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("uncaught in thread " + thread.getName());
            e.printStackTrace();
        });
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<IntentRecord> pending = new ArrayList<>();
    /** Activities a later one covers: paused and stopped as the system would, until they return. */
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();
    /** Intents the app handed to other apps (browser, maps, WeChat, share chooser, ...), in order. */
    public final List<Intent> handedOut = new ArrayList<>();
    /** Starts for result that another app would answer (pickers, camera): see {@link #answer}. */
    private final List<IntentRecord> outside = new ArrayList<>();

    private static class IntentRecord {
        final Activity from;
        final Activity started;
        final Intent intent;
        final int requestCode;

        IntentRecord(Activity from, Activity started, Intent intent, int requestCode) {
            this.from = from;
            this.started = started;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        main.setComponent(new ComponentName(app(), found.get(0).activityInfo.name));
        return start(main);
    }

    /** Starts an activity with the given intent, then lets it settle and follows what it starts. */
    public Activity start(Intent intent) {
        open(null, intent, -1);
        settle();
        return current();
    }

    public Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void open(Activity from, Intent intent, int requestCode) {
        System.out.println("(starting " + intent.getComponent().getShortClassName() + (requestCode >= 0 ? " for result " + requestCode : "") + ")");
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            // every activity still shown goes behind the new one (one that finishes while it
            // starts the next has made the one below it show again meanwhile)
            List<ActivityController<? extends Activity>> below = new ArrayList<>();
            for (ActivityController<? extends Activity> b : stack) {
                if (!b.get().isDestroyed() && !stopped.contains(b.get())) {
                    below.add(b);
                }
            }
            for (ActivityController<? extends Activity> b : below) {
                b.pause();
            }
            stack.add(c);
            // the new screen lays itself out (its first frame) before any reply reaches it
            StandInServer.hold();
            try {
                c.setup();
                Scrolling.layOut();
            } finally {
                StandInServer.release();
            }
            for (ActivityController<? extends Activity> b : below) {
                b.stop();
                stopped.add(b.get());
            }
            if (from != null) {
                pending.add(new IntentRecord(from, c.get(), intent, requestCode));
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (with its delayed tasks) and waits for background replies. */
    public void settle() {
        for (int round = 0; round < 60; round++) {
            boolean moved = false;
            for (int i = 0; i < 8; i++) {
                try {
                    Thread.sleep(25);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            drawFrame();
            moved |= followStarts();
            moved |= closeFinished();
            if (!moved && round > 2) {
                return;
            }
        }
    }

    /**
     * Draws the windows the user sees, as a device's next frame does: what moves while it is drawn
     * (a drawer sliding open, a pager settling on its page) moves on.
     */
    private void drawFrame() {
        for (View w : windows()) {
            if (w.getWidth() > 0 && w.getHeight() > 0) {
                w.draw(new Canvas(Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    private boolean followStarts() {
        boolean moved = false;
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            Activity from = null;
            int requestCode = -1;
            // Robolectric keeps one list of starts for all activities: the top one is the sender
            for (ActivityController<? extends Activity> c : reversed(stack)) {
                ShadowActivity.IntentForResult r = shadowOf(c.get()).peekNextStartedActivityForResult();
                if (r != null && r.intent.filterEquals(next)) {
                    shadowOf(c.get()).getNextStartedActivityForResult();
                    from = r.requestCode >= 0 ? sender(c.get()) : c.get();
                    requestCode = r.requestCode;
                    break;
                }
            }
            if (startable(next)) {
                open(from, next, requestCode);
                moved = true;
            } else if (from != null && requestCode >= 0) {
                outside.add(new IntentRecord(from, null, next, requestCode));
            }
        }
        return moved;
    }

    /**
     * The activity that started for a result: the topmost one that has asked for one since its last
     * start was credited (a permission screen finishing on top of its requester while the
     * requester goes on with what it was allowed); else the top one.
     */
    private Activity sender(Activity top) {
        try {
            java.lang.reflect.Field asked = Activity.class.getDeclaredField("mStartedActivity");
            asked.setAccessible(true);
            for (ActivityController<? extends Activity> c : reversed(stack)) {
                if (!c.get().isDestroyed() && asked.getBoolean(c.get())) {
                    asked.setBoolean(c.get(), false);
                    return c.get();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return top;
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return copy;
    }

    private boolean startable(Intent intent) {
        if (intent.getComponent() == null) {
            List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                System.out.println("(not handled here: " + intent + ")");
                handedOut.add(intent);
                return false;
            }
            intent.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        }
        if (!intent.getComponent().getPackageName().equals(app().getPackageName())) {
            handedOut.add(intent);
            return false;
        }
        return true;
    }

    private boolean closeFinished() {
        boolean moved = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Activity a = c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                for (IntentRecord r : new ArrayList<>(pending)) {
                    if (r.started == a && r.requestCode >= 0 && !r.from.isDestroyed()) {
                        shadowOf(r.from).receiveResult(r.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    if (r.started == a) {
                        pending.remove(r);
                    }
                }
                if (stopped.remove(a)) {
                    c.destroy();
                } else {
                    c.pause().stop().destroy();
                }
                stack.remove(c);
                Activity top = current();
                if (top != null && stopped.remove(top)) {
                    for (ActivityController<? extends Activity> t : stack) {
                        if (t.get() == top) {
                            t.restart().resume();
                        }
                    }
                }
                moved = true;
            }
        }
        return moved;
    }

    /** Closes every activity still open, as leaving the app would (call at the end of a test). */
    public void closeAll() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isDestroyed()) {
                c.get().finish();
                c.pause().stop().destroy();
            }
        }
        stack.clear();
        pending.clear();
    }

    /** The dialog on top that is still showing, or null. */
    public static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null) {
                return d;
            }
        }
        return null;
    }

    /** The root view the user sees on top: a shown dialog, else the current activity. */
    public View top() {
        Dialog d = shownDialog();
        if (d != null) {
            return d.getWindow().getDecorView();
        }
        Activity a = current();
        return a == null ? null : a.getWindow().getDecorView();
    }

    /** Whether a view has the id of that name: the app's or the platform's (a dialog's button1, a screen's content). */
    private static java.util.function.Predicate<View> named(String idName) {
        int own = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        int platform = app().getResources().getIdentifier(idName, "id", "android");
        return v -> (own != 0 && v.getId() == own) || (platform != 0 && v.getId() == platform);
    }

    /**
     * The view with this id that the user sees: in the topmost window (a popup, a dialog) first,
     * then under it; shown views (not those of a hidden tab) first, those on screen before those
     * out of sight, and the first on screen among equals. With none shown, one not shown (a
     * drawer this host never animates open, or a view a test checks is hidden).
     */
    public View find(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        View v = seen(named(idName));
        if (v == null && id != 0 && top() != null) {
            v = top().findViewById(id) != null ? top().findViewById(id) : current().findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + describe());
        }
        return v;
    }

    public void tap(String idName) {
        touchable(idName).performClick();
        settle();
    }

    /**
     * The view with this id that a finger can touch: shown, in the topmost window that shows one
     * (a list row out of sight is scrolled to), scrolled into sight, with a width and a height
     * above 0 and inside its window. Else the step fails and says why the view can't be touched.
     */
    public View touchable(String idName) {
        View v = seen(named(idName));
        if (v == null) {
            v = Scrolling.first(top(), named(idName));
        }
        if (v == null) {
            throw new IllegalArgumentException("no shown view " + idName + " on " + describe());
        }
        return reach(v, idName);
    }

    /** Scrolls the view into sight, as a finger would, and checks that a finger can touch it there. */
    private View reach(View v, String name) {
        intoSight(v);
        String why = !v.isShown() ? "it is not shown"
                : v.getWidth() <= 0 || v.getHeight() <= 0 ? "it is " + v.getWidth() + "x" + v.getHeight() + " px"
                : !v.getGlobalVisibleRect(new Rect()) ? "it lies outside its window" : null;
        if (why != null) {
            throw new IllegalStateException(name + " can't be touched: " + why + " on " + describe());
        }
        return v;
    }

    /**
     * Taps where the text shows (for views the code built without ids): the view under it that
     * takes the tap, or the list row holding it. A row of a list not yet in sight is scrolled to.
     */
    public void tapText(String text) {
        View v = seenText(text);
        for (View at = v; ; at = (View) at.getParent()) {
            if (at.isClickable() || !(at.getParent() instanceof View)) {
                at.performClick();
                break;
            }
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                if (takesTap(list, position)) {
                    list.performItemClick(at, position, list.getItemIdAtPosition(position));
                }
                break;
            }
        }
        settle();
    }

    /** The first shown view under v whose text is text, or null. */
    public static View findText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Every text shown under v (visible, not empty), in tree order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collectTexts(v, out);
        return out;
    }

    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The first web view under v, or null. */
    public static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** Taps row {@code index} of a list or recycler view (or of the list a wrapper such as a pull-to-refresh view holds). */
    public void tapItem(String idName, int index) {
        View list = touchable(idName);
        if (!(list instanceof AdapterView) && !(list instanceof RecyclerView) && under(list, AdapterView.class, View.NO_ID) != null) {
            list = under(list, AdapterView.class, View.NO_ID);
        }
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            av.setSelection(index);
            settle();
            View row = reach(rowOf(av, index, idName), idName + " row " + index);
            if (takesTap(av, index)) {
                av.performItemClick(row, index, av.getItemIdAtPosition(index));
            }
        } else if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(index);
            settle();
            reach(rowOf(rv, index, idName), idName + " row " + index).performClick();
        } else {
            throw new IllegalArgumentException(idName + " is no list");
        }
        settle();
    }

    /** The row of a list at that position, once scrolled to; the step fails without one. */
    private View rowOf(View list, int index, String idName) {
        View row = row(list, index);
        if (row == null) {
            throw new IllegalArgumentException("no row " + index + " in sight in " + idName + " on " + describe());
        }
        return row;
    }

    /**
     * Types into the text field with that id (rows may give a plain text the same id; a row of
     * boxes takes one character a box), scrolled into sight.
     */
    public void type(String idName, String text) {
        java.util.function.Predicate<View> named = named(idName);
        View field = seen(f -> f instanceof EditText && named.test(f));
        if (field == null) {
            field = seen(f -> named.test(f) && under(f, EditText.class, View.NO_ID) != null);
        }
        if (field == null) {
            // a field in a list row out of sight: the lists are scrolled to it, as a swipe would
            field = Scrolling.first(top(), f -> f instanceof EditText && named.test(f));
        }
        if (field == null) {
            throw new IllegalArgumentException("no field " + idName + " on " + describe());
        }
        typeInto(reach(field, idName), text);
        settle();
    }

    /**
     * Types into the field that shows this hint (of fields that share an id, the one that asks for
     * it), its lists scrolled until it is in sight.
     */
    public void typeHint(String hint, String text) {
        java.util.function.Predicate<View> asks = f -> f instanceof EditText && ((EditText) f).getHint() != null
                && hint.contentEquals(((EditText) f).getHint());
        View field = seen(asks);
        if (field == null) {
            field = Scrolling.first(top(), asks);
        }
        if (field == null) {
            throw new IllegalArgumentException("no field asking " + hint + " on " + describe());
        }
        typeInto(reach(field, hint), text);
        settle();
    }

    /**
     * A finger's tap at a point of the view with that id, x and y px from its top left corner: the
     * window takes the touch there (days a calendar draws on its canvas).
     */
    public void point(String idName, int x, int y) {
        View v = touchable(idName);
        if (x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) {
            throw new IllegalArgumentException(x + "," + y + " lies outside " + idName + ", " + v.getWidth() + "x" + v.getHeight() + " px");
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        settle();
    }

    /** The first shown view under v (v included) of that type and with that id (any id for NO_ID), or null. */
    private static <T> T under(View v, Class<T> type, int id) {
        if (type.isInstance(v) && v.isShown() && (id == View.NO_ID || v.getId() == id)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = under(((ViewGroup) v).getChildAt(i), type, id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The back key: a shown dialog's; else the screen's focused view first (a popup over it closes), then the activity's. */
    public void back() {
        Dialog d = shownDialog();
        if (d != null) {
            d.onBackPressed();
        } else if (current() != null) {
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            if (!current().getWindow().superDispatchKeyEvent(down)
                    || !current().getWindow().superDispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP))) {
                current().onBackPressed();
            }
        }
        settle();
    }

    // ---- What the user sees, and what the user's hand does besides tapping and typing ----

    /** The windows the user sees, topmost first: popups and dialogs over the current activity, then its own. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        Activity a = current();
        if (a == null) {
            return out;
        }
        View own = a.getWindow().getDecorView();
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = all.size() - 1; i >= 0; i--) {
            View w = all.get(i);
            if (w != own && w.getVisibility() == View.VISIBLE && (activityOf(w.getContext()) == a || over(w, a))) {
                out.add(w);
            }
        }
        out.add(own);
        return out;
    }

    /** Whether the window is one of the activity's own (a dialog on its token, a popup over its window). */
    private static boolean over(View window, Activity a) {
        Object token = window.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) window.getLayoutParams()).token : null;
        return token != null && (token == a.getWindow().getAttributes().token || token == a.getWindow().getDecorView().getWindowToken());
    }

    /** "dialog" or "popup", with its class. */
    private static String windowName(View window) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == window) {
                return "dialog " + d.getClass().getName();
            }
        }
        return "popup " + window.getClass().getName();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * The view the user sees that matches: in the topmost window that has one, a view on screen
     * before one out of sight (in a list's unshown part, say), else null.
     */
    private View seen(java.util.function.Predicate<View> match) {
        for (View window : windows()) {
            List<View> found = new ArrayList<>();
            shown(window, match, found);
            for (View v : found) {
                if (v.getGlobalVisibleRect(new Rect())) {
                    return v;
                }
            }
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /** The shown views under v that match, topmost first (a frame's later child covers the earlier). */
    private static void shown(View v, java.util.function.Predicate<View> match, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (match.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int n = g.getChildCount();
            for (int i = 0; i < n; i++) {
                shown(g.getChildAt(g instanceof FrameLayout ? n - 1 - i : i), match, out);
            }
        }
    }

    /** The shown view showing exactly this text; the lists of the top window are scrolled until one does. */
    private View seenText(String text) {
        java.util.function.Predicate<View> match = v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
        View v = seen(match);
        List<View> lists = new ArrayList<>();
        if (v == null && !windows().isEmpty()) {
            shown(windows().get(0), l -> l instanceof AbsListView || l instanceof RecyclerView, lists);
        }
        for (int i = 0; v == null && i < lists.size(); i++) {
            View list = lists.get(i);
            // until the list moves no further, twice (a reply that rebinds it puts it back on top
            // once); one that loads more as it goes stops after 50 swipes
            for (int k = 0, still = 0; v == null && k < 50 && list.getHeight() > 0 && list.canScrollVertically(1); k++) {
                String before = scrolled(list);
                if (list instanceof AbsListView) {
                    ((AbsListView) list).scrollListBy(list.getHeight() / 2);
                } else {
                    list.scrollBy(0, list.getHeight() / 2);
                }
                settle();
                v = seen(match);
                still = scrolled(list).equals(before) ? still + 1 : 0;
                if (still == 2) {
                    break;
                }
            }
        }
        if (v == null) {
            throw new IllegalArgumentException("no view with text " + text + " on " + describe());
        }
        intoSight(v);
        return v;
    }

    /** How far a list is scrolled: its first row in sight and that row's top. */
    private static String scrolled(View list) {
        if (list instanceof RecyclerView) {
            return String.valueOf(((RecyclerView) list).computeVerticalScrollOffset());
        }
        AbsListView l = (AbsListView) list;
        return l.getFirstVisiblePosition() + ":" + (l.getChildCount() == 0 ? 0 : l.getChildAt(0).getTop());
    }

    /** Scrolls what holds the view until the view is whole on screen, as a user's swipe would. */
    private void intoSight(View v) {
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        }
    }

    /** Types the text into a field, or, into a row of boxes (a code input), one character a box. */
    private static void typeInto(View v, String text) {
        if (v instanceof EditText) {
            ((EditText) v).setText(text);
            return;
        }
        List<EditText> boxes = new ArrayList<>();
        boxes(v, boxes);
        if (boxes.size() < text.length()) {
            throw new IllegalArgumentException("no field to type " + text + " into");
        }
        for (int k = 0; k < text.length(); k++) {
            boxes.get(k).setText(text.substring(k, k + 1));
        }
    }

    private static void boxes(View v, List<EditText> out) {
        if (v instanceof EditText && v.isShown()) {
            out.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                boxes(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Long-presses the view. */
    public void hold(String idName) {
        touchable(idName).performLongClick();
        settle();
    }

    /** Long-presses row {@code index} of a list or recycler view, scrolling it into sight first. */
    public void holdItem(String idName, int index) {
        View list = touchable(idName);
        if (row(list, index) == null) {
            if (list instanceof AdapterView) {
                ((AdapterView<?>) list).setSelection(index);
            } else if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(index);
            }
            settle();
        }
        View row = reach(rowOf(list, index, idName), idName + " row " + index);
        if (!(list instanceof AdapterView) || takesTap((AdapterView<?>) list, index)) {
            row.performLongClick();
        }
        settle();
    }

    /** Whether a list takes a finger's tap or long press on that row: it ignores one on a row its adapter reports not enabled. */
    private static boolean takesTap(AdapterView<?> list, int position) {
        return !(list instanceof AbsListView) || position >= 0 && ((AbsListView) list).getAdapter().isEnabled(position);
    }

    private static View row(View list, int index) {
        if (list instanceof AdapterView) {
            return ((AdapterView<?>) list).getChildAt(index - ((AdapterView<?>) list).getFirstVisiblePosition());
        }
        if (list instanceof RecyclerView) {
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(index);
            return holder == null ? null : holder.itemView;
        }
        throw new IllegalArgumentException(list + " is no list");
    }

    /** Turns a pager, a banner (the pager in it) or a paging list one page on, as a swipe would. */
    public void swipe(String idName) {
        List<View> pagers = new ArrayList<>();
        shown(touchable(idName), v -> v instanceof ViewPager || v instanceof RecyclerView, pagers);
        if (pagers.isEmpty()) {
            throw new IllegalArgumentException(idName + " holds no pager");
        }
        View pager = pagers.get(0);
        if (pager instanceof ViewPager) {
            ((ViewPager) pager).setCurrentItem(((ViewPager) pager).getCurrentItem() + 1, true);
        } else if (((RecyclerView) pager).getLayoutManager().canScrollHorizontally()) {
            ((RecyclerView) pager).smoothScrollBy(pager.getWidth(), 0);
        } else {
            ((RecyclerView) pager).smoothScrollBy(0, pager.getHeight());
        }
        settle();
    }

    /**
     * The keyboard's action key on a field: the action the field asks for (search, send, ...),
     * or, when it asks for none, the enter key.
     */
    public void enter(String idName) {
        TextView field = (TextView) touchable(idName);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        if (action == EditorInfo.IME_ACTION_UNSPECIFIED || action == EditorInfo.IME_ACTION_NONE) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            field.onEditorAction(action);
        }
        settle();
    }

    /**
     * Answers the system's prompt for the app's last permission request: allows or denies all
     * that it asks.
     */
    public void answerPermissions(boolean allow) {
        IntentRecord r = permissionPrompt();
        if (r == null) {
            throw new IllegalStateException("no permission prompt on " + describe());
        }
        String[] asked = r.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[asked.length];
        if (allow) {
            shadowOf(app()).grantPermissions(asked);
        } else {
            shadowOf(app()).denyPermissions(asked);
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        outside.remove(r);
        shadowOf(r.from).receiveResult(r.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        settle();
    }

    /** The system's permission prompt waiting for the user (the app's last request), or null. */
    private IntentRecord permissionPrompt() {
        for (IntentRecord r : reversed(outside)) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(r.intent.getAction()) && !r.from.isDestroyed()) {
                return r;
            }
        }
        return null;
    }

    /**
     * Plays the other app (document picker, camera, ...) that the program asked for a result with
     * an intent of this action: hands it resultCode and data, then settles. Returns false when no
     * such request is waiting.
     */
    public boolean answer(String action, int resultCode, Intent data) {
        for (IntentRecord r : new ArrayList<>(outside)) {
            if (action.equals(r.intent.getAction())) {
                outside.remove(r);
                shadowOf(r.from).receiveResult(r.intent, resultCode, data);
                settle();
                return true;
            }
        }
        return false;
    }

    /**
     * Plays the gallery or the camera the app last asked for a picture (an album pick, a file
     * chooser, a capture): a pick gets the picture's media-store address, a capture has the
     * picture written where the app asked for it.
     */
    public void answerWithPicture(File picture, android.net.Uri address) {
        for (IntentRecord r : reversed(outside)) {
            Intent asked = Intent.ACTION_CHOOSER.equals(r.intent.getAction())
                    ? r.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : r.intent;
            String action = asked == null ? null : asked.getAction();
            Intent data;
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
                android.net.Uri to = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.class);
                // asked for no file, the camera hands back a small picture
                data = to == null ? new Intent().putExtra("data", android.graphics.BitmapFactory.decodeFile(picture.getPath())) : new Intent();
                if (to != null) {
                    try (java.io.OutputStream out = "file".equals(to.getScheme()) ? new FileOutputStream(to.getPath())
                            : app().getContentResolver().openOutputStream(to)) {
                        java.nio.file.Files.copy(picture.toPath(), out);
                    } catch (java.io.IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            } else if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)
                    || Intent.ACTION_OPEN_DOCUMENT.equals(action)) {
                data = new Intent().setData(address);
            } else {
                continue;
            }
            outside.remove(r);
            shadowOf(r.from).receiveResult(r.intent, Activity.RESULT_OK, data);
            settle();
            return;
        }
        throw new IllegalStateException("no request for a picture on " + describe());
    }

    public String latestToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    /** The screen as text: the activity, a shown dialog, and each visible view's id name and text. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        Activity a = current();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getName()).append('\n');
        if (a != null) {
            dump(a.getWindow().getDecorView(), sb, "  ");
        }
        for (View w : reversed(windows())) {
            if (w != a.getWindow().getDecorView()) {
                sb.append("== ").append(windowName(w)).append('\n');
                dump(w, sb, "  ");
            }
        }
        IntentRecord prompt = permissionPrompt();
        if (prompt != null) {
            sb.append("== permission prompt (allow/deny): ").append(String.join(", ",
                    prompt.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))).append('\n');
        }
        String toast = latestToast();
        if (toast != null) {
            sb.append("== toast: ").append(toast).append('\n');
        }
        return sb.toString();
    }

    private static void dump(View v, StringBuilder sb, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = null;
        if (v.getId() != View.NO_ID) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                name = null;
            }
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (name != null || (text != null && text.length() > 0)) {
            sb.append(indent).append(name == null ? "-" : name).append(" (").append(v.getClass().getSimpleName()).append(')');
            if (text != null && text.length() > 0) {
                sb.append(": ").append(text.toString().replace('\n', ' '));
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), sb, indent);
            }
        }
    }

    /** Draws the screen (and a shown dialog over it) as its window laid it out into target/screens/<name>.png. */
    public File snapshot(String name) {
        Activity a = current();
        if (a == null) {
            return null;
        }
        View root = a.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        draw(root, canvas, w, h);
        for (View window : reversed(windows())) {
            if (window != a.getWindow().getDecorView()) {
                canvas.drawColor(0x80000000);
                draw(window, canvas, w, h);
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    private static void draw(View root, Canvas canvas, int w, int h) {
        canvas.save();
        canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
        root.draw(canvas);
        canvas.restore();
    }
}
