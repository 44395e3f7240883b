/*
 * Stand-in for LitePal's LitePalSupport (org.litepal.crud; not served by Maven Central).
 * The base class of the app's LitePal entities. Each subclass is a table named after the class,
 * with an "id" key and one column per field of a plain type (String, numbers, boolean, Date).
 */
package org.litepal.crud;

public class LitePalSupport {

    /** The row this object was read from or saved as; 0 while it is not in the database. */
    transient long baseObjId;

    /**
     * Inserts the object, or rewrites its row when it came from the database or was saved
     * before. Returns false when the database refused the write.
     */
    public boolean save() {
        return LitePalStore.save(this);
    }

    /**
     * Writes this object's fields into every row that meets the condition, e.g.
     * updateAll("name = ? and key = ?", name, key); fields left null (or a number at 0, a
     * boolean at false) are not written. Returns the number of rows changed.
     */
    public int updateAll(String... conditions) {
        return LitePalStore.updateAll(this, conditions);
    }
}
