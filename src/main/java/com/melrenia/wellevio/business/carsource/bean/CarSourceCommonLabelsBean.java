/*
 * Plain data holder for one selectable label: its group, texts, value, remark-required flag and
 * selected flag.
 */
package com.melrenia.wellevio.business.carsource.bean;

public class CarSourceCommonLabelsBean {
    public String group;
    public String descTag;
    public String desc;
    public String value;
    public String descTitle;
    public String subtitle;
    public int remarkRequired;
    public int selected;
}
