/*
 * Connects a promotion view to CarPopularizeModelImpl. Each handle call forwards its arguments to
 * the model. When the model completes, the result is cast to String and passed to the view's
 * matching success method. The view and model are held in fields set once in the constructor.
 */
package com.melrenia.wellevio.business.popularize.mvp.presenter;

import com.melrenia.wellevio.business.popularize.mvp.interfaces.CarPopularizeContact;
import com.melrenia.wellevio.business.popularize.mvp.model.CarPopularizeModelImpl;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;

public class CarPopularizePresenterImpl  extends BasePresenter<CarPopularizeContact.ICarPopularizeView,CarPopularizeContact.ICarPopularizeModel> implements CarPopularizeContact.ICarPopularizePresenter {

    private CarPopularizeContact.ICarPopularizeView iCarPopularizeView;
    private CarPopularizeContact.ICarPopularizeModel iCarPopularizeModel;

    public CarPopularizePresenterImpl(CarPopularizeContact.ICarPopularizeView iView) {
        super(iView);
        iCarPopularizeView = iView;
        // createModel is overridden below to build the concrete model; calling it here, after
        // super, lets both handle methods use the field.
        iCarPopularizeModel = createModel();
    }

    @Override
    public void handleCarPopularize(int page) {
        // Requests are dropped silently when either reference is null, so no callback reaches the
        // view.
        if (iCarPopularizeView != null && iCarPopularizeModel != null) {
            iCarPopularizeModel.getCarPopularize(page, new DefaultModelListener(iCarPopularizeView) {
                @Override
                public void complete(Object result) {
                    if (iCarPopularizeView != null) {
                        // The cast holds because the model passes on the response string it got
                        // from the network callback.
                        iCarPopularizeView.getCarPopularizeSuc((String)result);
                    }
                }
            });
        }
    }

    @Override
    public void handleCarPopularizePhone(String recordId, int page) {
        if (iCarPopularizeView != null && iCarPopularizeModel != null) {
            iCarPopularizeModel.getCarPopularizePhone(recordId, page,new DefaultModelListener(iCarPopularizeView) {
                @Override
                public void complete(Object result) {
                    if (iCarPopularizeView != null) {
                        iCarPopularizeView.getCarPopularizePhoneSuc((String)result);
                    }
                }
            });
        }
    }

    @Override
    public CarPopularizeContact.ICarPopularizeModel createModel() {
        return new CarPopularizeModelImpl();
    }
}
