package com.melrenia.wellevio;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reads and finds what a user sees by scrolling: each list on the screen is moved row by row, as
 * a finger would, and the window lays itself out after each move (a list binds only the rows
 * that fit on the screen).
 */
public final class Scrolling {

    private Scrolling() {
    }

    /** Lets the window run its pending layout, as the next frame does. */
    public static void layOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Scrolls a list or recycler view so that its row {@code position} is on screen. */
    public static View rowAt(View list, int position) {
        if (list instanceof AbsListView) {
            AbsListView l = (AbsListView) list;
            if (position < l.getFirstVisiblePosition() || position > l.getLastVisiblePosition()) {
                l.setSelection(position);
                layOut();
            }
            // a row that cannot be selected (a header or footer) is reached by dragging the list
            for (int k = 0; k < 500 && position > l.getLastVisiblePosition() && l.canScrollList(1); k++) {
                l.scrollListBy(Math.max(l.getHeight() / 2, 1));
                layOut();
            }
            for (int k = 0; k < 500 && position < l.getFirstVisiblePosition() && l.canScrollList(-1); k++) {
                l.scrollListBy(-Math.max(l.getHeight() / 2, 1));
                layOut();
            }
            return l.getChildAt(position - l.getFirstVisiblePosition());
        }
        RecyclerView rv = (RecyclerView) list;
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null || !h.itemView.isShown()) {
            rv.scrollToPosition(position);
            layOut();
            h = rv.findViewHolderForAdapterPosition(position);
        }
        return h == null ? null : h.itemView;
    }

    /** How many rows a list or recycler view holds (0 for one with no adapter). */
    public static int rows(View list) {
        if (list instanceof AbsListView) {
            return ((AbsListView) list).getAdapter() == null ? 0 : ((AbsListView) list).getAdapter().getCount();
        }
        RecyclerView rv = (RecyclerView) list;
        return rv.getAdapter() == null || rv.getLayoutManager() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static boolean isList(View v) {
        return v instanceof AbsListView || v instanceof RecyclerView;
    }

    /** Every text shown under root, each list scrolled through its rows in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        first(root, v -> {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
            return false;
        });
        return out;
    }

    /** The first shown view under root whose text is text, scrolled onto the screen; or null. */
    public static View findShown(View root, String text) {
        return nth(root, text, 0);
    }

    /**
     * The nth shown view under root whose text is text (0 for the first), its list rows scrolled
     * onto the screen; or null.
     */
    public static View nth(View root, String text, int nth) {
        int[] left = {nth};
        return first(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && left[0]-- == 0);
    }

    /** The first shown view under root with the given id name, scrolled onto the screen; or null. */
    public static View byId(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return first(root, v -> v.getId() == id);
    }

    /**
     * Visits each shown view under root in order, scrolling every list through its rows (a row
     * is visited while it is on screen), until wanted says yes; returns that view, or null.
     */
    public static View first(View v, Predicate<View> wanted) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (wanted.test(v)) {
            return v;
        }
        if (isList(v)) {
            for (int i = 0; i < rows(v); i++) {
                View row = rowAt(v, i);
                View f = row == null ? null : first(row, wanted);
                if (f != null) {
                    return f;
                }
            }
            // read to its end without a find: the list goes back to its top, as it was
            if (rows(v) > 0) {
                rowAt(v, 0);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), wanted);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
