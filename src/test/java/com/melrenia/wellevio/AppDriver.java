package com.melrenia.wellevio;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
            c.setup();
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
            moved |= followStarts();
            moved |= closeFinished();
            if (!moved && round > 2) {
                return;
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
                    from = c.get();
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

    public View find(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        View root = top();
        View v = (id == 0 || root == null) ? null : root.findViewById(id);
        if (v == null && current() != null && id != 0) {
            v = current().findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + describe());
        }
        return v;
    }

    public void tap(String idName) {
        find(idName).performClick();
        settle();
    }

    /** Taps the view whose text is exactly the given text (for views the code built without ids). */
    public void tapText(String text) {
        View v = findText(top(), text);
        if (v == null) {
            throw new IllegalArgumentException("no view with text " + text + " on " + describe());
        }
        v.performClick();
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

    /** Taps row {@code index} of a list or recycler view. */
    public void tapItem(String idName, int index) {
        View list = find(idName);
        if (list instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) list;
            av.setSelection(index);
            settle();
            av.performItemClick(av.getChildAt(index - av.getFirstVisiblePosition()), index, av.getItemIdAtPosition(index));
        } else if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(index);
            settle();
            rv.findViewHolderForAdapterPosition(index).itemView.performClick();
        } else {
            throw new IllegalArgumentException(idName + " is no list");
        }
        settle();
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
    }

    public void back() {
        Dialog d = shownDialog();
        if (d != null) {
            d.onBackPressed();
        } else if (current() != null) {
            current().onBackPressed();
        }
        settle();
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
        Dialog d = shownDialog();
        if (d != null) {
            sb.append("== dialog ").append(d.getClass().getName()).append('\n');
            dump(d.getWindow().getDecorView(), sb, "  ");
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
        Dialog d = shownDialog();
        if (d != null) {
            canvas.drawColor(0x80000000);
            draw(d.getWindow().getDecorView(), canvas, w, h);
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
