/*
 * Loads the counties for a city. The city id is read from the view and sent to the model, and a
 * List result is handed back through getCountyListSuccessfully. The model is created once by
 * createModel in the constructor; nothing runs without a view.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.RegisterCountyContact;
import com.melrenia.wellevio.mvp.model.RegisterCountyModelImpl;

import java.util.List;

public class RegisterCountyPresenterImpl extends BasePresenter<RegisterCountyContact.IRegisterCountyView, RegisterCountyContact.IRegisterCountyModel> implements
    RegisterCountyContact.IRegisterCountyPresenter {

    private RegisterCountyContact.IRegisterCountyView iRegisterCountyView;
    private RegisterCountyContact.IRegisterCountyModel iRegisterCountyModel;

    public RegisterCountyPresenterImpl(RegisterCountyContact.IRegisterCountyView iRegisterCountyView) {
        super(iRegisterCountyView);
        this.iRegisterCountyView = iRegisterCountyView;
        iRegisterCountyModel = createModel();
    }

    @Override
    public void handleCountyList() {
        if (iRegisterCountyView != null) {
            // The local named token holds the view's getCityId value, which becomes the model's
            // first argument.
            String token = iRegisterCountyView.getCityId();
            if (iRegisterCountyModel != null) {
                iRegisterCountyModel.getCountyList(token, new DefaultModelListener(iRegisterCountyView) {
                    @Override
                    public void complete(Object result) {
                        // A List is delivered raw. A null or non-List result is dropped, so the
                        // view gets no call for it.
                        if (result instanceof List) {
                            iRegisterCountyView.getCountyListSuccessfully((List) result);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RegisterCountyContact.IRegisterCountyModel createModel() {
        return new RegisterCountyModelImpl();
    }
}
