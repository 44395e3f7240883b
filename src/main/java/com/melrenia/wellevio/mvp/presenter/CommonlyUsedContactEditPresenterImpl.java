/*
 * Backs an editable list of saved contacts. It loads the list in the view's chosen order, saves a
 * new sort order, and deletes a person or a company entry. Each action reads one input from the
 * view (order, ids or the current id) and sends it to the model created in the constructor. The
 * reply goes to a view success callback from the complete method of a DefaultModelListener.
 * Nothing happens unless both the view and the model are non-null.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.CommonlyUsedContactEditModelBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.CommonlyUsedContactEditContact;
import com.melrenia.wellevio.mvp.model.CommonlyUsedContactEditModelImpl;

public class CommonlyUsedContactEditPresenterImpl extends BasePresenter<CommonlyUsedContactEditContact.ICommonlyUsedContactEditView, CommonlyUsedContactEditContact.ICommonlyUsedContactEditModel> implements CommonlyUsedContactEditContact.ICommonlyUsedContactEditPresenter {

    private CommonlyUsedContactEditContact.ICommonlyUsedContactEditView iCommonlyUsedContactEditView;
    private CommonlyUsedContactEditContact.ICommonlyUsedContactEditModel iCommonlyUsedContactEditModel;

    public CommonlyUsedContactEditPresenterImpl(CommonlyUsedContactEditContact.ICommonlyUsedContactEditView iCommonlyUsedContactEditView) {
        super(iCommonlyUsedContactEditView);
        this.iCommonlyUsedContactEditView = iCommonlyUsedContactEditView;
        iCommonlyUsedContactEditModel = createModel();
    }

    @Override
    public void handleRequestMyContactsList() {
        if (iCommonlyUsedContactEditView != null) {
            // The order string is passed to the model as is; this presenter neither checks nor
            // interprets it.
            String order = iCommonlyUsedContactEditView.getOrder();
            if (iCommonlyUsedContactEditModel != null) {
                iCommonlyUsedContactEditModel.requestMyContactsList(order, new DefaultModelListener(iCommonlyUsedContactEditView) {
                    @Override
                    public void complete(Object data) {
                        // The list reply is type-checked, so null or an unexpected type is
                        // dropped. The save and delete replies below are cast to String unchecked
                        // and throw on any other type.
                        if (iCommonlyUsedContactEditView != null && data instanceof CommonlyUsedContactEditModelBean) {
                            iCommonlyUsedContactEditView.requestMyContactsListSuc((CommonlyUsedContactEditModelBean) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handleRequestMyContactsSortSave() {
        if (iCommonlyUsedContactEditView != null) {
            // The new order travels as a single ids string from the view. The view must therefore
            // build that string in the form the model expects.
            String ids = iCommonlyUsedContactEditView.getIds();
            if (iCommonlyUsedContactEditModel != null) {
                iCommonlyUsedContactEditModel.requestMyContactsSortSave(ids, new DefaultModelListener(iCommonlyUsedContactEditView) {
                    @Override
                    public void complete(Object data) {
                        if (iCommonlyUsedContactEditView != null) {
                            iCommonlyUsedContactEditView.requestMyContactsSortSaveSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handleRequestMyContactsPersonDel() {
        if (iCommonlyUsedContactEditView != null) {
            // Person and company deletes both read getCurrentId, so the view must set the current
            // entry before either call. The caller chooses which delete runs; this presenter does
            // not.
            String currentId = iCommonlyUsedContactEditView.getCurrentId();
            if (iCommonlyUsedContactEditModel != null) {
                iCommonlyUsedContactEditModel.requestMyContactsPersonDel(currentId, new DefaultModelListener(iCommonlyUsedContactEditView) {
                    @Override
                    public void complete(Object data) {
                        if (iCommonlyUsedContactEditView != null) {
                            iCommonlyUsedContactEditView.requestMyContactsPersonDelSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handleRequestMyContactsCompanyDel() {
        if (iCommonlyUsedContactEditView != null) {
            String currentId = iCommonlyUsedContactEditView.getCurrentId();
            if (iCommonlyUsedContactEditModel != null) {
                // Only the model method and the success callback differ from the person delete
                // above.
                iCommonlyUsedContactEditModel.requestMyContactsCompanyDel(currentId, new DefaultModelListener(iCommonlyUsedContactEditView) {
                    @Override
                    public void complete(Object data) {
                        if (iCommonlyUsedContactEditView != null) {
                            iCommonlyUsedContactEditView.requestMyContactsCompanyDelSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public CommonlyUsedContactEditContact.ICommonlyUsedContactEditModel createModel() {
        return new CommonlyUsedContactEditModelImpl();
    }
}
