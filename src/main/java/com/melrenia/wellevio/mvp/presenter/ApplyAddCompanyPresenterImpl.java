/*
 * Sends a company-join application and queries its status. handleApplyAddCompany passes its six
 * caller-supplied strings straight to the model, and handleCompanyApplyStatus asks the model for
 * the current result. Each reply arrives in the complete method of a DefaultModelListener built
 * around the view. It is forwarded to the view only while the view field is non-null.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.ApplyAddCompanyResultBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.ApplyAddCompanyContact;
import com.melrenia.wellevio.mvp.model.ApplyAddCompanyModelImpl;

public class ApplyAddCompanyPresenterImpl extends BasePresenter<ApplyAddCompanyContact.IAddCompanyView, ApplyAddCompanyContact.IAddCompanyModel> implements ApplyAddCompanyContact.IAddCompanyPresenter {

    private ApplyAddCompanyContact.IAddCompanyView iAddContactView;
    private ApplyAddCompanyContact.IAddCompanyModel iAddContactModel;

    public ApplyAddCompanyPresenterImpl(ApplyAddCompanyContact.IAddCompanyView iAddContactView) {
        super(iAddContactView);
        this.iAddContactView = iAddContactView;
        iAddContactModel = createModel();
    }

    @Override
    public void handleApplyAddCompany(String business_license, String name, String company_address, String bigAgentImage, String contact, String phone) {
        // The inputs come from the arguments rather than from the view, so the view serves here
        // only as a guard and as the listener's target.
        if (iAddContactView != null) {
            if (iAddContactModel != null) {
                iAddContactModel.applyAddCompany(business_license,name,company_address,bigAgentImage,contact,phone, new DefaultModelListener(iAddContactView) {
                    @Override
                    public void complete(Object data) {
                        if (iAddContactView != null) {
                            // The apply reply is cast to String and the status reply below to
                            // ApplyAddCompanyResultBean. The model must return those types or the
                            // casts throw.
                            iAddContactView.setMyCompanyApplyResult((String)data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handleCompanyApplyStatus() {
        if (iAddContactView != null) {
            if (iAddContactModel != null) {
                iAddContactModel.companyApplyStatus(new DefaultModelListener(iAddContactView) {
                    @Override
                    public void complete(Object data) {
                        if (iAddContactView != null) {
                            iAddContactView.showCompanyApplyResult((ApplyAddCompanyResultBean) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public ApplyAddCompanyContact.IAddCompanyModel createModel() {
        return new ApplyAddCompanyModelImpl();
    }
}
