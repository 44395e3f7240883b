/*
 * Presenter for choosing a sale area: it asks mModel for provinces, then for the cities of a given
 * province id, and passes each parsed result to the view through DefaultModelListener.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar;

import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSaleAreaBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

import java.util.List;

public class ICarSaleSelectPresenterImpl extends RealCarContract.ICarSaleSelectPresenter {


    @Override
    public void getCarSaleProvince() {
        mModel.getCarSaleProvince(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().getCarSaleProvinceComplete((CarSaleAreaBean.ProvinceAndCommonBean) object);
            }
        });
    }


    @Override
    public void getCarSaleCity(int provinceId) {
        mModel.getCarSaleCity(provinceId, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // The cast is unchecked; the element type is set where the model calls toJavaList
                // on the data array.
                getView().getCarSaleCityComplete((List<CarSaleAreaBean.CityBean>) object);
            }
        });
    }

}
