/*
 * Loads the brand list and the selector home data for the car selector screen by posting encrypted
 * form requests and forwarding each parsed reply to the attached view. Both requests follow one
 * path: build a form map, call McgjHttpRequestWithYilu.postFormEncryptDefault with an endpoint and
 * the result class, pass success to a view callback and failures to
 * McgjResponseThrowableHandle.handleParseException, then register the returned Disposable with
 * addDisposable. Replies reach the view only through getViewImpl, so the view held by
 * BasePresenter must implement CalcSelectCarBrandContract.View.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.presenter;

import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarBrandBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.contract.CalcSelectCarBrandContract;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CalcSelectCarBrandPresenter extends BasePresenter implements CalcSelectCarBrandContract.Presenter {

    @Override
    public void onAttachedFromActivity() {

    }

    @Override
    public void onDettachedFromActivity() {
        // Detaching from the activity is handed to the base presenter's onDetachedFromPresenter;
        // attaching does nothing here.
        onDetachedFromPresenter();
    }

    /**
     * 获取选车品牌
     */
    @Override
    public void requestSelectCarBrandData() {

        // The brand request carries no form fields, so the map is sent empty.
        Map<String, String> requestMap = new HashMap<>();

        Disposable d = McgjHttpRequestWithYilu.<CalcSelectCarBrandBean>postFormEncryptDefault(
                "info/pbrandByMode"
                , requestMap
                , CalcSelectCarBrandBean.class
                , new Consumer<CalcSelectCarBrandBean>() {
                    @Override
                    public void accept(CalcSelectCarBrandBean bean) throws Exception {
                        // A null reply is swapped for an empty bean, so
                        // onRequestSelectCarBrandDataCompleate always receives a non-null object.
                        if (bean == null) {
                            bean = new CalcSelectCarBrandBean();
                        }
                        getViewImpl().onRequestSelectCarBrandDataCompleate(bean);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                });

        addDisposable(d);
    }

    @Override
    public void requestSelectCarHomeData() {

        Map<String, String> requestMap = new HashMap<>();

        Disposable d = McgjHttpRequestWithYilu.<CalcSelectCarBrandBean>postFormEncryptDefault(
                "info/getPbrandByPbid"
                , requestMap
                , CalcSelectCarBrandBean.class
                , new Consumer<CalcSelectCarBrandBean>() {
                    @Override
                    public void accept(CalcSelectCarBrandBean bean) throws Exception {
                        // As with the brand list, a null reply becomes an empty bean before
                        // onRequestSelectCarHomeCompleate is called.
                        if (bean == null) {
                            bean = new CalcSelectCarBrandBean();
                        }
                        getViewImpl().onRequestSelectCarHomeCompleate(bean);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                });

        addDisposable(d);
    }

    /**
     * 辅助获取Presenter.View强转类型，便于编写实现代码
     */
    private CalcSelectCarBrandContract.View getViewImpl() {
        // Casts the base presenter's view to this contract's View; a view of any other type throws
        // ClassCastException here.
        return (CalcSelectCarBrandContract.View) getViewInterface();
    }

}
