/*
 * Bridges a push-message settings screen to its model. One call loads the current settings as a
 * PushMessageSetBean, and three calls each change one switch (app messages, personal info, SMS),
 * passing the chosen value straight through. Every request runs only when a view exists, and each
 * completion checks the view again before calling its matching success method. The model comes
 * from createModel in the constructor and is reused for all four requests.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.PushMessageSetBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.GxhPushMessageSetContact;
import com.melrenia.wellevio.mvp.model.GxhPushMessageSetModelImpl;

public class GxhPushMessageSetPresenterImpl extends BasePresenter<GxhPushMessageSetContact.IPushMessageSetView, GxhPushMessageSetContact.IPushMessageSetModel> implements
    GxhPushMessageSetContact.IPushMessageSetPresenter {

    private GxhPushMessageSetContact.IPushMessageSetView pIBaseView;
    private GxhPushMessageSetContact.IPushMessageSetModel pIBaseModel;

    public GxhPushMessageSetPresenterImpl(GxhPushMessageSetContact.IPushMessageSetView view) {
        super(view);
        this.pIBaseView = view;
        pIBaseModel = createModel();
    }

    @Override
    public GxhPushMessageSetContact.IPushMessageSetModel createModel() {
        return new GxhPushMessageSetModelImpl();
    }

    @Override
    public void handleGetMessageState() {
        if (pIBaseView != null) {
            // The result is cast, not type-tested, so the model has to deliver a
            // PushMessageSetBean for this callback.
            pIBaseModel.getMessageState(new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object result) {
                    if (pIBaseView != null) {
                        pIBaseView.getMessageStateSuc((PushMessageSetBean) result);
                    }
                }
            });
        }
    }

    @Override
    public void handleEditMessageState(String isApp) {
        if (pIBaseView != null) {
            // Like the other two edit calls, the new value is forwarded unchanged and the model's
            // result is cast to String for the view.
            pIBaseModel.editMessageState(isApp, new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object result) {
                    if (pIBaseView != null) {
                        pIBaseView.editMessageStateSuc((String) result);
                    }
                }
            });
        }
    }

    @Override
    public void handleEditPersonInfoState(String isPerson) {
        if (pIBaseView != null) {
            // isPerson goes to the model as given; the view learns the outcome only through
            // editPersonInfoStateSuc.
            pIBaseModel.editPersonInfoState(isPerson, new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object result) {
                    if (pIBaseView != null) {
                        pIBaseView.editPersonInfoStateSuc((String) result);
                    }
                }
            });
        }
    }

    @Override
    public void handleEditSmsState(String isSms) {
        if (pIBaseView != null) {
            // isSms follows the same path and reports through editSmsStateSuc.
            pIBaseModel.editSmsState(isSms, new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object result) {
                    if (pIBaseView != null) {
                        pIBaseView.editSmsStateSuc((String) result);
                    }
                }
            });
        }
    }
}
