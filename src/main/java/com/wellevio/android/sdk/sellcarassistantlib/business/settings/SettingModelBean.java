/*
 * Models a car brand read with fastjson: its id, name, picture, series list and its own selection
 * state. SettingCariesBean.setType raises or lowers selectCarSeriesCount and adds to or removes
 * from selectSeriesList, so those two stay in step only while every change goes through that
 * method. setAllCarSeriesType selects or clears every series at once, and equality uses pbid
 * alone.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings;

import com.alibaba.fastjson.annotation.JSONField;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SettingModelBean implements MultiItemEntity {

    /**
     * The id can arrive under "pbid", "id" or "confId".
     */
    @JSONField(alternateNames = {"pbid","id","confId"},name = "pbid")
    private String pbid;
    private String name;
    /**
     * The JSON "pic" key becomes img, which SetiingModelAdapter loads as the brand image.
     */
    @JSONField(name = "pic")
    private String img;
    private int isHot;
    private int carSeriesCount;
    /**
     * Can hold items other than SettingCariesBean, which is why setAllCarSeriesType checks each
     * entry's class.
     */
    private List<MultiItemEntity> carSeriesList;

    private String num;

    /**
     * Changed by one per SettingCariesBean.setType call and never recounted from selectSeriesList.
     */
    private int selectCarSeriesCount;
    /**
     * Filled from the JSON "list" key and later changed in place by SettingCariesBean.setType.
     */
    @JSONField(name = "list")
    private List<SettingCariesBean> selectSeriesList;

    /**
     * Kept separately from carSeriesList; nothing in this class links the two.
     */
    private List<SettingCariesBean> seriesBeans;

    /**
     * The JSON "is_choose" key becomes this flag.
     */
    @JSONField(name = "is_choose")
    private int type;

    public int getType() {
        return type;
    }

    public SettingModelBean setType(int type) {
        this.type = type;
        return this;
    }

    public String getPbid() {
        return pbid;
    }

    public SettingModelBean setPbid(String pbid) {
        this.pbid = pbid;
        return this;
    }

    public String getName() {
        return name;
    }

    public SettingModelBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getImg() {
        return img;
    }

    public SettingModelBean setImg(String img) {
        this.img = img;
        return this;
    }

    public int getIsHot() {
        return isHot;
    }

    public SettingModelBean setIsHot(int isHot) {
        this.isHot = isHot;
        return this;
    }

    public int getCarSeriesCount() {
        return carSeriesCount;
    }

    public SettingModelBean setCarSeriesCount(int carSeriesCount) {
        this.carSeriesCount = carSeriesCount;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SettingModelBean that = (SettingModelBean)o;
        // pbid must be non-null, because equals and hashCode call methods on it directly.
        return pbid.equals(that.pbid);
    }

    @Override
    public int hashCode() {
        return pbid.hashCode();
    }

    public List<MultiItemEntity> getCarSeriesList() {
        return carSeriesList;
    }

    public SettingModelBean setCarSeriesList(List<MultiItemEntity> carSeriesList) {
        this.carSeriesList = carSeriesList;
        return this;
    }

    /**
     * Entries that are not SettingCariesBean are skipped, as are series already of the given
     * type. The rest go through setType, so linked counts change per item.
     */
    public void setAllCarSeriesType(int type){
        // For example, with three series typed 1, 0 and 1, setAllCarSeriesType(1) changes only the
        // middle one and raises the brand's selected count by one.
        if(carSeriesList!=null&&carSeriesList.size()>0){
            for(MultiItemEntity o : carSeriesList){
                if(o instanceof SettingCariesBean && ((SettingCariesBean) o).getType() != type){
                    ((SettingCariesBean) o).setType(type);
                }
            }
        }
    }

    public List<SettingCariesBean> getSelectSeriesList() {
        return selectSeriesList;
    }

    public SettingModelBean setSelectSeriesList(List<SettingCariesBean> selectSeriesList) {
        this.selectSeriesList = selectSeriesList;
        return this;
    }

    public int getSelectCarSeriesCount() {
        return selectCarSeriesCount;
    }

    public SettingModelBean setSelectCarSeriesCount(int selectCarSeriesCount) {
        this.selectCarSeriesCount = selectCarSeriesCount;
        return this;
    }


    public List<SettingCariesBean> getSeriesBeans() {
        return seriesBeans;
    }

    public SettingModelBean setSeriesBeans(List<SettingCariesBean> seriesBeans) {
        this.seriesBeans = seriesBeans;
        return this;
    }

    @Override
    public int getItemType() {
        // Brands use view type 2, unlike series entries, which use 0.
        return 2;
    }

}
