/*
 * Reads a phone value from the view, asks the model to verify it, and reports the result's text
 * back through verifyPhoneSuccessfully. The model instance is made once by createModel in the
 * constructor.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.InputPhoneContact;
import com.melrenia.wellevio.mvp.model.InputPhoneModelImpl;

public class InputPhonePresenterImpl extends BasePresenter<InputPhoneContact.IInputPhoneView, InputPhoneContact.IInputPhoneModel> implements InputPhoneContact.IInputPhonePresenter {

    private InputPhoneContact.IInputPhoneView pIBaseView;
    private InputPhoneContact.IInputPhoneModel iInputPhoneModel;

    public InputPhonePresenterImpl(InputPhoneContact.IInputPhoneView pIBaseView) {
        super(pIBaseView);
        this.pIBaseView = pIBaseView;
        iInputPhoneModel = createModel();
    }

    @Override
    public void handleVerifyPhone() {
        if (pIBaseView != null) {
            String token = pIBaseView.getPhone();
            if (iInputPhoneModel != null) {
                // The getPhone value becomes the model's first argument. On completion the result
                // is converted with toString, so whatever type the model returns reaches the view
                // as text.
                iInputPhoneModel.verifyPhone(token, new DefaultModelListener(pIBaseView) {
                    @Override
                    public void complete(Object result) {
                        if (pIBaseView != null) {
                            pIBaseView.verifyPhoneSuccessfully(result.toString());
                        }
                    }
                });
            }
        }
    }

    @Override
    public InputPhoneContact.IInputPhoneModel createModel() {
        return new InputPhoneModelImpl();
    }
}
