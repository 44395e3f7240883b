/*
 * Connects a push-message setting screen to its model with two requests: reading the current state
 * and writing a new one. Both deliver the model's result to the view as a String. Both check the
 * view before starting and again on completion. The model comes from createModel in the
 * constructor.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.PushMessageSetContact;
import com.melrenia.wellevio.mvp.model.PushMessageSetModelImpl;

public class PushMessageSetPresenterImpl extends BasePresenter<PushMessageSetContact.IPushMessageSetView, PushMessageSetContact.IPushMessageSetModel> implements
    PushMessageSetContact.IPushMessageSetPresenter {

    private PushMessageSetContact.IPushMessageSetView pIBaseView;
    private PushMessageSetContact.IPushMessageSetModel pIBaseModel;

    public PushMessageSetPresenterImpl(PushMessageSetContact.IPushMessageSetView view) {
        super(view);
        this.pIBaseView = view;
        pIBaseModel = createModel();
    }

    @Override
    public PushMessageSetContact.IPushMessageSetModel createModel() {
        return new PushMessageSetModelImpl();
    }

    @Override
    public void handleGetMessageState() {
        if (pIBaseView != null) {
            // The state arrives here as a plain String cast from the result, not as a bean as in
            // the other settings presenter.
            pIBaseModel.getMessageState(new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object result) {
                    if (pIBaseView != null) {
                        pIBaseView.getMessageStateSuc((String) result);
                    }
                }
            });
        }
    }

    @Override
    public void handleEditMessageState(String status) {
        if (pIBaseView != null) {
            // status is passed through unchanged; the view sees only what the model returns,
            // through editMessageStateSuc.
            pIBaseModel.editMessageState(status, new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object result) {
                    if (pIBaseView != null) {
                        pIBaseView.editMessageStateSuc((String) result);
                    }
                }
            });
        }
    }
}
