/*
 * Fetches a child-menu set from the model and passes it to the view as a MoneyServiceBean. Both
 * view and model must be present before the request starts; the model is created by createModel in
 * the constructor and kept.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.MoneyServiceBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.MoneyServiceContact;
import com.melrenia.wellevio.mvp.model.MoneyServiceModelImpl;

public class MoneyServicePresenterImpl extends BasePresenter<MoneyServiceContact.IMoneyServiceView, MoneyServiceContact.IMoneyServiceModel> implements
    MoneyServiceContact.IMoneyServicePresenter {

    private MoneyServiceContact.IMoneyServiceView pIBaseView;
    private MoneyServiceContact.IMoneyServiceModel iMoneyServiceModel;

    public MoneyServicePresenterImpl(MoneyServiceContact.IMoneyServiceView pIBaseView) {
        super(pIBaseView);
        this.pIBaseView = pIBaseView;
        iMoneyServiceModel = createModel();
    }

    @Override
    public void handleZjfwChildMenus() {
        if (pIBaseView != null && iMoneyServiceModel != null) {
            iMoneyServiceModel.getZjfwChildMenus(new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object result) {
                    // The instanceof test filters the result: a MoneyServiceBean is cast and
                    // delivered, while null or any other type ends the call with no view callback.
                    // Because instanceof is false for null, getZjfwChildMenusSuccessfully never
                    // receives null.
                    if (result instanceof MoneyServiceBean) {
                        pIBaseView.getZjfwChildMenusSuccessfully((MoneyServiceBean) result);
                    }
                }
            });
        }
    }

    @Override
    public MoneyServiceContact.IMoneyServiceModel createModel() {
        return new MoneyServiceModelImpl();
    }
}
