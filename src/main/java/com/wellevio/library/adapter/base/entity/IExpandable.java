package com.wellevio.library.adapter.base.entity;

import java.util.List;

/**
 * A row that owns child rows, which the adapter inserts after it on expand and takes out on
 * collapse. Level 0 is the top; a child's level is higher than its parent's.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
