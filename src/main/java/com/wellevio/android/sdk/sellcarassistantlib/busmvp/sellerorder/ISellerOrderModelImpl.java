/*
 * Implements ISellerOrderModel by calling the shared HRetrofitNetUtils instance, passing a
 * DefaultSubscriber that wraps the caller's listener. Each success override turns the JSON
 * response into what the presenter expects. Read calls convert the data field into a bean, and
 * write calls pass on the whole response object. Only success is overridden, so other outcomes
 * follow DefaultSubscriber's behaviour with the same listener.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.bean.BeiHuoInfoBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.bean.TicketInfoBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.BaseModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.net.DefaultSubscriber;
import com.wellevio.android.sdk.sellcarassistantlib.net.HRetrofitNetUtils;

public class ISellerOrderModelImpl extends BaseModelImpl implements SellerOrderContract.ISellerOrderModel{

    @Override
    public void getBeiHuoInfo(String id, IModelListener listener) {
        HRetrofitNetUtils.getInstance().getBeiHuoInfo(new DefaultSubscriber(listener){
            @Override
            public void success(JSONObject obj) {
                // The presenter casts the result to BeiHuoInfoBean, so this conversion is what
                // makes that cast hold.
                listener.complete(obj.getJSONObject("data").toJavaObject(BeiHuoInfoBean.class));
            }
        }, id);
    }

    @Override
    public void addBeiHuoInfo(String id, String deliveryStatus, String deliveryWay ,String expressInfo, String carVin, String carColor, IModelListener listener) {
        HRetrofitNetUtils.getInstance().addBeiHuoInfo(new DefaultSubscriber(listener){
            @Override
            public void success(JSONObject obj) {
                // The raw response is passed on unchanged, since the presenter only needs to know
                // that the call completed.
                listener.complete(obj);
            }
        }, id, deliveryStatus, deliveryWay, expressInfo, carVin, carColor);
    }

    @Override
    public void getTicketInfo(String id, IModelListener listener) {
        HRetrofitNetUtils.getInstance().getTicketInfo(new DefaultSubscriber(listener){
            @Override
            public void success(JSONObject obj) {
                // If data is absent, fastjson's getJSONObject returns null and toJavaObject
                // throws; that exception, or a failed conversion, falls back to an empty
                // TicketInfoBean, so the listener always gets a non-null bean.
                try{
                    listener.complete(obj.getJSONObject("data").toJavaObject(TicketInfoBean.class));
                }catch (Exception e){
                    listener.complete(new TicketInfoBean());
                }
            }
        }, id);
    }

    @Override
    public void addTicketInfo(String id, String expressInfo, String realPayment, String expressPayment, String invoicePayment, IModelListener listener) {
        HRetrofitNetUtils.getInstance().addTicketInfo(new DefaultSubscriber(listener){
            @Override
            public void success(JSONObject obj) {
                listener.complete(obj);
            }
        }, id, expressInfo, realPayment, expressPayment, invoicePayment);
    }

    @Override
    public void confirmReceipt(String id, IModelListener listener) {
        HRetrofitNetUtils.getInstance().confirmReceipt(new DefaultSubscriber(listener){
            @Override
            public void success(JSONObject obj) {
                listener.complete(obj);
            }
        }, id);
    }
}
