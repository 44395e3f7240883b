/*
 * Fetches provinces and cities for the address picker and hands them to IFindCarAddrView as flat
 * MultiItemEntity lists. getProvince merges two arrays from one reply into one list, and getCity
 * passes on the list the model already built.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.CarAddrAdapter;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.HotCityBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.ProvinceBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class IFindCarAddrPresenterImpl extends FindCarContract.IFindCarAddrPresenter {

    @Override
    public void getProvince() {
        mModel.getProvince(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object obj) {
                JSONObject jsonObject = (JSONObject)obj;
                JSONObject data = jsonObject.getJSONObject("data");
                // The reply nests a data object holding two arrays: commonUseCitys for the hot
                // cities, and another array, also keyed data, for the provinces.
                List<HotCityBean> hotCityBeans = data.getJSONArray("commonUseCitys").toJavaList(HotCityBean.class);

                List<ProvinceBean> plist = data.getJSONArray("data").toJavaList(ProvinceBean.class);

                List<MultiItemEntity> list = new ArrayList<>();
                CarAddrAdapter.HotBean hotBean = new CarAddrAdapter.HotBean();
                hotBean.setHotCityBeans(hotCityBeans);
                // The hot-city entry is added first, so index 0 is the HotBean and provinces start
                // at index 1; 34 provinces yield 35 items.
                list.add(hotBean);

                list.addAll(plist);

                getView().getPlist(list);
            }
        });
    }


    @Override
    public void getCity(String id) {
        mModel.getCity(id, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object obj) {
                // Unchecked cast that relies on IFindCarModelImpl.getCity completing with a
                // List<MultiItemEntity>.
                getView().getCityList((List<MultiItemEntity>) obj);
            }
        });
    }
}
