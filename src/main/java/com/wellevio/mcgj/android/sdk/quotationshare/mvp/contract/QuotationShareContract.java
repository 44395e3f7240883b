/*
 * Defines the contract for loading a quotation's editable price details by id and handing the
 * parsed QuotationPriceEditInfoBean to the view.
 */
package com.wellevio.mcgj.android.sdk.quotationshare.mvp.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.quotationshare.bean.QuotationPriceEditInfoBean;

public interface QuotationShareContract {
    interface Model {
    }

    interface View extends IBaseView {
        void showShareDetail(QuotationPriceEditInfoBean quotationPriceEditInfoBean);

    }

    interface Presenter {
        void loadShareDetail(String id);
    }
}
