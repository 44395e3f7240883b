/*
 * Carries an integer event code, with two predefined code constants. setCode returns the instance,
 * so calls can be chained.
 */
package com.melrenia.wellevio.business.base;

public class EventBusBean {

    public static final int MAIN_GO_MESSAGE = 3;
    public static final int CLOSE_NEW_ENERGY = 107;

    private int code;

    public EventBusBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public EventBusBean setCode(int code) {
        this.code = code;
        return this;
    }
}
