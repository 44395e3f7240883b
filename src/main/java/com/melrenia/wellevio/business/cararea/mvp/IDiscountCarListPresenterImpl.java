/*
 * Loads the discount/whole-car list for a DiscountCarView. getDiscountCarInfo creates a fresh
 * model and requests the list. The listener's completion casts the result to CarSourceBean and
 * hands it to showDiscountCar.
 */
package com.melrenia.wellevio.business.cararea.mvp;

import com.melrenia.wellevio.business.cararea.bean.CarSourceBean;
import com.melrenia.wellevio.business.cararea.bean.CarSourceParamsBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;

public class IDiscountCarListPresenterImpl extends BasePresenter<DiscountCarListContact.DiscountCarView, DiscountCarListContact.IGetSelectCarModel> implements DiscountCarListContact.IDiscountCarListPresenter {

    public IDiscountCarListPresenterImpl(DiscountCarListContact.DiscountCarView view) {
        super(view);
    }

    @Override
    public void getDiscountCarInfo(CarSourceParamsBean paramsBean) {
        // The cast in complete relies on the model's getDiscountCarInfo completing with a
        // CarSourceBean parsed by fastjson.
        createModel().getDiscountCarInfo(paramsBean, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object data) {
                IDiscountCarListPresenterImpl.this.getView().showDiscountCar((CarSourceBean) data);
            }
        });
    }

    @Override
    public DiscountCarListContact.IGetSelectCarModel createModel() {
        return new IGetSelectCarModelImpl();
    }
}
