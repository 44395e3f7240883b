/*
 * Routes three payment-password requests from the view to one model: setting a password from a
 * mobile value and two password entries, checking the last four card digits, and checking a verify
 * value. Each call needs both view and model. All three report success through setSuccess and
 * failure through erro, so the view gets the same callbacks whichever request it made. The model
 * is held as the concrete PayPwdImpl type.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.PayPwdContact;
import com.melrenia.wellevio.mvp.model.PayPwdImpl;

public class PayPwdPresenterImpl extends BasePresenter<PayPwdContact.IPayPwdView, PayPwdContact.IPayPwdModel> implements PayPwdContact.IPayPwdPresenter {

    private PayPwdContact.IPayPwdView pIBaseView;
    private PayPwdImpl pIBaseModel;

    public PayPwdPresenterImpl(PayPwdContact.IPayPwdView view) {
        super(view);
        this.pIBaseView = view;
        pIBaseModel = createModel();
    }

    @Override
    public void handleSetPwd(String mobile, String pwd, String re_password) {
        if (pIBaseView != null && pIBaseModel != null) {
            // Besides complete, error is overridden so the model's message reaches the view's erro
            // method. Because super is not called, this replaces DefaultModelListener's own error
            // handling.
            pIBaseModel.setPwd(mobile, pwd, re_password, new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object result) {
                    // The result is cast to String, so the model has to deliver text for this
                    // callback.
                    pIBaseView.setSuccess((String) result);
                }

                @Override
                public void error(String info) {
                    pIBaseView.erro(info);
                }
            });
        }
    }

    @Override
    public void handleForgetSafePwdCheckCardNum(String last_4_digits) {
        if (pIBaseView != null && pIBaseModel != null) {
            // last_4_digits is forwarded as given; no length or digit check happens here.
            pIBaseModel.forgetSafePwdCheckCardNum(last_4_digits, new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object result) {
                    pIBaseView.setSuccess((String) result);
                }

                @Override
                public void error(String info) {
                    pIBaseView.erro(info);
                }
            });
        }
    }

    @Override
    public void handleEditSafePwdCheckPwd(String verify) {
        if (pIBaseView != null && pIBaseModel != null) {
            pIBaseModel.editSafePwdCheckPwd(verify, new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object result) {
                    pIBaseView.setSuccess((String) result);
                }

                @Override
                public void error(String info) {
                    pIBaseView.erro(info);
                }
            });
        }
    }

    /**
     * Java's covariant return types let this override narrow the return to PayPwdImpl, matching
     * the field assigned in the constructor.
     */
    @Override
    public PayPwdImpl createModel() {
        return new PayPwdImpl();
    }
}
