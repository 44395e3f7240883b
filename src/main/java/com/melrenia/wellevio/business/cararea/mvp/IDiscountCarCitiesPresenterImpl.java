/*
 * Loads the city filter list for a DiscountCarCityView. The entry point is getDiscountCarInfo,
 * taken from IDiscountCarListPresenter, yet it calls the model's getDiscountAreaCity on a fresh
 * model. The completed data goes to showDiscountCarCity.
 */
package com.melrenia.wellevio.business.cararea.mvp;

import com.melrenia.wellevio.business.cararea.bean.CarSourceParamsBean;
import com.melrenia.wellevio.business.cararea.bean.FilterBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;

import java.util.List;

public class IDiscountCarCitiesPresenterImpl extends BasePresenter<DiscountCarListContact.DiscountCarCityView, DiscountCarListContact.IGetSelectCarModel> implements DiscountCarListContact.IDiscountCarListPresenter {

    public IDiscountCarCitiesPresenterImpl(DiscountCarListContact.DiscountCarCityView view) {
        super(view);
    }

    @Override
    public void getDiscountCarInfo(CarSourceParamsBean paramsBean) {
        createModel().getDiscountAreaCity(paramsBean, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object data) {
                // The unchecked cast holds because IGetSelectCarModelImpl.getDiscountAreaCity
                // completes with a List of FilterBean.
                IDiscountCarCitiesPresenterImpl.this.getView().showDiscountCarCity((List<FilterBean>) data);
            }
        });
    }

    @Override
    public DiscountCarListContact.IGetSelectCarModel createModel() {
        return new IGetSelectCarModelImpl();
    }
}
