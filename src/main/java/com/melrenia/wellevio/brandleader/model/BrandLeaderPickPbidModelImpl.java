/*
 * Sends the brand-selection request built from the caller's parameter map and routes the response,
 * a list of brand beans, to the listener supplied by the presenter.
 */
package com.melrenia.wellevio.brandleader.model;

import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.ResponseStatus;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.SCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.melrenia.wellevio.brandleader.bean.BrandLeaderPickPbidBean;
import com.melrenia.wellevio.brandleader.contract.BrandLeaderPickPbidContainer;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BrandLeaderPickPbidModelImpl implements BrandLeaderPickPbidContainer.IChooseCarForBranchActivityModel {

    @Override
    public void comSelectPbrand(Map<String, String> map, DefaultModelListener defaultModelListener) {

        // The request runs on the IO scheduler and is observed on the Android main thread, so the
        // listener may touch views. The listener's own transformer is composed in before
        // subscribing. The anonymous subscriber, given the listener, a false flag and an empty
        // status array, forwards the response wrapper to that listener.
        NetWorkUtils.getInstance().uploadFile().comSelectPbrand(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(defaultModelListener.getRxTransformer())
                .subscribe(new SCResponseSubscriber<SCBaseResponse<List<BrandLeaderPickPbidBean>>,
                        DefaultModelListener>(defaultModelListener, false, new ResponseStatus[0]) {
                });
    }
}
