/*
 * Serves the best-promotion view by passing its two requests to the shared promotion model and
 * handing results back to IApplyForBestPromotionView. Each call builds a DefaultModelListener
 * around the current view; its complete casts the model's result and forwards it.
 */
package com.melrenia.wellevio.business.carsource.promotion.mvp;

import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForBestInitBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;

public class PresenterApplyForBestPromotionImpl extends BasePresenter<CarSourcePromotionContract.IApplyForBestPromotionView, CarSourcePromotionContract.ICarSourcePromotionModel>
        implements CarSourcePromotionContract.IApplyForBestPromotionPresenter{


    public PresenterApplyForBestPromotionImpl(CarSourcePromotionContract.IApplyForBestPromotionView iBaseView) {
        super(iBaseView);
    }

    @Override
    public CarSourcePromotionContract.ICarSourcePromotionModel createModel() {
        // A fresh ModelCarSourcePromotionImpl; the other two presenters create the same class.
        return new ModelCarSourcePromotionImpl();
    }

    @Override
    public void getInitData(String infoId) {
        getModel().getYxInitData(infoId, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object data) {
                PresenterApplyForBestPromotionImpl.this.getView().showInitData((CarSourceApplyForBestInitBean) data);
            }
        });
    }

    @Override
    public void submitOrder(String infoId, String reason) {
        getModel().submitYxOrder(infoId, reason, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object data) {
                // The cast relies on submitYxOrder completing with the raw response string; any
                // other type would throw ClassCastException here.
                PresenterApplyForBestPromotionImpl.this.getView().submitOrder((String) data);
            }
        });
    }
}
