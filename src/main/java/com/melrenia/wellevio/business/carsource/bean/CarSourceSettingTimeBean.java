/*
 * Plain data holder for a titled group of time entries, each with a status, hour and id.
 */
package com.melrenia.wellevio.business.carsource.bean;

import java.util.List;

public class CarSourceSettingTimeBean {

    public String title;
    public String num;
    public List<ListBean> list;

    public class ListBean {

        public int status;
        public String hour;
        public String id;

    }
}
