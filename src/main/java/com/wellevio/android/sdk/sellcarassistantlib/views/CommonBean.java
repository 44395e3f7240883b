package com.wellevio.android.sdk.sellcarassistantlib.views;

/**
 * One choice of a picker: the text shown (name), the value sent (value) and whether it is picked.
 * The setters return the bean so that lists can be written in one line each.
 */
public class CommonBean {

    private String name;
    private String value;
    private boolean selected;

    public CommonBean() {
    }

    public CommonBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * A copy, so that a picker can change its own beans and leave the caller's untouched.
     */
    public CommonBean(CommonBean other) {
        this.name = other.name;
        this.value = other.value;
        this.selected = other.selected;
    }

    public String getName() {
        return name;
    }

    public CommonBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public CommonBean setValue(String value) {
        this.value = value;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public CommonBean setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
