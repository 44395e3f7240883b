/*
 * Pairs an int isGoYilu flag with a yiluUrl string; nothing here ties the URL's presence to the
 * flag's value.
 */
package com.melrenia.wellevio.bean;

public class GoYiLuBean {

    private int isGoYilu;
    private String yiluUrl;

    public int getIsGoYilu() {
        return isGoYilu;
    }

    public void setIsGoYilu(int isGoYilu) {
        this.isGoYilu = isGoYilu;
    }

    public String getYiluUrl() {
        return yiluUrl;
    }

    public void setYiluUrl(String yiluUrl) {
        this.yiluUrl = yiluUrl;
    }
}
