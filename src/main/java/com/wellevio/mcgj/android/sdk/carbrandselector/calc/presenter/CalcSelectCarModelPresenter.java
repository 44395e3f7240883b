/*
 * Fetches model data for the car selector: the models of a brand, the models matching a poster or
 * list search, and the market index price of one model. Each method fills a string form map, posts
 * it through McgjHttpRequestWithYilu.postFormEncryptDefault to an info endpoint, forwards the
 * parsed result to the matching callback of CalcSelectCarModelContract.View, sends errors to
 * McgjResponseThrowableHandle.handleParseException and registers the Disposable through
 * addDisposable. The methods share no state and may be called in any order; nothing here orders
 * the replies that reach the view.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarModelBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectPosterCarBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.contract.CalcSelectCarModelContract;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CalcSelectCarModelPresenter extends BasePresenter implements CalcSelectCarModelContract.Presenter {

    @Override
    public void onDetachedFromActivity() {
        // Detaching is handed to the base presenter's onDetachedFromPresenter.
        onDetachedFromPresenter();
    }

    /**
     * 获取精确到的车型
     *
     * @param carBrandId
     * @param source
     */
    @Override
    public void requestCarModelsData(String carBrandId, String source) {

        Map<String, String> requestMap = new HashMap<>(2);
        // The brand id goes under the key "mode" and the caller's source under "psid", while
        // "source" itself is always "1"; for example carBrandId "12" and source "7" send mode=12,
        // psid=7, source=1.
        requestMap.put("mode", carBrandId);
        requestMap.put("psid", source);
        requestMap.put("source", "1");

        Disposable d = McgjHttpRequestWithYilu.<CalcSelectCarModelBean>postFormEncryptDefault(
                "info/modelByMode"
                , requestMap
                , CalcSelectCarModelBean.class
                , new Consumer<CalcSelectCarModelBean>() {
                    @Override
                    public void accept(CalcSelectCarModelBean bean) throws Exception {
                        // The bean is forwarded as received, with no null substitution.
                        getViewImpl().onRequestCarModelsDataCompleate(bean);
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

    /**
     * 请求海报或列表精确到的车型
     *
     * @param carBrandId
     * @param carId
     */
    @Override
    public void requestPosterCarModelsData(String carBrandId, String carId, String carModelName) {
        Map<String, String> requestMap = new HashMap<>(2);
        // Brand and series ids go under "pbid" and "psid", the model name under "keywords", and
        // "type" is fixed at "0".
        requestMap.put("pbid", carBrandId);
        requestMap.put("psid", carId);
        requestMap.put("keywords", carModelName);
        requestMap.put("type","0");
        // The whole form map is logged at verbose level under the tag "DaLong" before sending.
        LogUtils.v("DaLong", requestMap.toString());
        Disposable d = McgjHttpRequestWithYilu.<CalcSelectPosterCarBean>postFormEncryptDefault(
                "info/calcCarList"
                , requestMap
                , CalcSelectPosterCarBean.class
                , new Consumer<CalcSelectPosterCarBean>() {
                    @Override
                    public void accept(CalcSelectPosterCarBean calcSelectPosterCarBean) throws Exception {
                        getViewImpl().onRequestPosterCarModelsDataCompleate(calcSelectPosterCarBean);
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

    /**
     * 获取精确到的车型的市场价格
     *
     * @param carModelId
     */
    @Override
    public void requestCarMarketPrice(String carModelId, final int position) {

        Map<String, String> requestMap = new HashMap<>(1);
        // Only the model id is sent, under the key "mid".
        requestMap.put("mid", carModelId);

        // The reply is requested as a raw String so the two fields can be read with org.json
        // below.
        Disposable d = McgjHttpRequestWithYilu.<String>postFormEncryptDefault(
                "info/marketIndex"
                , requestMap
                , String.class
                , new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        JSONObject jsonObject = new JSONObject(json);
                        // JSONObject.getString throws JSONException when a key is absent, so the
                        // reply must contain both marketIndexPrice and viewMarketIndexUrl.
                        String marketIndexPrice = jsonObject.getString("marketIndexPrice");
                        String marketIndexUrl = jsonObject.getString("viewMarketIndexUrl");
                        // An empty or null price clears the URL as well, so a link is never passed
                        // without a price; for example price "" with a URL present yields "" and
                        // "".
                        if (TextUtils.isEmpty(marketIndexPrice)) {
                            marketIndexPrice = "";
                            marketIndexUrl = "";
                        }
                        // The caller's position is passed back unchanged beside the two strings,
                        // tying the reply to the row that asked for it.
                        getViewImpl().onRequestCarMarketPriceComplete(marketIndexPrice, marketIndexUrl, position);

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

    private CalcSelectCarModelContract.View getViewImpl() {
        // Casts the base view to CalcSelectCarModelContract.View for the typed callbacks above.
        return (CalcSelectCarModelContract.View) getViewInterface();
    }
}
