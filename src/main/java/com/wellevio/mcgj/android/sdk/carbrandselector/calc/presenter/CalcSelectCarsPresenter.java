/*
 * Loads the car series of one brand for the selector and hands the list to the view.
 * requestCarsData picks one of two endpoints from the source flag, posts the brand id as an
 * encrypted form through McgjHttpRequestWithYilu.postFormEncryptListDefault, which delivers a List
 * of CalcSelectCarsBean, and passes that list to requestCarsDataCompleate. Errors go to
 * McgjResponseThrowableHandle.handleParseException, and each subscription is registered with
 * addDisposable.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarsBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.contract.CalcSelectCarsContract;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.router.CalcSelectCarsParams;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalcSelectCarsPresenter extends BasePresenter implements CalcSelectCarsContract.Presenter {
    @Override
    public void onDetachedFromActivity() {
        // Detaching is handed to onDetachedFromPresenter in the base presenter.
        onDetachedFromPresenter();
    }


    /**
     * 获取车系
     * @param carBrandId 品牌ID
     * @param source  全部传0     海报传1
     */
    @Override
    public void requestCarsData(String carBrandId, int source) {


        // Only CalcSelectCarsParams.SOUCE_POSTER (1) selects the poster endpoint getPseriesByPbid;
        // SOUCE_ALL (0) and any other value fall through to pseriesByMode. For source 1 and brand
        // "5" the request is getPseriesByPbid with pbid=5.
        if (source==CalcSelectCarsParams.SOUCE_POSTER)
        {//海报
            Map<String, String> requestMap = new HashMap<>(1);
            requestMap.put("pbid", carBrandId);

            Disposable d = McgjHttpRequestWithYilu.<CalcSelectCarsBean>postFormEncryptListDefault(
                    "info/getPseriesByPbid"
                    , requestMap
                    , CalcSelectCarsBean.class
                    , new Consumer<List<CalcSelectCarsBean>>() {
                        @Override
                        public void accept(List<CalcSelectCarsBean> bean) throws Exception {
                            getViewImpl().requestCarsDataCompleate(bean);
                        }
                    }
                    , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            McgjResponseThrowableHandle.handleParseException(throwable);
                        }
                    });

            addDisposable(d);
        }else
        {//全部

            // The form is the same as in the poster branch; only the endpoint differs.
            Map<String, String> requestMap = new HashMap<>(1);
            requestMap.put("pbid", carBrandId);

            Disposable d = McgjHttpRequestWithYilu.<CalcSelectCarsBean>postFormEncryptListDefault(
                    "info/pseriesByMode"
                    , requestMap
                    , CalcSelectCarsBean.class
                    , new Consumer<List<CalcSelectCarsBean>>() {
                        @Override
                        public void accept(List<CalcSelectCarsBean> bean) throws Exception {
                            // Both branches feed the same view callback, so the view receives no
                            // sign of which endpoint answered.
                            getViewImpl().requestCarsDataCompleate(bean);
                        }
                    }
                    , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            McgjResponseThrowableHandle.handleParseException(throwable);
                        }
                    });

            addDisposable(d);
        }


    }

    private CalcSelectCarsContract.View getViewImpl() {
        // Casts the base view to CalcSelectCarsContract.View.
        return (CalcSelectCarsContract.View) getViewInterface();
    }
}
