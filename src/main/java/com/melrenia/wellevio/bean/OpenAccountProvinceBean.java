package com.melrenia.wellevio.bean;

import java.util.List;

/**
 * Reply of my/GetCityListByProvinceId: the cities of a province, each with its id and name.
 */
public class OpenAccountProvinceBean {

    private List<LBean> l;

    public List<LBean> getL() {
        return l;
    }

    public static class LBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
