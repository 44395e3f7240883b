/*
 * Groups a brand title with all of its car series (listAll) and the series chosen under it
 * (selectList), as a type-1 row of a multi-item list. The all-selected state is not stored but
 * derived: getType compares the size of selectList with the number of series in listAll. setType
 * pushes a state down to each series in listAll. Equality and hashing use the id read from bid
 * only.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingCariesBean;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 车系的标题+品牌数据实体
 * */
public class CarSeriesTitileBean implements MultiItemEntity{

    /**
     * Accepts t, title or bname, so differently shaped responses fill the same title.
     */
    @JSONField(name = "t", alternateNames = {"title", "t","bname"})
    public String title;
    //1 全都选中，0 不选中
    public int type;
    //该标题下的所有车系内容
    public List<SettingCariesBean> listAll;
    //选择的选项
    @JSONField(name = "list", alternateNames = {"list"})
    public List<SettingCariesBean> selectList;
    //选中的数量
    public int selectCarseries;
    //品牌id
    @JSONField(name = "bid")
    public String id;
    //品牌的id和name
    @JSONField(name = "id")
    private String pbid;
    /**
     * pbid and pbName come from the JSON keys id and name, while the id field used for equality is
     * read from bid.
     */
    @JSONField(name = "name")
    private String pbName;

    /*用于全选*/
    public int getTotal() {
        // A null listAll counts as zero series.
        return listAll == null ? 0 : listAll.size();
    }
    /**
     * Returns 1 only when selectList exists and its size equals listAll's. For example, 4 of 4
     * chosen gives 1 and 3 of 4 gives 0. A null selectList gives 0, and an empty selectList with a
     * null listAll gives 1, since both sizes are 0. Only sizes are compared, not the series
     * themselves.
     */
    public int getType() {
        //全部选中时
        return selectList != null && getTotal() == selectList.size() ? 1 : 0;
    }

    /**
     * Setting 0 with no listAll only empties selectList. Otherwise each series in listAll whose
     * state differs is set to the new value, and selectList is not touched, so getType reflects
     * the change only once selectList is updated.
     */
    public void setType(int type) {
        //取消选中时，在没有车系内容并且已选列表不为空时，清空选项
        if(type == 0 && listAll == null && selectList != null){
            selectList.clear();
            return;
        }
        for (SettingCariesBean settingCariesBean : listAll) {
            if(settingCariesBean.getType() != type){
                settingCariesBean.setType(type);
            }
        }
    }

    public int getSelectCarseries() {
        return selectCarseries;
    }

    public CarSeriesTitileBean setSelectCarseries(int selectCarseries) {
        this.selectCarseries = selectCarseries;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CarSeriesTitileBean setTitle(String title) {
        this.title = title;
        return this;
    }


    public List<SettingCariesBean> getListAll() {
        return listAll;
    }

    public CarSeriesTitileBean setListAll(List<SettingCariesBean> listAll) {
        this.listAll = listAll;
        return this;
    }

    public List<SettingCariesBean> getSelectList() {
        return selectList;
    }

    public CarSeriesTitileBean setSelectList(List<SettingCariesBean> selectList) {
        this.selectList = selectList;
        return this;
    }

    public String getId() {
        return id;
    }

    public CarSeriesTitileBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getPbid() {
        return pbid;
    }

    public CarSeriesTitileBean setPbid(String pbid) {
        this.pbid = pbid;
        return this;
    }

    public String getPbName() {
        return pbName;
    }

    public CarSeriesTitileBean setPbName(String pbName) {
        this.pbName = pbName;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CarSeriesTitileBean that = (CarSeriesTitileBean) o;
        // Equal whenever the bid-derived id matches; title, lists and selections are ignored.
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int getItemType() {
        // Title rows report item type 1, the NORMALTITLEMODEl type of ChooseCarSeriesAdapter.
        return 1;
    }
}
