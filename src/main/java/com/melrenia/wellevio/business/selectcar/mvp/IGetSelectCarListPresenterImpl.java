/*
 * Presenter for the select-car screen that asks a model for car series and hands the parsed list
 * to the view's getSeriesSuc. The constructor builds one model and keeps it in model for
 * getCarInfo, while getSeries creates a new model on each call. Each request gets a
 * DefaultModelListener built with the current view.
 */
package com.melrenia.wellevio.business.selectcar.mvp;

import com.melrenia.wellevio.business.cararea.bean.CarSourceParamsBean;
import com.melrenia.wellevio.business.selectcar.bean.BranchBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;

import java.util.List;

public class IGetSelectCarListPresenterImpl extends BasePresenter<SelectCarContactContact.SelectCarView, SelectCarContactContact.IGetSelectCarModel> implements SelectCarContactContact.IGetSelectCarListPresenter {

    SelectCarContactContact.IGetSelectCarModel model;

    public IGetSelectCarListPresenterImpl(SelectCarContactContact.SelectCarView selectCarView) {
        super(selectCarView);
        // Done in the constructor so model is set before any getCarInfo call.
        model = createModel();
    }

    @Override
    public SelectCarContactContact.IGetSelectCarModel createModel() {
        return new IGetSelectCarModelImpl();
    }

    @Override
    public void getCarInfo(int cid) {
        model.getCarInfo(cid, new DefaultModelListener(this.getView()) {
            @Override
            public void complete(Object carInfo) {

            }
        });
    }

    @Override
    public void getSeries(CarSourceParamsBean params) {
        createModel().getCarSeries(params, new DefaultModelListener(this.getView()) {
            @Override
            public void complete(Object carInfoBeanList) {
                // The cast relies on the model completing with a List of BranchBean, as
                // IGetSelectCarModelImpl does; a result that is not a List fails here with
                // ClassCastException.
                getView().getSeriesSuc((List<BranchBean>) carInfoBeanList);
            }
        });
    }
}
