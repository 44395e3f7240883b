/*
 * Data holders for choosing a sale area. ProvinceAndCommonBean bundles a province list with a list
 * of common-use cities. ProvinceBean and CityBean each carry an id, a name, a code and a mutable
 * selected flag, while CommonUseCityBean carries province and city ids, names and codes in one
 * record. Every setter returns its own object so calls can be chained, and the two list getters
 * never return null because each creates and stores an empty list on first need.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean;

import java.util.ArrayList;
import java.util.List;

public class CarSaleAreaBean {
    public static class ProvinceAndCommonBean {
        private List<ProvinceBean> data;
        private List<CommonUseCityBean> commonUseCitys;

        public List<ProvinceBean> getData() {
            // The new list is stored in the field, so items a caller adds to the returned list
            // stay in the bean. setData(null) restores this lazy creation on the next call.
            if (data == null) return data = new ArrayList<>();
            return data;
        }

        public ProvinceAndCommonBean setData(List<ProvinceBean> data) {
            this.data = data;
            return this;
        }

        public List<CommonUseCityBean> getCommonUseCitys() {
            // Same lazy rule as getData: a null field is replaced by a stored empty list, so
            // callers can iterate or add without a null check.
            if (commonUseCitys == null) return commonUseCitys = new ArrayList<>();
            return commonUseCitys;
        }

        public ProvinceAndCommonBean setCommonUseCitys(List<CommonUseCityBean> commonUseCitys) {
            this.commonUseCitys = commonUseCitys;
            return this;
        }

        public static class ProvinceBean {
            private int id;
            private String name;
            private String provinceCode;
            /**
             * selected is plain state that defaults to false. Nothing here clears the flag on
             * other provinces when one is set, so the caller must enforce any single-choice rule.
             */
            private boolean selected;

            public int getId() {
                return id;
            }

            public ProvinceBean setId(int id) {
                this.id = id;
                return this;
            }

            public String getName() {
                return name;
            }

            public ProvinceBean setName(String name) {
                this.name = name;
                return this;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public ProvinceBean setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
                return this;
            }

            public boolean isSelected() {
                return selected;
            }

            public ProvinceBean setSelected(boolean selected) {
                this.selected = selected;
                return this;
            }
        }

        /**
         * Holds the province's id, name and code next to the city's, so one record describes both
         * levels of the choice.
         */
        public static class CommonUseCityBean {
            private int provinceId;
            private String provinceName;
            private String provinceCode;
            private int cityId;
            private String cityName;
            private String cityCode;

            public int getProvinceId() {
                return provinceId;
            }

            public CommonUseCityBean setProvinceId(int provinceId) {
                this.provinceId = provinceId;
                return this;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public CommonUseCityBean setProvinceName(String provinceName) {
                this.provinceName = provinceName;
                return this;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public CommonUseCityBean setProvinceCode(String provinceCode) {
                this.provinceCode = provinceCode;
                return this;
            }

            public int getCityId() {
                return cityId;
            }

            public CommonUseCityBean setCityId(int cityId) {
                this.cityId = cityId;
                return this;
            }

            public String getCityName() {
                return cityName;
            }

            public CommonUseCityBean setCityName(String cityName) {
                this.cityName = cityName;
                return this;
            }

            public String getCityCode() {
                return cityCode;
            }

            public CommonUseCityBean setCityCode(String cityCode) {
                this.cityCode = cityCode;
                return this;
            }
        }
    }

    /**
     * CityBean sits beside ProvinceAndCommonBean rather than inside it, and none of its fields
     * links a city to its province; the caller keeps that pairing.
     */
    public static class CityBean {
        private int id;
        private String name;
        private String cityCode;
        private boolean selected;

        public int getId() {
            return id;
        }

        public CityBean setId(int id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name;
        }

        public CityBean setName(String name) {
            this.name = name;
            return this;
        }

        public String getCityCode() {
            return cityCode;
        }

        public CityBean setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public boolean isSelected() {
            return selected;
        }

        public CityBean setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }
    }
}
