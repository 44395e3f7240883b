package com.melrenia.wellevio.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;
import java.util.Map;

/**
 * A row of the "more" filter panel: type 1 a title, 2 the price range, 3 the buttons, 4 a grid
 * of choices (list, each a map with t, name and selected "1"/"0"). t names the filter.
 */
public class CarListMoreBean implements MultiItemEntity {
    private String t;
    private int type;
    private String name;
    private List<Map<String, String>> list;

    public void setT(String t) {
        this.t = t;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Map<String, String>> getList() {
        return list;
    }

    public void setList(List<Map<String, String>> list) {
        this.list = list;
    }
}
