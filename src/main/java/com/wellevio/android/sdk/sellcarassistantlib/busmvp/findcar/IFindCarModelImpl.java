/*
 * Implements the find-car model on the HRetrofitNetUtils singleton. Each method wraps the caller's
 * IModelListener in a DefaultSubscriber and passes it as the first argument to the matching
 * network call, with any request values after it. In success it converts the JSON reply and then
 * calls complete. settingsTitle, getProvince and submit pass the whole reply through. The others
 * unwrap it with fastjson first, so each presenter must cast to the matching type.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.CityBean;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting.ResponseSettingBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.BaseModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.net.DefaultSubscriber;
import com.wellevio.android.sdk.sellcarassistantlib.net.HRetrofitNetUtils;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class IFindCarModelImpl extends BaseModelImpl implements FindCarContract.IFindCarModel {

    @Override
    public void settings(IModelListener iModelListener) {
        HRetrofitNetUtils.getInstance().settings(new DefaultSubscriber(iModelListener) {
            @Override
            public void success(JSONObject jsonObject) {
                // Only the data object is mapped; fields of ResponseSettingBean absent from it
                // keep their initial values.
                JSONObject data = jsonObject.getJSONObject("data");
                ResponseSettingBean responseSettingBean = JSON.toJavaObject(data, ResponseSettingBean.class);
                iModelListener.complete(responseSettingBean);
            }
        });
    }

    @Override
    public void settingsTitle(IModelListener iModelListener) {
        HRetrofitNetUtils.getInstance().showSet(new DefaultSubscriber(iModelListener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The whole reply goes up, so IFcPresenterImpl reads data.findCarShow itself.
                iModelListener.complete(jsonObject);
            }
        });
    }

    @Override
    public void listNum(IModelListener iModelListener) {
        HRetrofitNetUtils.getInstance().listNum(new DefaultSubscriber(iModelListener) {
            @Override
            public void success(JSONObject jsonObject) {
                JSONObject data = jsonObject.getJSONObject("data");
                ListNunBean listNunBean = JSON.toJavaObject(data, ListNunBean.class);
                iModelListener.complete(listNunBean);
            }
        });
    }

    @Override
    public void getProvince(IModelListener iModelListener) {
        HRetrofitNetUtils.getInstance().getProvince(new DefaultSubscriber(iModelListener) {
            @Override
            public void success(JSONObject jsonObject) {
                // Passed through whole because IFindCarAddrPresenterImpl needs two arrays from
                // this one reply.
                iModelListener.complete(jsonObject);
            }
        });
    }

    @Override
    public void getCity(String addr, IModelListener iModelListener) {
        HRetrofitNetUtils.getInstance().getCity(new DefaultSubscriber(iModelListener) {
            @Override
            public void success(JSONObject jsonObject) {
                // Unlike the other replies, data here is an array of cities, not an object.
                List<CityBean> cityBeans = jsonObject.getJSONArray("data").toJavaList(CityBean.class);

                List<MultiItemEntity> cityList = new ArrayList<>();
                // Copied into a List<MultiItemEntity> because a List<CityBean> cannot be passed
                // where that type is expected, even though each CityBean is a MultiItemEntity.
                cityList.addAll(cityBeans);

                iModelListener.complete(cityList);
            }
        }, addr);
    }

    @Override
    public void list(int page, int size, String filter, IModelListener iModelListener) {
        HRetrofitNetUtils.getInstance().list(new DefaultSubscriber(iModelListener) {
            @Override
            public void success(JSONObject jsonObject) {
                JSONObject data = jsonObject.getJSONObject("data");
                FCListBean fcListBean = JSON.toJavaObject(data, FCListBean.class);
                iModelListener.complete(fcListBean);
            }
        }, page, size, filter);
    }

    @Override
    public void getQuoteInfo(String quoteId, IModelListener iModelListener) {
        HRetrofitNetUtils.getInstance().getQuoteInfo(new DefaultSubscriber(iModelListener) {
            @Override
            public void success(JSONObject jsonObject) {
                JSONObject data = jsonObject.getJSONObject("data");
                QuoteInfoBean quoteInfoBean = data.toJavaObject(QuoteInfoBean.class);
                iModelListener.complete(quoteInfoBean);
            }
        }, quoteId);
    }

    @Override
    public void submit(RequestSubmitQuoteBean bean, IModelListener iModelListener) {
        HRetrofitNetUtils.getInstance().submit(new DefaultSubscriber(iModelListener) {
            @Override
            public void success(JSONObject jsonObject) {
                // The reply is handed on as is; ISubmitQuotePresenterImpl ignores it and only
                // signals success.
                iModelListener.complete(jsonObject);
            }
        }, bean);
    }
}
