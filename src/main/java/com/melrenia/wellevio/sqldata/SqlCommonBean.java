package com.melrenia.wellevio.sqldata;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal copy of one preference value: name is the SharedPreferences file, key the entry and
 * value its text. SqlHelper.putKey and getKey look rows up by name and key.
 */
public class SqlCommonBean extends LitePalSupport {

    private String name;
    private String key;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
