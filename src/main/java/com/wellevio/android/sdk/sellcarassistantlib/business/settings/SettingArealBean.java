/*
 * Models an area group read with fastjson. The JSON "name" key fills t and "list" fills the inner
 * entries, each of which holds a name and an integer provinceid.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SettingArealBean {
    /**
     * The JSON key "name" is stored in the field t, so code reads it through getT and setT.
     */
    @JSONField(name = "name")
    private String t;
    @JSONField(name = "list")
    private List<SettingArealInnerBean> list;

    public String getT() {
        return t;
    }

    public SettingArealBean setT(String t) {
        this.t = t;
        return this;
    }

    public List<SettingArealInnerBean> getList() {
        return list;
    }

    public SettingArealBean setList(List<SettingArealInnerBean> list) {
        this.list = list;
        return this;
    }

    public static class SettingArealInnerBean {
        private String name;
        /**
         * Stored here but not used by the adapter in this package, which shows only the name.
         */
        private int provinceid;

        public int getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(int provinceid) {
            this.provinceid = provinceid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
