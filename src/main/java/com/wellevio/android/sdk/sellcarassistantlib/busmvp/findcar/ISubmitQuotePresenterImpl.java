/*
 * Drives the quote form. getQuoteInfo loads an existing quote into ISubmitQuoteView, and submit
 * sends a RequestSubmitQuoteBean and calls submitSuc once the model completes.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar;

import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class ISubmitQuotePresenterImpl extends FindCarContract.ISubmitQuotePresenter {

    @Override
    public void submit(RequestSubmitQuoteBean bean) {
        mModel.submit(bean, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object obj) {
                // obj is never read; reaching complete is the only success signal.
                getView().submitSuc();
            }
        });
    }

    @Override
    public void getQuoteInfo(String quoteId) {
        mModel.getQuoteInfo(quoteId, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object obj) {
                getView().getQuoteInfo((QuoteInfoBean)obj);
            }
        });
    }
}
