package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;

/**
 * Province of the city picker.
 */
public class ProvinceAddressBean {

    /**
     * A province picked in ChooseCityActivity, returned as the Serializable extra "province".
     */
    public static class AllBean implements Serializable {

        private String province;
        private String provinceid;

        public AllBean(String province, String provinceid) {
            this.province = province;
            this.provinceid = provinceid;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceid() {
            return provinceid;
        }
    }
}
