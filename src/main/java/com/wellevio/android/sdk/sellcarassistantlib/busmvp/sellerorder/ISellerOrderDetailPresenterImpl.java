/*
 * Order-detail presenter with one action: it asks the model to confirm receipt of an order and,
 * once the listener completes, calls the view's confirmReceiptSuccess.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder;

import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class ISellerOrderDetailPresenterImpl extends SellerOrderContract.ISellerOrderDetailPresenter {

    @Override
    public void confirmReceipt(String id) {
        mModel.confirmReceipt(id , new DefaultModelListener(getView()) {
            @Override
            public void complete(Object bean) {
                ISellerOrderDetailPresenterImpl.this.getView().confirmReceiptSuccess();
            }
        });
    }
}
