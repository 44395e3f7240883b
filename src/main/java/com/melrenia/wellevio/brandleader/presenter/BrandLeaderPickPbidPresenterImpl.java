/*
 * Drives one brand-selection request. handleComSelectPbrand pulls the parameter map from the view,
 * hands it to the model together with a listener, and on success passes the response's data list
 * back to the view. The view is captured once from the weak reference at construction, and the
 * model is created here too.
 */
package com.melrenia.wellevio.brandleader.presenter;

import com.wellevio.android.sdk.chdeallib.base.BasePresenter;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.melrenia.wellevio.brandleader.bean.BrandLeaderPickPbidBean;
import com.melrenia.wellevio.brandleader.contract.BrandLeaderPickPbidContainer;
import com.melrenia.wellevio.brandleader.model.BrandLeaderPickPbidModelImpl;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class BrandLeaderPickPbidPresenterImpl extends BasePresenter<BrandLeaderPickPbidContainer.IChooseCarForBranchActivityView> implements BrandLeaderPickPbidContainer.IChooseCarForBranchActivityPresenter {

    private BrandLeaderPickPbidContainer.IChooseCarForBranchActivityView<List<BrandLeaderPickPbidBean>> iChooseCarForBranchActivityView;
    private BrandLeaderPickPbidContainer.IChooseCarForBranchActivityModel iChooseCarForBranchActivityModel;

    public BrandLeaderPickPbidPresenterImpl(WeakReference<BrandLeaderPickPbidContainer.IChooseCarForBranchActivityView> mView) {
        super(mView);
        // getView() is read only here, so the field keeps whatever view it returned at
        // construction. A null result makes handleComSelectPbrand do nothing.
        iChooseCarForBranchActivityView = getView();
        iChooseCarForBranchActivityModel = new BrandLeaderPickPbidModelImpl();
    }

    @Override
    public void handleComSelectPbrand() {
        if (iChooseCarForBranchActivityView != null) {
            Map<String, String> map = iChooseCarForBranchActivityView.getBranchParams();
            if (iChooseCarForBranchActivityModel != null) {
                // The listener is built with the view and typed on the list-of-beans response,
                // matching what the model's subscriber delivers.
                iChooseCarForBranchActivityModel.comSelectPbrand(map, new DefaultModelListener<BrandLeaderPickPbidContainer.IChooseCarForBranchActivityView, SCBaseResponse<List<BrandLeaderPickPbidBean>>>(iChooseCarForBranchActivityView) {
                    @Override
                    public void onSuccess(SCBaseResponse<List<BrandLeaderPickPbidBean>> result) {
                        // Only result.getData() is forwarded, so the view receives the bare list
                        // without the response wrapper.
                        if (iChooseCarForBranchActivityView != null)
                            iChooseCarForBranchActivityView.comSelectPbrandSuc(result.getData());
                    }

                    // On failure the view is not called and no message is shown.
                    @Override
                    public void onFailure(String msg) {

                    }
                });
            }
        }
    }
}
