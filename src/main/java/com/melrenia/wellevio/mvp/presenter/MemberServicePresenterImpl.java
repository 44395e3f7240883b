/*
 * Requests the full service list from the model and hands it to the view's allServiceSuc. The
 * request is skipped unless both view and model exist; the model comes from createModel in the
 * constructor.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.MemberServiceContact;
import com.melrenia.wellevio.mvp.model.MemberServiceModelImpl;

import java.util.List;

public class MemberServicePresenterImpl extends BasePresenter<MemberServiceContact.MemberServiceView, MemberServiceContact.MemberServiceModel> implements MemberServiceContact.MemberServicePresenter {

    private MemberServiceContact.MemberServiceView pIBaseView;
    private MemberServiceContact.MemberServiceModel pIBaseModel;

    public MemberServicePresenterImpl(MemberServiceContact.MemberServiceView view) {
        super(view);
        this.pIBaseView = view;
        pIBaseModel = createModel();
    }

    @Override
    public void handleAllService() {
        if (pIBaseView != null && pIBaseModel != null) {
            pIBaseModel.requestAllService(new DefaultModelListener(pIBaseView) {
                @Override
                public void complete(Object result) {
                    // Only a List reaches the view; a null or any other type is dropped and
                    // allServiceSuc is not called. The list is passed as a raw List, so its
                    // element type is not checked here.
                    if (result instanceof List) {
                        pIBaseView.allServiceSuc((List) result);
                    }
                }
            });
        }
    }

    @Override
    public MemberServiceContact.MemberServiceModel createModel() {
        return new MemberServiceModelImpl();
    }
}
