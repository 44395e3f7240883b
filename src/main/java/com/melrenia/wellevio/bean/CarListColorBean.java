/*
 * Row model for a multi-type list. The adapter asks each CarListColorBean for getItemType, which
 * returns whatever setType stored. Rows holding chips keep them in colorList as
 * CarListColorItemBean objects, each with its own type, name, count, value and selected flag.
 */
package com.melrenia.wellevio.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of the colour filter: a title row or a block of colour chips. The type set here is the
 * row's item type.
 */
public class CarListColorBean implements MultiItemEntity {
    /**
     * Defaults to 0 until setType is called, so an unset row reports item type 0.
     */
    private int type;
    private String title;
    private List<CarListColorItemBean> colorList;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CarListColorItemBean> getColorList() {
        return colorList;
    }

    public void setColorList(List<CarListColorItemBean> colorList) {
        this.colorList = colorList;
    }

    public static class CarListColorItemBean {
        private int type;
        private String name;
        /**
         * Kept as text, so no number parsing or range check happens here.
         */
        private String count;
        private String value;
        /**
         * Defaults to false. The chip objects are shared by reference with colorList, so
         * setSelected changes the state that every holder of that list sees.
         */
        private boolean selected;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
