/*
 * Requests one page of the find-car list; orderField reaches the model's filter parameter, and the
 * FCListBean built there goes to IFindCarListView.showList unchanged.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar;

import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class IFindCarListPresenterImpl extends FindCarContract.IFindCarListPresenter {

    @Override
    public void list(int pageIndex, int pageSize, String orderField) {
        mModel.list(pageIndex, pageSize, orderField, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object obj) {
                FCListBean fcListBean = (FCListBean) obj;
                getView().showList(fcListBean);
            }
        });
    }
}
