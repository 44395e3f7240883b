/*
 * Connects the car list view to the model. The constructor stores the view and builds the model
 * through createModel. Each getCheapCars call forwards its arguments to the model along with a
 * listener, and that listener hands the parsed result to the view's getCheapCarsSuc.
 */
package com.melrenia.wellevio.business.cheapcar;

import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;

/**
 * 优选车源 文件名称 IGetCheapCarsPresenterImpl
 */
public class IGetCheapCarsPresenterImpl
        extends BasePresenter<CheapCarsContact.CheapCarsView,
        CheapCarsContact.ICheapCarsModel>
        implements CheapCarsContact.IGetCheapCarsPresenter {

    CheapCarsContact.CheapCarsView cheapCarsView;
    CheapCarsContact.ICheapCarsModel cheapCarsModel;

    public IGetCheapCarsPresenterImpl(CheapCarsContact.CheapCarsView iv) {
        super(iv);
        this.cheapCarsView = iv;
        // createModel is called here, so cheapCarsModel is set before any getCheapCars call.
        cheapCarsModel = createModel();
    }

    @Override
    public void getCheapCars(int page, String cheap, String pbid)  {
        cheapCarsModel.getCheapCarsData(page, cheap, pbid, new DefaultModelListener(cheapCarsView) {
            @Override
            public void complete(Object reqbean) {
                // The cast holds because the model shown completes with a CheapBean parsed from
                // the reply.
                cheapCarsView.getCheapCarsSuc((CheapBean) reqbean);
            }
        });
    }

    @Override
    public CheapCarsContact.ICheapCarsModel createModel() {
        return new ICheapCarsModelImpl();
    }
}
