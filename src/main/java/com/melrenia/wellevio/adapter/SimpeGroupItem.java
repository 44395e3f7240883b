package com.melrenia.wellevio.adapter;

import java.util.List;
import java.util.Map;

/**
 * One titled group of rows in the older grouped lists (brand index, filters, city lists). Same
 * shape as V40SimpeGroupItemHaveTitle, whose title and rows it keeps.
 */
public class SimpeGroupItem extends V40SimpeGroupItemHaveTitle {

    public SimpeGroupItem(String title, List<Map<String, String>> listData) {
        super(title, listData);
    }
}
