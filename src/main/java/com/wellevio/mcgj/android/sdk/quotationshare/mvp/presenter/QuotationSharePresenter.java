/*
 * Fetches a quotation's editable price info from the server and passes the result or an error to
 * the attached view. The request is posted as an encrypted form, parsed into
 * QuotationPriceEditInfoBean, and its subscription is registered through addDisposable.
 */
package com.wellevio.mcgj.android.sdk.quotationshare.mvp.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.quotationshare.bean.QuotationPriceEditInfoBean;
import com.wellevio.mcgj.android.sdk.quotationshare.mvp.contract.QuotationShareContract;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class QuotationSharePresenter extends BasePresenter implements QuotationShareContract.Presenter {


    public QuotationSharePresenter() {

    }

    public QuotationShareContract.View getView() {
        if (getViewInterface() != null) {
            return ((QuotationShareContract.View) getViewInterface());
        }
        // Null when no view is attached, which makes the requireNonNull calls below throw
        // NullPointerException.
        return null;
    }

    @Override
    public void loadShareDetail(String id) {
        // Capacity 1 because the form carries only the id field.
        Map<String, String> map = new HashMap<>(1);
        map.put("id", id);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("info/getInfoEdit", map, QuotationPriceEditInfoBean.class, new Consumer<QuotationPriceEditInfoBean>() {

            @Override
            public void accept(QuotationPriceEditInfoBean bean) throws Exception {
                // Assumes the view is still attached when the response arrives.
                Objects.requireNonNull(getView()).showShareDetail(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The throwable is handed to the shared handler first, then the view shows an
                // error with an empty message.
                McgjResponseThrowableHandle.handleParseException(throwable);
                Objects.requireNonNull(getView()).showError("");
            }
        }));
    }

}
