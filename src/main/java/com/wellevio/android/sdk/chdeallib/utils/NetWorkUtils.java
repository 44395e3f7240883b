package com.wellevio.android.sdk.chdeallib.utils;

import com.melrenia.wellevio.utils.JiaMiUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import rx.Observable;
import rx.Subscriber;

/**
 * The deal SDK's requests as Observables. Each one is an action of the app's API (controller c,
 * method m) sent through the app's utils.NetWorkUtils.post, so it travels the same way as the
 * app's own requests; the Observable gives the decrypted reply body once and completes, or fails
 * with the transport error.
 */
public class NetWorkUtils {

    private static NetWorkUtils instance;
    private final RequestStringApi requestStringApi = new RequestStringApi();

    public static synchronized NetWorkUtils getInstance() {
        if (instance == null) {
            instance = new NetWorkUtils();
        }
        return instance;
    }

    public RequestStringApi requestStringApi() {
        return requestStringApi;
    }

    /** Actions whose reply body is handed on as text. */
    public static class RequestStringApi {

        /** info/getLogisticsInfo: distance and days of a transport (the map names c and m). */
        public Observable<String> getLogisticsInfo(Map<String, String> params) {
            return post(null, null, params);
        }

        /** publish/publishPxjk: publishes a parallel-import car of the wholesale market. */
        public Observable<String> publishPxjk(Map<String, String> params) {
            return post("publish", "publishPxjk", params);
        }

        /** order/orderCenterListByMessage: a page of the orders between the user and touid. */
        public Observable<String> orderCenterListByMessage(Map<String, String> params) {
            return post("order", "orderCenterListByMessage", params);
        }
    }

    private static Observable<String> post(final String c, final String m, final Map<String, String> params) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                Map<String, Object> map = new HashMap<>();
                map.putAll(params);
                if (c != null) {
                    map.put("c", c);
                    map.put("m", m);
                }
                com.melrenia.wellevio.utils.NetWorkUtils.post("", map, new AjaxCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(JiaMiUtils.decryptStringFromServer(body));
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(t != null ? t : new RuntimeException(strMsg));
                        }
                    }
                });
            }
        });
    }
}
