/*
 * Presenter for adding and editing contacts. Each public method forwards a request bean or uid to
 * the smart-contacts model. In the listener's complete callback it casts the result to the
 * expected bean and hands it to exactly one matching view method. Requests go either through the
 * field filled by createModel in the constructor or through getModel() from BasePresenter.
 * Verification and server errors are handled by the listener's base class, not here.
 */
package com.melrenia.wellevio.business.smartcontacts.mvp;

import com.melrenia.wellevio.business.smartcontacts.mvp.bean.AddContactsSucBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.InitAddContactsBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqAddContactsBean;
import com.melrenia.wellevio.business.smartcontacts.mvp.bean.ReqInitContactsBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;

public class IAddContactsPresenterImpl extends BasePresenter<SmartContactContact.IAddContactsView, SmartContactContact.ISmartContactsModel>
        implements SmartContactContact.IAddContactsPresenter {


    /**
     * Model built once in the constructor and used by initAddContacts and addContacts.
     */
    SmartContactContact.ISmartContactsModel iSmartContactsModel;

    public IAddContactsPresenterImpl(SmartContactContact.IAddContactsView iBaseView) {
        super(iBaseView);
        iSmartContactsModel = createModel();

    }


    @Override
    public void initAddContacts(ReqInitContactsBean reqInitContactsBean) {
        iSmartContactsModel.getInitAddContacts(reqInitContactsBean, new DefaultSmartContactsModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // complete must receive an InitAddContactsBean here; any other type raises
                // ClassCastException before the view is reached.
                InitAddContactsBean initAddContactsBean= (InitAddContactsBean)object;

                getView().getInitAddContactsSuc(initAddContactsBean);
            }
        });
    }

    @Override
    public void initEditContacts(String uid) {
        getModel().getInitEditContacts(uid, new DefaultSmartContactsModelListener(getView()) {
            @Override
            public void complete(Object object) {
                InitAddContactsBean initAddContactsBean= (InitAddContactsBean)object;

                getView().getInitEditContactsSuc(initAddContactsBean);
            }
        });
    }

    @Override
    public void addContacts(ReqAddContactsBean reqAddContactsBean) {
        iSmartContactsModel.addContacts(reqAddContactsBean, new DefaultSmartContactsModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // Add and edit replies both arrive as AddContactsSucBean and differ only in which
                // view callback receives them.
                AddContactsSucBean addContactsSucBean = (AddContactsSucBean) object;

                getView().addContactsSuc(addContactsSucBean);
            }
        });
    }

    @Override
    public void editContacts(ReqAddContactsBean reqAddContactsBean) {
        getModel().editContacts(reqAddContactsBean, new DefaultSmartContactsModelListener(getView()) {
            @Override
            public void complete(Object object) {
                AddContactsSucBean addContactsSucBean = (AddContactsSucBean) object;

                getView().editContactsSuc(addContactsSucBean);
            }
        });
    }

    @Override
    public void verifyPhoneIn168Suc(ReqInitContactsBean reqInitContactsBean) {

        // Sends the same init-add request as initAddContacts; only the view callback differs,
        // reporting through verifyPhoneIn168Suc instead of getInitAddContactsSuc.
        getModel().getInitAddContacts(reqInitContactsBean, new DefaultSmartContactsModelListener(getView()) {
            @Override
            public void complete(Object object) {
                InitAddContactsBean initAddContactsBean= (InitAddContactsBean)object;

                getView().verifyPhoneIn168Suc(initAddContactsBean);
            }
        });
    }

    @Override
    public SmartContactContact.ISmartContactsModel createModel() {
        return new ISmartContactsModelImpl();
    }
}
