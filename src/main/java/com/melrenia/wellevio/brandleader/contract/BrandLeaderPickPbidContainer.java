/*
 * Groups the model, view and presenter contracts for one brand-list request. The presenter reads
 * request parameters from the view and passes them to the model. The model reports back through a
 * listener, and the presenter hands the typed result to the view.
 */
package com.melrenia.wellevio.brandleader.contract;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.IBaseView;

import java.util.Map;

/**
 * 选择分支
 */

public interface BrandLeaderPickPbidContainer {

    interface IChooseCarForBranchActivityModel {

        void comSelectPbrand(Map<String, String> map, DefaultModelListener defaultModelListener);
    }

    interface IChooseCarForBranchActivityView<M> extends IBaseView {

        Map<String, String> getBranchParams();

        void comSelectPbrandSuc(M m);
    }

    interface IChooseCarForBranchActivityPresenter {
        void handleComSelectPbrand();
    }
}
