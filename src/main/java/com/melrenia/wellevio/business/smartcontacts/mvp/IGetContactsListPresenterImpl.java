/*
 * Presenter that loads one page of contacts through the smart-contacts model and passes the
 * resulting ContactsListBean to the stored view. A request bean whose page is 0 is dropped before
 * any call is made.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp;

import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ContactsListBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqContactsListBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;

public class IGetContactsListPresenterImpl extends BasePresenter<SmartContactContact.IContactsListView, SmartContactContact.ISmartContactsModel>
        implements SmartContactContact.IGetContactsListPresenter {

    SmartContactContact.IContactsListView pIBaseView;
    SmartContactContact.ISmartContactsModel model;

    public IGetContactsListPresenterImpl( SmartContactContact.IContactsListView iBaseView) {
        super(iBaseView);
        this.pIBaseView = iBaseView;
        model = createModel();
    }

    @Override
    public void getContactsList(ReqContactsListBean bean) {
        // With page 0 the method returns silently, with no request and no view callback, so the
        // view receives nothing for that call.
        if(bean.getPage() == 0){

            return;
        }
        // The view stored in the field, not getView(), receives the result; the listener base uses
        // the same view for verification and errors.
        model.getContactsList(bean, new DefaultSmartContactsModelListener(pIBaseView) {
            @Override
            public void complete(Object object) {
                ContactsListBean contactsListBean= (ContactsListBean) object;
                pIBaseView.getContactsListSuc(contactsListBean);
            }
        });

    }

    @Override
    public SmartContactContact.ISmartContactsModel createModel() {
        return new ISmartContactsModelImpl();
    }
}
