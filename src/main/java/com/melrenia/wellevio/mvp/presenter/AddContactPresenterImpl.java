/*
 * Turns contact-screen actions into model requests. Each handle method reads its inputs (type,
 * phone, verification code, name or id) from the view and passes them to the model built in the
 * constructor. It then sends the model's completion data back to a matching view callback. The
 * view and model are held in fields and null-checked before use. Each request hands the view to a
 * DefaultModelListener, and the success path sits in that listener's complete method.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.AddContactContact;
import com.melrenia.wellevio.mvp.model.AddContactModelImpl;

public class AddContactPresenterImpl extends BasePresenter<AddContactContact.IAddContactView, AddContactContact.IAddContactModel> implements AddContactContact.IAddContactPresenter {

    private AddContactContact.IAddContactView iAddContactView;
    private AddContactContact.IAddContactModel iAddContactModel;

    /**
     * The view is kept in a field typed to its contact contract so the handle methods can call its
     * getters. The model comes from createModel, which as written returns a new
     * AddContactModelImpl, so it is non-null after construction.
     */
    public AddContactPresenterImpl(AddContactContact.IAddContactView iAddContactView) {
        super(iAddContactView);
        this.iAddContactView = iAddContactView;
        iAddContactModel = createModel();
    }

    @Override
    public void handleMyContactsVerify() {
        // Inputs are read from the view at call time, so the view must already hold the chosen
        // type and phone. With no view, nothing is requested.
        if (iAddContactView != null) {
            int type = iAddContactView.getType();
            String phone = iAddContactView.getPhone();
            if (iAddContactModel != null) {
                iAddContactModel.getMyContactsVerify(type, phone, new DefaultModelListener(iAddContactView) {
                    @Override
                    public void complete(Object data) {
                        // The completion data is cast to String without a check, so the model must
                        // deliver a String for this request or the cast throws.
                        if (iAddContactView != null) {
                            iAddContactView.getMyContactsVerifySuc((String) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handleMyContactsPersonAdd() {
        if (iAddContactView != null) {
            String phone = iAddContactView.getPhone();
            String verify = iAddContactView.getVerify();
            if (iAddContactModel != null) {
                iAddContactModel.getMyContactsPersonAdd(phone, verify, new DefaultModelListener(iAddContactView) {
                    @Override
                    public void complete(Object data) {
                        if (iAddContactView != null) {
                            iAddContactView.getMyContactsPersonAddSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    /**
     * Editing sends the same phone and verify values plus the entry id. Success is reported
     * through the add-success callback, so the view handles an edit result the same way as an add
     * result.
     */
    @Override
    public void handleMyContactsPersonEdit(String id) {
        if (iAddContactView != null) {
            String phone = iAddContactView.getPhone();
            String verify = iAddContactView.getVerify();
            if (iAddContactModel != null) {
                iAddContactModel.getMyContactsPersonEdit(phone, verify, id, new DefaultModelListener(iAddContactView) {
                    @Override
                    public void complete(Object data) {
                        if (iAddContactView != null) {
                            iAddContactView.getMyContactsPersonAddSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void handleMyContactsCompanyAdd() {
        // A company contact also carries a name read from the view; otherwise the flow matches the
        // person add.
        if (iAddContactView != null) {
            String name = iAddContactView.getName();
            String phone = iAddContactView.getPhone();
            String verify = iAddContactView.getVerify();
            if (iAddContactModel != null) {
                iAddContactModel.getMyContactsCompanyAdd(name, phone, verify, new DefaultModelListener(iAddContactView) {
                    @Override
                    public void complete(Object data) {
                        if (iAddContactView != null) {
                            iAddContactView.getMyContactsCompanyAddSuc((String) data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void delSparePhone() {
        if (iAddContactView != null) {
            // Only a view that also implements IAddSpareContactView supplies an id and a
            // delSparePhoneOk callback. For any other view this method does nothing.
            if (iAddContactView instanceof AddContactContact.IAddSpareContactView) {
                String id = ((AddContactContact.IAddSpareContactView) iAddContactView).getId();
                if (iAddContactModel != null) {
                    // The entry to delete is identified only by the view's id. The completion data
                    // is ignored and only the acknowledgement reaches the view.
                    iAddContactModel.requestMyContactsPersonDel(id, new DefaultModelListener(iAddContactView) {
                        @Override
                        public void complete(Object data) {
                            if (iAddContactView != null) {
                                ((AddContactContact.IAddSpareContactView) iAddContactView).delSparePhoneOk();
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public AddContactContact.IAddContactModel createModel() {
        return new AddContactModelImpl();
    }
}
