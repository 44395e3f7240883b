/*
 * Runs the brand and car-series selection screen. getPbrandList flattens the server's brand groups
 * into one adapter list with a chosen-series header and a popular-brands block. getCarPseries
 * loads one brand's series, caches them on the brand bean and reuses already chosen instances.
 * setPb posts the chosen series titles, and getUpdateJson builds a similar JSON without sending
 * it. Both read the brand id and name that getCarPseries writes onto each title.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingCariesBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingModelBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.model.CarSeriesTitileBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.model.ChooseModelListBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.model.ChooseSeriesListBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.model.ModelTitileBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description//品牌车系处理
 * <p>
 */
public class IModelPresenterImpl extends SettingContract.IModelPresenter {

    @Override
    public void getPbrandList() {
        mModel.getPbrandList(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // The reply bundles popular brands (P), the chosen series titles (C) with their
                // raw JSON, the brand groups (L) and mustNum.
                ResponseModelListBean responseModelListBean = (ResponseModelListBean) object;
                List<SettingModelBean> popList = responseModelListBean.getP();
                List<MultiItemEntity> multiItemEntities = new ArrayList<>();
                // Order is fixed: a type 3 header holding the chosen titles, a hot-brands title, a
                // type 0 popular block, then a title plus brands for each group.
                ChooseSeriesListBean title = new ChooseSeriesListBean(3);
                multiItemEntities.add(title);
                multiItemEntities.add(new ModelTitileBean().setTitle("★ 热门品牌"));
                ChooseModelListBean popular = new ChooseModelListBean(0);
                multiItemEntities.add(popular);
                //热门品牌
                List<SettingModelBean> popArray = new ArrayList<>();
                // popArray is attached before it is filled, so brands added in the loop below
                // still appear in the popular block.
                popular.setModelBeans(popArray);
                //选中的车系
                List<CarSeriesTitileBean> carSeriesTitles = responseModelListBean.getC();
                title.setModelBeans(carSeriesTitles);
                //全部车系
                for (ResponseModelListBean.LBeanX lBeanX : responseModelListBean.getL()) {
                    // The userbrand group is skipped entirely; the common group feeds the popular
                    // block instead of getting its own section.
                    if (TextUtils.equals(lBeanX.getCell(), "userbrand")) {
                        continue;
                    }
                    if (TextUtils.equals(lBeanX.getCell(), "common")) {
                        popArray.addAll(lBeanX.getL());
                    } else {
                        multiItemEntities.add(new ModelTitileBean().setTitle(lBeanX.getT()));
                        multiItemEntities.addAll(lBeanX.getL());
                    }

                }
                // The view gets the flat list, mustNum through maxSelect, and the chosen titles,
                // popular list and raw chosen JSON.
                getView().showModelList(multiItemEntities);
                getView().maxSelect(responseModelListBean.getMustNum());
                getView().selectList(carSeriesTitles, popList, responseModelListBean.getOrignalStr());
            }
        });
    }

    /**
     * Same selection as setPb but with ids parsed by Integer.valueOf, keys id/bid/bname/name/num
     * and series as {id, name}; num counts the series written, e.g. two chosen series give num 2.
     * A non-numeric id throws NumberFormatException, and null input returns "[]".
     */
    public String getUpdateJson(List<CarSeriesTitileBean> carSeriesTitileBeans) {
        JSONArray jsonArray = new JSONArray();
        if (carSeriesTitileBeans != null) {
            for (CarSeriesTitileBean carSeriesTitileBean : carSeriesTitileBeans) {
                JSONObject modelObject = new JSONObject();
                modelObject.put("id", Integer.valueOf(carSeriesTitileBean.getPbid()));
                modelObject.put("bid", Integer.valueOf(carSeriesTitileBean.getId()));
                modelObject.put("bname", carSeriesTitileBean.getTitle());
                JSONArray caseriesArray = new JSONArray();
                if (carSeriesTitileBean.getSelectList() != null) {
                    for (SettingCariesBean cases : carSeriesTitileBean.getSelectList()) {
                        JSONObject caseObject = new JSONObject();
                        caseObject.put("id", Integer.valueOf(cases.getId()));
                        caseObject.put("name", cases.getT());
                        caseriesArray.add(caseObject);
                    }
                }
                modelObject.put("list", caseriesArray);
                modelObject.put("name", carSeriesTitileBean.getPbName());
                modelObject.put("num", caseriesArray.size());
                jsonArray.add(modelObject);
            }
        }
        return jsonArray.toJSONString();
    }

    @Override
    public void setPb(List<CarSeriesTitileBean> carSeriesTitileBeans) {
        // Each title is sent as {id, name, bId, bname, list} with ids kept as strings and series
        // as {cId, cname}; a title without a selectList sends an empty list. Type 0 marks the
        // brand/series configuration.
        JSONArray jsonArray = new JSONArray();
        if (carSeriesTitileBeans != null) {
            for (CarSeriesTitileBean carSeriesTitileBean : carSeriesTitileBeans) {
                JSONObject modelObject = new JSONObject();
                modelObject.put("id", carSeriesTitileBean.getPbid());
                modelObject.put("name", carSeriesTitileBean.getPbName());
                modelObject.put("bId", carSeriesTitileBean.getId());
                modelObject.put("bname", carSeriesTitileBean.getTitle());
                JSONArray caseriesArray = new JSONArray();
                if (carSeriesTitileBean.getSelectList() != null) {
                    for (SettingCariesBean cases : carSeriesTitileBean.getSelectList()) {
                        JSONObject caseObject = new JSONObject();
                        caseObject.put("cId", cases.getId());
                        caseObject.put("cname", cases.getT());
                        caseriesArray.add(caseObject);
                    }
                }
                modelObject.put("list", caseriesArray);
                jsonArray.add(modelObject);
            }
        }
        mModel.setQuoteConf(jsonArray.toJSONString(), 0, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().saveSuc();
            }
        });
    }

    @Override
    public void getCarPseries(SettingModelBean settingModelBean, List<CarSeriesTitileBean> carSeriesTitileBeans, List<SettingModelBean> stringList) {
        // Series already built for this brand are cached on the bean and shown without a request.
        if (settingModelBean.getCarSeriesList() != null && settingModelBean.getCarSeriesList().size() > 0) {
            getView().showCarseriesList(settingModelBean.getCarSeriesList());
        } else {
            mModel.getCarPseries(settingModelBean.getPbid(), new DefaultModelListener(getView()) {
                @Override
                public void complete(Object object) {
                    List<ResponseCarseriesBean> list = (List<ResponseCarseriesBean>) object;
                    List<MultiItemEntity> multiItemEntities = new ArrayList<>();
                    // The shown list is the brand itself, then each series title followed by its
                    // series.
                    multiItemEntities.add(settingModelBean);
                    List<SettingCariesBean> listAll = new ArrayList<>();
                    for (ResponseCarseriesBean responseCarseriesBean : list) {
                        // A fresh title built from the reply is swapped for the matching chosen
                        // title (contains/indexOf, so equals), keeping the user's selectList;
                        // brand id and name are then written onto whichever instance is used.
                        CarSeriesTitileBean title = new CarSeriesTitileBean().setTitle(responseCarseriesBean.getT());
                        title.setId(responseCarseriesBean.getId());
                        if (carSeriesTitileBeans.contains(title)) {
                            title = carSeriesTitileBeans.get(carSeriesTitileBeans.indexOf(title));
                        }
                        title.setPbid(settingModelBean.getPbid());
                        title.setPbName(settingModelBean.getName());
                        List<SettingCariesBean> selectList = title.getSelectList();
                        List<SettingCariesBean> listAll2 = new ArrayList<>();
                        // listAll2 is new on each load, so the title's full list matches this
                        // reply.
                        title.setListAll(listAll2);
                        multiItemEntities.add(title);
                        if (responseCarseriesBean.getL() != null && responseCarseriesBean.getL().size() > 0) {
                            for (SettingCariesBean carCarsel : responseCarseriesBean.getL()) {
                                // A selected series keeps its saved instance and gets type 1 via
                                // setTypeListNoChange; every series is linked to its title and
                                // brand and added to the title's full list, the shown list and the
                                // brand-wide listAll.
                                if (selectList != null && selectList.contains(carCarsel)) {
                                    SettingCariesBean temSelect = selectList.get(selectList.indexOf(carCarsel));
                                    temSelect.setCarSeriesTitileBean(title);
                                    temSelect.setRelativePbid(settingModelBean);
                                    temSelect.setTypeListNoChange(1);
                                    listAll2.add(temSelect);//所有list
                                    multiItemEntities.add(temSelect);//展现的list
                                    listAll.add(temSelect);//除去全品牌剩下所有的可选的车系
                                } else {
                                    listAll2.add(carCarsel);
                                    carCarsel.setCarSeriesTitileBean(title);
                                    carCarsel.setRelativePbid(settingModelBean);
                                    multiItemEntities.add(carCarsel);
                                    listAll.add(carCarsel);
                                }
                            }
                        }
                    }
                    // Both lists are cached on the brand bean, so the next call takes the early
                    // branch.
                    settingModelBean.setSeriesBeans(listAll);
                    settingModelBean.setCarSeriesList(multiItemEntities);
                    getView().showCarseriesList(multiItemEntities);
                }
            });
        }

    }
}
