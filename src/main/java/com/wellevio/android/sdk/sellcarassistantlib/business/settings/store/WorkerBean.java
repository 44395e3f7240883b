package com.wellevio.android.sdk.sellcarassistantlib.business.settings.store;

/**
 * One employee of public/employeesList ("data.list"): uid, the name shown (title) and whether
 * the employee is chosen (isSelect 1).
 */
public class WorkerBean {

    private String uid;
    private String title;
    private int isSelect;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
