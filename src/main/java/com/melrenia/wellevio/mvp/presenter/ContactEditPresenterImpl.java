/*
 * Sends edit and delete requests for a common contact. Each handler reads the current contact id
 * from the view, plus a name for the company edit. It then calls the matching model method with a
 * DefaultModelListener and passes the model's String result to the view's success callback. View
 * and model are held in fields set in the constructor, and the model is built once through
 * createModel and shared by all three requests. A null view or a null model makes a request a
 * no-op.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.ContactEditContact;
import com.melrenia.wellevio.mvp.model.ContactEditModelImpl;

/**
 * 类描述：P层接口实现：我的常用联系人 - 编辑
 */

public class ContactEditPresenterImpl extends BasePresenter<ContactEditContact.IContactEditView, ContactEditContact.IContactEditModel>
        implements ContactEditContact.IContactEditPresenter{

    private ContactEditContact.IContactEditView iCommonlyUsedContactEditView;
    private ContactEditContact.IContactEditModel iCommonlyUsedContactEditModel;

    public ContactEditPresenterImpl(ContactEditContact.IContactEditView iCommonlyUsedContactEditView) {
        super(iCommonlyUsedContactEditView);
        this.iCommonlyUsedContactEditView = iCommonlyUsedContactEditView;
        // The model is assigned only here, so every request goes through this one instance.
        iCommonlyUsedContactEditModel = createModel();
    }

    @Override
    public ContactEditContact.IContactEditModel createModel() {
        return new ContactEditModelImpl();
    }

    /**
     * 编辑公司
     */
    @Override
    public void handleMyCOntactsCompanyEdit() {
        if (iCommonlyUsedContactEditView != null) {
            // Both values are read from the view at the moment of the call, so the view must
            // already hold the contact being edited before this runs.
            String contactId = iCommonlyUsedContactEditView.getCurrentId();
            String cmpName = iCommonlyUsedContactEditView.getName();
            if (iCommonlyUsedContactEditModel != null) {
                iCommonlyUsedContactEditModel.requestMyContactsCompanyEdit(contactId, cmpName, new DefaultModelListener(iCommonlyUsedContactEditView){
                    @Override
                    public void complete(Object object) {
                        if(iCommonlyUsedContactEditView != null){
                            // The result is cast straight to String, so the model must report a
                            // String or null; any other type throws ClassCastException.
                            iCommonlyUsedContactEditView.requstMyContactsCompanyEditSuc((String)object);
                        }
                    }
                });
            }
        }
    }

    /**
     * 删除联系人（个人）
     */
    @Override
    public void handleRequestMyContactsPersonDel() {
        if (iCommonlyUsedContactEditView != null) {
            // Person and company deletes send the same id but go to different model methods and
            // report to different view callbacks.
            String contactId = iCommonlyUsedContactEditView.getCurrentId();
            if (iCommonlyUsedContactEditModel != null) {
                iCommonlyUsedContactEditModel.requestMyContactsPersonDel(contactId, new DefaultModelListener(iCommonlyUsedContactEditView) {
                    @Override
                    public void complete(Object object) {
                        if(iCommonlyUsedContactEditView != null){
                            iCommonlyUsedContactEditView.requestMyContactsPersonDelSuc((String)object);
                        }
                    }
                });
            }
        }
    }

    /**
     * 删除联系人（公司）
     */
    @Override
    public void handleRequestMyContactsCompanyDel() {
        if (iCommonlyUsedContactEditView != null) {
            String contactId = iCommonlyUsedContactEditView.getCurrentId();
            if (iCommonlyUsedContactEditModel != null) {
                iCommonlyUsedContactEditModel.requestMyContactsCompanyDel(contactId, new DefaultModelListener(iCommonlyUsedContactEditView) {
                    @Override
                    public void complete(Object object) {
                        if(iCommonlyUsedContactEditView != null){
                            iCommonlyUsedContactEditView.requestMyContactsCompanyDelSuc((String)object);
                        }
                    }
                });
            }
        }
    }
}
