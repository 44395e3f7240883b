/*
 * Runs the area selection screen, where areas are provinces and their cities. It turns the
 * server's province groups and saved selection into flat adapter lists, loads each province's
 * cities on demand and posts the chosen areas back to the server. getProvinceList and getCity link
 * each city item to its parent province through setRelaPbean. setArea and removeCities rely on
 * that link to find a city's province. A province of type 1 carries no city list when saved, and
 * type 0 sends its selected cities.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.CityBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.area.FindCarChooseAreaBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.area.ResponseAreaBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.area.TransAreaBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Description//各个城市或者是省份省份为单位
 * <p>
 */
public class IAreaPresenterImpl extends SettingContract.IAreaPresenter {
    @Override
    public void getProvinceList() {
        mModel.getProvinceList(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // The reply carries the province groups (L) and the saved selected provinces (C);
                // a missing C is treated as no selection.
                ResponseAreaBean responseAreaBean = (ResponseAreaBean) object;
                List<FindCarChooseAreaBean> findCarChooseAreaBeans = responseAreaBean.getL();
                List<FindCarChooseAreaBean.ListBean> selectProvince = responseAreaBean.getC();
                if (null == selectProvince) {
                    selectProvince = new ArrayList<>();
                }
                List<MultiItemEntity> multiItemEntities = new ArrayList<>();
                List<MultiItemEntity> selectDatas = new ArrayList<>();
                // Each group is added, then its provinces; a province also found in the saved
                // selection is replaced by the saved instance (matched through contains/indexOf,
                // so by equals), which keeps its chosen cities attached.
                for (FindCarChooseAreaBean model : findCarChooseAreaBeans) {
                    multiItemEntities.add(model);
                    if (model.getList() == null) {
                        continue;
                    }
                    for (FindCarChooseAreaBean.ListBean listBean : model.getList()) {
                        if (selectProvince.contains(listBean)) {
                            FindCarChooseAreaBean.ListBean temBean = selectProvince.get(selectProvince.indexOf(listBean));
                            // A saved province without chosen cities becomes one whole-province
                            // chip with type 1; otherwise each chosen city becomes a chip and is
                            // linked back to this province for setArea and removeCities.
                            if (temBean.getSelectCities() == null || temBean.getSelectCities().size() == 0) {
                                temBean.setType(1);
                                selectDatas.add(temBean);
                            } else {
                                for (CityBean cityBean : temBean.getSelectCities()) {
                                    cityBean.setRelaPbean(temBean);
                                }
                                selectDatas.addAll(temBean.getSelectCities());
                            }
                            multiItemEntities.add(temBean);
                        } else {
                            multiItemEntities.add(listBean);
                        }
                    }
                }
                getView().showAreaList(multiItemEntities);
                getView().showSelectList(selectDatas);
            }
        });
    }

    @Override
    public void getCity(final FindCarChooseAreaBean.ListBean bean) {
        // A city list already built for this province instance is reused, so the request is made
        // once per instance.
        if (bean.getCities() != null && bean.getCities().size() > 0) {
            getView().showCities(bean.getCities());
        } else {
            mModel.getCity(bean.getProvinceid(), new DefaultModelListener(getView()) {
                @Override
                public void complete(Object object) {
                    List<CityBean> list = (List<CityBean>) object;
                    List<MultiItemEntity> withPbList = new ArrayList<>();
                    List<CityBean> selectCities = bean.getSelectCities();
                    // The list is the province, then two empty TransAreaBean items, then the
                    // cities, so the first city sits at index 3.
                    withPbList.add(bean);
                    TransAreaBean emptyBean1 = new TransAreaBean();
                    TransAreaBean emptyBean2 = new TransAreaBean();
                    withPbList.add(emptyBean1);
                    withPbList.add(emptyBean2);
                    for (CityBean cityBean : list) {
                        // A chosen city keeps its saved instance with status 1; other cities take
                        // the province's type as status, so a type 1 province gives every city
                        // status 1.
                        if (selectCities != null && selectCities.contains(cityBean)) {
                            CityBean chooseCity = selectCities.get(selectCities.indexOf(cityBean));
                            chooseCity.setSelectStatus(1);
                            withPbList.add(chooseCity);
                            chooseCity.setRelaPbean(bean);
                        } else {
                            withPbList.add(cityBean);
                            cityBean.setSelectStatus(bean.getType());
                            cityBean.setRelaPbean(bean);
                        }
                    }
                    // Storing the built list on the bean makes the next call take the cached
                    // branch above.
                    bean.setCities(withPbList);
                    if (bean.getType() == 1) {
                        bean.setType(1);
                    }
                    getView().showCities(withPbList);
                }
            });
        }
    }

    /**
     * 设置地区
     * @param areaLists
     */
    @Override
    public void setArea(List<MultiItemEntity> areaLists) {
        // Items are reduced to distinct provinces: a city item contributes its parent province,
        // added only once however many of its cities are chosen.
        JSONArray jsonArray = new JSONArray();
        List<FindCarChooseAreaBean.ListBean> findCarChooseAreaBeanList = new ArrayList<>();
        if (areaLists != null) {
            for (MultiItemEntity multiItemEntity : areaLists) {
                if (multiItemEntity instanceof FindCarChooseAreaBean.ListBean) {
                    findCarChooseAreaBeanList.add((FindCarChooseAreaBean.ListBean) multiItemEntity);
                } else if (multiItemEntity instanceof CityBean) {
                    FindCarChooseAreaBean.ListBean temPbrand = ((CityBean) multiItemEntity).getRelaPbean();
                    if (!findCarChooseAreaBeanList.contains(temPbrand)) {
                        findCarChooseAreaBeanList.add(temPbrand);
                    }
                }
            }
            // Each province becomes {id, name, list}; list holds {cId, cname} for its selected
            // cities only when type is 0. Example: a type 0 province with two chosen cities gives
            // two entries, a type 1 province gives [].
            for (FindCarChooseAreaBean.ListBean temCarModel : findCarChooseAreaBeanList) {
                JSONObject modelObject = new JSONObject();
                modelObject.put("id", temCarModel.getProvinceid());
                modelObject.put("name", temCarModel.getName());
                JSONArray caseriesArray = new JSONArray();
                if (temCarModel.getType() == 0) {//没有全选中的话，说明已经选择了城市
                    List<CityBean> selectCase = temCarModel.getSelectCities();
                    for (CityBean cases : selectCase ) {
                        JSONObject caseObject = new JSONObject();
                        caseObject.put("cId", cases.getId());
                        caseObject.put("cname", cases.getName());
                        caseriesArray.add(caseObject);
                    }
                }
                modelObject.put("list", caseriesArray);
                jsonArray.add(modelObject);
            }
        }
        // Type 1 marks the area configuration; a null areaLists still sends "[]".
        mModel.setQuoteConf(jsonArray.toJSONString(), 1, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().saveSuc();
            }
        });
    }

    /**
     * Removes through the iterator so the list can shrink during the loop; provinces are compared
     * by id with TextUtils.equals.
     */
    public void removeCities(List<MultiItemEntity> listAll, FindCarChooseAreaBean.ListBean pbrandBean) {
        Iterator<MultiItemEntity> brandBeanIterator = listAll.iterator();
        while (brandBeanIterator.hasNext()) {
            MultiItemEntity settingCariesBean = brandBeanIterator.next();
            if (settingCariesBean instanceof CityBean && TextUtils.equals(((CityBean) settingCariesBean).getRelaPbean().getProvinceid(), pbrandBean.getProvinceid())) {
                brandBeanIterator.remove();
            }
        }
    }
}
