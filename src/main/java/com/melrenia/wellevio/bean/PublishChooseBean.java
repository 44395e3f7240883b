/*
 * Plain holder for a name, a tip text and two ints, choose and mode; setters store values as given
 * with no range check, and unset ints read as 0.
 */
package com.melrenia.wellevio.bean;

public class PublishChooseBean {

    private String name;
    private int choose;
    private String tip;
    private int mode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
