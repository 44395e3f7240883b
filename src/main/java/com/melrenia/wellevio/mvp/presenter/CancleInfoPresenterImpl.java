/*
 * Drives an account-cancellation flow. handleCheckCancelUser asks the model for the cancel-user
 * check, and handleCancelUserSubmit sends a code id, a code and a bank-name check value. Both
 * replies are cast to CancleInfoBean and passed to the view's matching success callback.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.CancleInfoBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.CancleInfoContact;
import com.melrenia.wellevio.mvp.model.CancleInfoModelImpl;

public class CancleInfoPresenterImpl extends BasePresenter<CancleInfoContact.ICancleInfoView, CancleInfoContact.ICancleInfoModel> implements CancleInfoContact.ICancleInfoPresenter {


    private CancleInfoContact.ICancleInfoView pIBaseView;
    private CancleInfoContact.ICancleInfoModel pIBaseModel;

    public CancleInfoPresenterImpl(CancleInfoContact.ICancleInfoView iBaseView) {
        super(iBaseView);
        pIBaseView = iBaseView;
        // createModel returns a new CancleInfoModelImpl, which is never null, so the handle
        // methods below use the model without checking it.
        pIBaseModel = createModel();
    }


    @Override
    public CancleInfoContact.ICancleInfoModel createModel() {
        return new CancleInfoModelImpl();
    }

    @Override
    public void handleCheckCancelUser() {
        if (pIBaseView != null ) {
            pIBaseModel.checkCancelUser(new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object data) {
                    if (pIBaseView != null) {
                        // The cast is unchecked, so a reply of any other type throws here.
                        pIBaseView.checkCancelUserSuc((CancleInfoBean) data);
                    }
                }
            });
        }
    }


    @Override
    public void handleCancelUserSubmit(String codeID, String code, String bank_name_valide) {
        if (pIBaseView != null ) {
            // The three arguments are forwarded unchanged and in the same order. This presenter
            // does no validation.
            pIBaseModel.cancelUserSubmit(codeID, code, bank_name_valide, new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object data) {
                    if (pIBaseView != null) {
                        pIBaseView.cancelUserSubmitSuc((CancleInfoBean) data);
                    }
                }
            });
        }
    }
}
