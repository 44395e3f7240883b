/*
 * Serves the promotion list view: it loads the list for an infoId, runs the tgButCheck check and
 * cancels, each through the shared model. Results come back through a DefaultModelListener built
 * on the current view and are either cast to the bean the model parses or ignored when the model
 * returns only a string.
 */
package com.melrenia.wellevio.business.carsource.promotion.mvp;

import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourcePromotionBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourcePromotionCheckBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;

public class PresenterCarSourcePromotionImpl extends BasePresenter<CarSourcePromotionContract.ICarSourcePromotionView, CarSourcePromotionContract.ICarSourcePromotionModel>
        implements CarSourcePromotionContract.ICarSourcePromotionPresenter {


    public PresenterCarSourcePromotionImpl(CarSourcePromotionContract.ICarSourcePromotionView iBaseView) {
        super(iBaseView);
    }

    @Override
    public CarSourcePromotionContract.ICarSourcePromotionModel createModel() {
        return new ModelCarSourcePromotionImpl();
    }

    @Override
    public void getListData(String infoId) {
        getModel().getListData(infoId, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object data) {
                PresenterCarSourcePromotionImpl.this.getView().showListData((CarSourcePromotionBean) data);
            }
        });
    }

    @Override
    public void checkStatus(String infoId, int type) {
        getModel().tgButCheck(infoId, type, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object data) {
                // type is captured from the parameter, which is effectively final, and sent back
                // with the result so the view knows which type was checked.
                PresenterCarSourcePromotionImpl.this.getView().checkStatusSuccess((CarSourcePromotionCheckBean) data,type);
            }
        });
    }

    @Override
    public void cancelOrder(String infoId, final int type) {
        // type picks the remote action in the model: 1 for tgCancel, any other value for
        // pubInfoYxCancel.
        getModel().cancelOrder(infoId, type, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object data) {
                // The response string in data is not used; the view only learns that the call
                // succeeded.
                PresenterCarSourcePromotionImpl.this.getView().cancelOrderSuccess();
            }
        });
    }
}
