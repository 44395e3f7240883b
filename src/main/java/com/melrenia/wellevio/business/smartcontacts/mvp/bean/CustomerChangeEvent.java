/*
 * Carries an int change type, set at construction and changeable later, plus an optional
 * WholeAddCmsSucBean. Its setters return this, so new CustomerChangeEvent(t).setBean(b) builds one
 * in a single expression.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp.bean;

public class CustomerChangeEvent {
    private int changeType;
    /**
     * Null until setBean is called.
     */
    private WholeAddCmsSucBean bean;

    public CustomerChangeEvent(int changeType) {
        this.changeType = changeType;
    }

    public int getChangeType() {
        return changeType;
    }

    public CustomerChangeEvent setChangeType(int changeType) {
        this.changeType = changeType;
        return this;
    }

    public WholeAddCmsSucBean getBean() {
        return bean;
    }

    public CustomerChangeEvent setBean(WholeAddCmsSucBean bean) {
        this.bean = bean;
        return this;
    }
}
