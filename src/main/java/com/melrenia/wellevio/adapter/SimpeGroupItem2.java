package com.melrenia.wellevio.adapter;

import java.util.List;
import java.util.Map;

/**
 * Older name of V40SimpeGroupItemHaveTitleAndId: a group with its key, title and rows.
 */
public class SimpeGroupItem2 extends V40SimpeGroupItemHaveTitleAndId {

    public SimpeGroupItem2(String id, String title, List<Map<String, String>> listData) {
        super(id, title, listData);
    }
}
