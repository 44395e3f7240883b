package com.melrenia.wellevio.adapter;

import java.util.List;
import java.util.Map;

/**
 * One titled group of a grouped filter list. V40SimpleListGroupAdapter shows the title and hands
 * the rows to a V40SimpleListAdapter. An empty title hides the group header.
 */
public class V40SimpeGroupItemHaveTitle {

    private String title;
    private List<Map<String, String>> listData;

    public V40SimpeGroupItemHaveTitle(String title, List<Map<String, String>> listData) {
        this.title = title;
        this.listData = listData;
    }

    public String getTitle() {
        return title;
    }

    public List<Map<String, String>> getListData() {
        return listData;
    }
}
