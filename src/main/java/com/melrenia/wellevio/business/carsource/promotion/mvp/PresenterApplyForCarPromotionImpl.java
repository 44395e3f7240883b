/*
 * Drives the apply-for form by relaying four requests to the shared promotion model and returning
 * each result to IApplyForCarPromotionView. The methods take an infoId, a position, a filled
 * RequestApplyForCarPromotionBean, or an order id with a password, and the presenter keeps none of
 * these between calls. Every listener is built with the current view and casts complete's argument
 * to the type the matching model method produces.
 */
package com.melrenia.wellevio.business.carsource.promotion.mvp;

import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForCalendarBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForInitBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.RequestApplyForCarPromotionBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;

public class PresenterApplyForCarPromotionImpl extends BasePresenter<CarSourcePromotionContract.IApplyForCarPromotionView, CarSourcePromotionContract.ICarSourcePromotionModel>
        implements CarSourcePromotionContract.IApplyForCarPromotionPresenter{

    public PresenterApplyForCarPromotionImpl(CarSourcePromotionContract.IApplyForCarPromotionView iBaseView) {
        super(iBaseView);
    }

    @Override
    public CarSourcePromotionContract.ICarSourcePromotionModel createModel() {
        return new ModelCarSourcePromotionImpl();
    }

    @Override
    public void getInitData(String infoId) {
        getModel().getInitData(infoId, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object data) {
                // Matches the model's getInitData, which completes with a
                // CarSourceApplyForInitBean; any other type would throw ClassCastException.
                PresenterApplyForCarPromotionImpl.this.getView().showInitData((CarSourceApplyForInitBean) data);
            }
        });
    }

    @Override
    public void getCalendarData(String infoId, int position) {
        getModel().getCalendarData(infoId, position, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object data) {
                // position was passed through unchanged to the tgInitCheckDay request.
                PresenterApplyForCarPromotionImpl.this.getView().showCalendarData((CarSourceApplyForCalendarBean) data);
            }
        });
    }

    @Override
    public void submitOrder(RequestApplyForCarPromotionBean bean) {
        // The model copies the bean's fields into its request map during this call, so later
        // changes to the bean don't affect this request.
        getModel().submitOrder(bean, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object data) {
                PresenterApplyForCarPromotionImpl.this.getView().submitOrderSuccess((String)data);
            }
        });
    }

    @Override
    public void pwdPay(String orderId, String safePwd) {
        getModel().pwdPay(orderId, safePwd, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object data) {
                // Both success callbacks cast to String because submitOrder and pwdPay in the
                // model pass the raw response body.
                PresenterApplyForCarPromotionImpl.this.getView().pwdPaySuccess((String)data);
            }
        });
    }
}
