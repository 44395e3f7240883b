/*
 * Models one car series that can be selected in a settings list. It keeps the selected counts and
 * selected lists of its title group and its brand in step. setType adds or removes this series
 * from both linked objects and adjusts their counts by one, while setTypeListNoChange changes only
 * the flag. Equality and hashing use id alone, which is what the list remove calls in setType rely
 * on.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings;

import com.alibaba.fastjson.annotation.JSONField;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.model.CarSeriesTitileBean;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class SettingCariesBean implements MultiItemEntity {
    private String id;
    /**
     * Accepts either "t" or "name" from the JSON.
     */
    @JSONField(name = "t",alternateNames = {"t","name"})
    private String t;
    private String code;
    /**
     * 0,未选择,1选择
     */
    private int type;
    /**
     * Back-links used only by setType. They must be set before setType is called, or the counts
     * and lists are not updated.
     */
    private CarSeriesTitileBean carSeriesTitileBean;
    private SettingModelBean relativePbid;

    public CarSeriesTitileBean getCarSeriesTitileBean() {
        return carSeriesTitileBean;
    }

    public SettingCariesBean setCarSeriesTitileBean(CarSeriesTitileBean carSeriesTitileBean) {
        this.carSeriesTitileBean = carSeriesTitileBean;
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    /**
     * The method does not check whether the state actually changes: calling setType(1) twice adds
     * this entry twice and raises the counts by two. Callers should call it only on a real change,
     * as SettingModelBean.setAllCarSeriesType does. Any value other than 0 counts as selected.
     */
    public SettingCariesBean setType(int type) {
        if(type==0){
            if(this.carSeriesTitileBean !=null){
                // For example, a title count of 3 becomes 2. The removal that follows uses equals,
                // so it drops the first entry with the same id.
                this.carSeriesTitileBean.setSelectCarseries(this.carSeriesTitileBean.getSelectCarseries()-1);
                if(this.carSeriesTitileBean.getSelectList()!=null){
                    this.carSeriesTitileBean.getSelectList().remove(this);
                }
            }
            if(this.relativePbid!=null){
                this.relativePbid.setSelectCarSeriesCount(this.relativePbid.getSelectCarSeriesCount()-1);
                if(this.relativePbid.getSelectSeriesList()!=null){
                    this.relativePbid.getSelectSeriesList().remove(this);
                }
            }
        }else{
            if(this.carSeriesTitileBean !=null){
                this.carSeriesTitileBean.setSelectCarseries(this.carSeriesTitileBean.getSelectCarseries()+1);
                if(this.carSeriesTitileBean.getSelectList()!=null){
                    this.carSeriesTitileBean.getSelectList().add(this);
                }else{
                    // When no selected list exists yet, a new one is created holding just this
                    // entry.
                    List<SettingCariesBean> cariesBeans = new ArrayList<>();
                    cariesBeans.add(this);
                    this.carSeriesTitileBean.setSelectList(cariesBeans);
                }
            }
            if(this.relativePbid!=null){
                this.relativePbid.setSelectCarSeriesCount(this.relativePbid.getSelectCarSeriesCount()+1);
                if(this.relativePbid.getSelectSeriesList()!=null){
                    this.relativePbid.getSelectSeriesList().add(this);
                }else{
                    List<SettingCariesBean> cariesBeans = new ArrayList<>();
                    cariesBeans.add(this);
                    this.relativePbid.setSelectSeriesList(cariesBeans);
                }
            }
        }
        // The flag is written after the linked objects have been updated.
        this.type = type;

        return this;
    }

    /**
     * Changes only the flag, leaving the counts and selected lists alone, so it suits marking a
     * state that those linked objects already reflect.
     */
    public SettingCariesBean setTypeListNoChange(int type) {
        this.type = type;
        return this;
    }

    public SettingModelBean getRelativePbid() {
        return relativePbid;
    }

    public SettingCariesBean setRelativePbid(SettingModelBean relativePbid) {
        this.relativePbid = relativePbid;
        return this;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SettingCariesBean that = (SettingCariesBean)o;
        // Compares ids only, so id must be non-null for equals, hashCode and the list remove calls
        // that depend on them.
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int getItemType() {
        // Series entries report view type 0, while SettingModelBean reports 2, which lets one
        // multi-item list tell the two apart.
        return 0;
    }
}
