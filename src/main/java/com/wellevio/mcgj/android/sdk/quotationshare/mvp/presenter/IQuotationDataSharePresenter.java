/*
 * Presenter for the share-card screen; its getView casts the attached view to the contract view.
 */
package com.wellevio.mcgj.android.sdk.quotationshare.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.quotationshare.mvp.contract.IQuotationDataShareContract;

public class IQuotationDataSharePresenter extends BasePresenter implements IQuotationDataShareContract.Presenter {

    @Override
    public void loadShareData() {
        // No request is made here; the view is told loading succeeded with a null bean.
        getView().showLoadSuccess(null);
    }


    public IQuotationDataShareContract.View getView() {
        if (getViewInterface() != null) {
            return ((IQuotationDataShareContract.View)getViewInterface());
        }
        // Null when no view is attached.
        return null;
    }


}
