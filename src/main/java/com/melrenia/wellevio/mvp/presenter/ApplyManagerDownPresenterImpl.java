/*
 * Requests an administrator authorization document from the model and hands it to the view. The
 * presenter keeps its own references to the view and to the model created in the constructor. The
 * success path lives in the listener's complete method.
 */
package com.melrenia.wellevio.mvp.presenter;

import com.melrenia.wellevio.bean.ApplyManagerDownloadBean;
import com.melrenia.wellevio.mvp.base.BasePresenter;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.ApplyManagerDownContact;
import com.melrenia.wellevio.mvp.model.ApplyManagerDownModelImpl;

public class ApplyManagerDownPresenterImpl extends BasePresenter<ApplyManagerDownContact.IApplyManagerDownView, ApplyManagerDownContact.IApplyManagerDownModel> implements ApplyManagerDownContact.IApplyManagerDownPresenter{

    private ApplyManagerDownContact.IApplyManagerDownView iApplyManagerDownView;
    private ApplyManagerDownContact.IApplyManagerDownModel iApplyManagerDownModel;

    public ApplyManagerDownPresenterImpl(ApplyManagerDownContact.IApplyManagerDownView iApplyManagerDownView) {
        super(iApplyManagerDownView);
        this.iApplyManagerDownView = iApplyManagerDownView;
        iApplyManagerDownModel = createModel();
    }

    @Override
    public void handleRequestAdminAuthBook() {
        // Nothing is requested unless both a view and a model are present.
        if (iApplyManagerDownView != null) {
            if (iApplyManagerDownModel != null) {
                iApplyManagerDownModel.requestAdminAuthBook(new DefaultModelListener(iApplyManagerDownView) {
                    @Override
                    public void complete(Object data) {
                        // Only an ApplyManagerDownloadBean reaches the view; null or any other
                        // type fails the instanceof test and is dropped silently. The view is not
                        // checked again here because the outer guard already required it, and the
                        // field is assigned only in the constructor.
                        if (data instanceof ApplyManagerDownloadBean){
                            iApplyManagerDownView.requestAdminAuthBookSuc((ApplyManagerDownloadBean)data);
                        }
                    }
                });
            }
        }
    }

    @Override
    public ApplyManagerDownContact.IApplyManagerDownModel createModel() {
        return new ApplyManagerDownModelImpl();
    }
}
