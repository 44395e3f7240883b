/*
 * Loads the merchant car-source list for a DiscountCarView. getBusinessCar creates a fresh model
 * and asks it for the business list. When the listener completes, it casts the data to
 * CarSourceBean and passes it to showDiscountCar.
 */
package com.melrenia.wellevio.business.cararea.mvp;

import com.melrenia.wellevio.business.cararea.bean.CarSourceBean;
import com.melrenia.wellevio.business.cararea.bean.CarSourceParamsBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;

public class IBusinessCarListPresenterImpl extends BasePresenter<DiscountCarListContact.DiscountCarView, DiscountCarListContact.IGetSelectCarModel> implements DiscountCarListContact.IBusinessCarPresenter {

    public IBusinessCarListPresenterImpl(DiscountCarListContact.DiscountCarView view) {
        super(view);
    }

    @Override
    public void getBusinessCar(CarSourceParamsBean paramsBean) {
        // A new model is created on every call, so nothing carries over between requests; only
        // complete is overridden, so other callbacks keep DefaultModelListener's behaviour for
        // this view.
        createModel().getBusinessCarInfo(paramsBean, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object data) {
                IBusinessCarListPresenterImpl.this.getView().showDiscountCar((CarSourceBean) data);
            }
        });
    }

    @Override
    public DiscountCarListContact.IGetSelectCarModel createModel() {
        return new IGetSelectCarModelImpl();
    }
}
