/*
 * Presenter that fetches the clue list for one customer by uid and page, and passes the
 * CmsCluleListBean reply to the view's getCustomerInfoSuc. It keeps no fields of its own and
 * reaches model and view through getModel() and getView() from BasePresenter.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp;

import com.melrenia.wellevio.business.smartcontacts.mvp.bean.CmsCluleListBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;

public class IGetCustomerInfoCluelistPresenterImpl extends BasePresenter<SmartContactContact.ICustomerInfoCluelistView, SmartContactContact.ISmartContactsModel>
        implements SmartContactContact.IGetCustomerInfoCluelistPresenter {

    public IGetCustomerInfoCluelistPresenterImpl(SmartContactContact.ICustomerInfoCluelistView iBaseView) {
        super(iBaseView);
    }


    @Override
    public void getCustomerInfoClueList(String uid, int page) {

        // page is passed through unchanged, so any paging state stays with the caller.
        getModel().getCmsClueList(uid, page, new DefaultSmartContactsModelListener(getView()) {
            @Override
            public void complete(Object object) {
                CmsCluleListBean cmsCluleListBean = (CmsCluleListBean) object;
                getView().getCustomerInfoSuc(cmsCluleListBean);
            }
        });

    }

    @Override
    public SmartContactContact.ISmartContactsModel createModel() {
        return new ISmartContactsModelImpl();
    }
}
