/*
 * Defines the view and presenter contract for the share-card screen: the presenter loads share
 * data, and the view receives it through showLoadSuccess.
 */
package com.wellevio.mcgj.android.sdk.quotationshare.mvp.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.quotationshare.bean.ShareCardBean;

public interface IQuotationDataShareContract {
    interface Model {
    }

    interface View extends IBaseView {
        void showLoadSuccess(ShareCardBean bean);

    }

    interface Presenter {
        void loadShareData();
    }
}
