package com.melrenia.wellevio.adapter;

import java.util.List;
import java.util.Map;

/**
 * A titled group of rows that also carries the group's own key, such as a model group whose id
 * is the mode and whose title is the mode name shown on its tab.
 */
public class V40SimpeGroupItemHaveTitleAndId extends V40SimpeGroupItemHaveTitle {

    private String id;

    public V40SimpeGroupItemHaveTitleAndId(String id, String title, List<Map<String, String>> listData) {
        super(title, listData);
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
