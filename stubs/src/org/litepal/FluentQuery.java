/*
 * Stand-in for LitePal's FluentQuery (org.litepal; not served by Maven Central).
 * A query condition waiting for the entity class to run against.
 */
package org.litepal;

import org.litepal.crud.LitePalStore;

public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The matching row with the smallest id, or null when none matches. */
    public <T> T findFirst(Class<T> modelClass) {
        return LitePalStore.findFirst(modelClass, conditions);
    }
}
