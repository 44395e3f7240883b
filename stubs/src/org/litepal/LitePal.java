/*
 * Stand-in for LitePal's static API (org.litepal; not served by Maven Central).
 * Keeps LitePalSupport entities in one SQLite database of the app, "litepal.db": the real library
 * names it in assets/litepal.xml, which this build does not have. Conditions are written as in
 * LitePal: the SQL condition first, then the values for its "?" marks, which are bound.
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalStore;

public class LitePal {

    /** Binds the store to this application; the database is opened on first use. */
    public static void initialize(Context context) {
        LitePalStore.initialize(context);
    }

    /** Starts a query on the rows that meet the condition, e.g. where("name = ?", name). */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** The row with the smallest id, or null when the table is empty. */
    public static <T> T findFirst(Class<T> modelClass) {
        return LitePalStore.findFirst(modelClass, null);
    }

    /** Deletes the rows that meet the condition (all rows without one); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalStore.deleteAll(modelClass, conditions);
    }
}
