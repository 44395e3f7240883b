/*
 * Presenter for the ticket upload screen. It loads the existing ticket info for an order and
 * submits new ticket and payment details, each through the model with a DefaultModelListener bound
 * to the view.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder;

import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.bean.TicketInfoBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class IUploadTicketPresenterImpl extends SellerOrderContract.IUploadTicketPresenter {

    @Override
    public void getTicketInfo(String id) {
        mModel.getTicketInfo(id,  new DefaultModelListener(getView()) {
            @Override
            public void complete(Object bean) {
                // The cast holds because the model reports a TicketInfoBean, falling back to an
                // empty one when the data cannot be read.
                IUploadTicketPresenterImpl.this.getView().getTicketInfoComplete((TicketInfoBean) bean);
            }
        });
    }

    @Override
    public void addTicketInfo(String orderId, String expressInfo, String realPayment, String expressPayment, String invoicePayment) {
        mModel.addTicketInfo(orderId, expressInfo, realPayment, expressPayment, invoicePayment, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object bean) {
                // Submitting ignores the response body and only signals success.
                IUploadTicketPresenterImpl.this.getView().addTicketInfoSuccess();
            }
        });
    }
}
