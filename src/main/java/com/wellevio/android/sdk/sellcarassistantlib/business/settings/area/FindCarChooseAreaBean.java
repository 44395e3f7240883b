/*
 * Holds area-picker data as a two-level tree for a multi-item list. Each outer group (item type 1)
 * has a name, a choose flag and a list of ListBean entries (item type 2). Each ListBean holds its
 * own display rows and the subset of those rows currently selected. ListBean.setType records a
 * selection state and also rewrites selectCities and every city row's status to match, while
 * setTypeOnly records the state alone. ListBean equality and hashing use provinceid only, so two
 * entries with the same id count as one in sets and lookups.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.area;

import com.alibaba.fastjson.annotation.JSONField;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.CityBean;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/*找车选择地区最外层实体*/
public class FindCarChooseAreaBean implements MultiItemEntity{

    /**
     * name : 直辖市
     * is_choose : 0
     * list : [{"id":"10","name":"北京","is_choose":0},{"id":"22","name":"天津","is_choose":0},{"id":"25","name":"上海","is_choose":0},{"id":"26","name":"重庆","is_choose":0}]
     */
    private String name;
    /**
     * Group-level choose flag, read straight from JSON; nothing in this class derives it from the
     * child entries.
     */
    private int is_choose;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_choose() {
        return is_choose;
    }

    public void setIs_choose(int is_choose) {
        this.is_choose = is_choose;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public int getItemType() {
        // Outer groups report item type 1, so a multi-item adapter can give them a layout distinct
        // from ListBean rows, which report 2.
        return 1;
    }

    public static class ListBean implements MultiItemEntity{
        /**
         * Filled from either a provinceid or an id key. This lets the same class parse entries
         * shaped like the sample list above, which carry id.
         */
        @JSONField(name = "provinceid", alternateNames = {"provinceid", "id"})
        private String provinceid;
        private String name;
        private int is_choose;
        private String letter;
        private int type;
        /**
         * Display rows for this entry, typed as MultiItemEntity so they may mix CityBean rows with
         * other row kinds; setType only acts on the CityBean ones.
         */
        private List<MultiItemEntity> cities = new ArrayList<>();
        /**
         * Bound to the JSON key list, so parsed city data lands in the selected list rather than
         * in cities.
         */
        @JSONField(name = "list")
        private List<CityBean> selectCities = new ArrayList<>();
        private int allSelectStatus;

        public String getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(String provinceid) {
            this.provinceid = provinceid;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIs_choose() {
            return is_choose;
        }

        public void setIs_choose(int is_choose) {
            this.is_choose = is_choose;
        }

        public List<MultiItemEntity> getCities() {
            // Lazily replaces a null list, for example one stored through setCities(null), so
            // callers of this getter can iterate or add without a null check.
            if(cities == null)
                cities = new ArrayList<>();
            return cities;
        }

        public ListBean setCities(List<MultiItemEntity> cities) {
            this.cities = cities;
            return this;
        }

        public List<CityBean> getSelectCities() {
            return selectCities;
        }

        public ListBean setSelectCities(List<CityBean> selectCities) {
            this.selectCities = selectCities;
            return this;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ListBean listBean = (ListBean) o;
            // Identity is provinceid alone; name, selection state and both city lists are ignored.
            return provinceid.equals(listBean.provinceid);
        }

        @Override
        public int hashCode() {
            return provinceid.hashCode();
        }

        public int getType() {
            return type;
        }

        public ListBean setType(int type) {
            this.type = type;
            // Type 1 means select all: selectCities is cleared and refilled with every CityBean in
            // cities, in list order, so repeated calls never duplicate entries. Any other value
            // just empties it. Example: cities holding two CityBean rows and one other row gives
            // selectCities of size 2.
            if(type == 1){
                selectCities.clear();
                for (MultiItemEntity city : cities) {
                    if(city instanceof CityBean){
                        selectCities.add(((CityBean) city));
                    }
                }
            }else{
                selectCities.clear();
            }
            //同步所有城市的选择状态
            for (MultiItemEntity city : cities) {
                // Each CityBean gets the same type value as its select status, so the rows agree
                // with selectCities after the call; rows that are not CityBean keep their state.
                if(city instanceof CityBean){
                    CityBean cityBean = (CityBean) city;
                    if(cityBean.getSelectStatus() != type){
                        cityBean.setSelectStatus(type);
                    }
                }
            }
            return this;
        }

        /**
         * Unlike setType, leaves selectCities and every city row exactly as they are.
         */
        public ListBean setTypeOnly(int type) {
            this.type = type;
            return this;
        }

        public int getAllSelectStatus() {
            return allSelectStatus;
        }

        public ListBean setAllSelectStatus(int allSelectStatus) {
            this.allSelectStatus = allSelectStatus;
            return this;
        }

        @Override
        public int getItemType() {
            // Rows report item type 2, the inner level of the tree.
            return 2;
        }
    }

}
