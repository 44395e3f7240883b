/*
 * Presenter for keyword search of car models by page: the caller's QuickPickCarModelBean goes to
 * mModel, which merges each page into it and returns the same bean, and the view gets the page
 * number along with it.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar;

import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.QuickPickCarModelBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class IQuickPickCarModelPresenterImpl extends RealCarContract.IQuickPickCarModelPresenter {

    @Override
    public void getCarModelByKey(QuickPickCarModelBean bean, final int page, String keyword) {
        mModel.getCarModelByKey(bean, page, keyword, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().getCarModelByKeyComplete((QuickPickCarModelBean) object, page);
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                // On error the view still gets a call for this page, with null in place of the
                // bean.
                getView().getCarModelByKeyComplete(null, page);
            }
        });
    }
}
