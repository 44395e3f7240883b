package com.melrenia.wellevio.bean;

/**
 * A name with a value, e.g. a tag of the dealer page or a choice of a picker list.
 */
public class KeyValueParamsBean {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
