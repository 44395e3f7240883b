/*
 * Menu entry holding a title, an optional image URL, two drawable resource ints and a k string.
 * The four constructors fill growing subsets of these; whatever a constructor leaves out stays
 * null or 0 until a setter fills it.
 */
package com.melrenia.wellevio.bean;

/**
 * PopUpMenu 需要的Bean
 */
public class XPopupMenuBean {
    private String title;
    private String imgUrl;
    /**
     * Int resource values default to 0 when a constructor omits them, so code reading them gets 0
     * whenever none was passed.
     */
    private int drawable;
    private int drawableTip;
    private String k;

    /**
     * Title only; imgUrl and k stay null and both drawables stay 0.
     */
    public XPopupMenuBean(String title) {
        this.title = title;
    }

    public XPopupMenuBean(String title, String k) {
        this.title = title;
        this.k = k;
    }

    /**
     * Same as the two-argument form plus one drawable; drawableTip still stays 0.
     */
    public XPopupMenuBean(String title, int drawable, String k) {
        this.title = title;
        this.drawable = drawable;
        this.k = k;
    }

    public XPopupMenuBean(String title, int drawable, int drawableTip,String k) {
        this.title = title;
        this.drawable = drawable;
        this.drawableTip = drawableTip;
        this.k = k;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getDrawable() {
        return drawable;
    }

    public int getDrawableTip() {
        return drawableTip;
    }

    public void setDrawableTip(int drawableTip) {
        this.drawableTip = drawableTip;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }
}
