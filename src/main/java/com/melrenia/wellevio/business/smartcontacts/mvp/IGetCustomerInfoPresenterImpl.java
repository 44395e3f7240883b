/*
 * Presenter for a single customer's details. It loads the customer by uid and sends delCms for a
 * uid. Each time it casts the model's reply and forwards it to the matching view callback. It
 * holds no fields and reaches model and view through BasePresenter.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp;

import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CustomerInfoBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;

public class IGetCustomerInfoPresenterImpl extends BasePresenter<SmartContactContact.ICustomerInfoView, SmartContactContact.ISmartContactsModel>
        implements SmartContactContact.IGetCustomerInfoPresenter {

    public IGetCustomerInfoPresenterImpl(SmartContactContact.ICustomerInfoView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void getCustomerInfo(String uid) {

        getModel().getCustomerInfo(uid, new DefaultSmartContactsModelListener(getView()) {
            @Override
            public void complete(Object object) {
                CustomerInfoBean customerInfoBean = (CustomerInfoBean) object;
                getView().getCustomerInfoSuc(customerInfoBean);
            }
        });
    }

    @Override
    public void delCms(String uid) {

        getModel().delCms(uid, new DefaultSmartContactsModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // The delCms reply arrives as a plain String and is passed to delSuc without
                // parsing.
                String str= (String) object;
                getView().delSuc(str);
            }
        });

    }

    @Override
    public SmartContactContact.ISmartContactsModel createModel() {
        return new ISmartContactsModelImpl();
    }
}
