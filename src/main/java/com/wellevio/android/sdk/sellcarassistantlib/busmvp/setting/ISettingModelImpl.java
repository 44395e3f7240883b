/*
 * Network model for the settings screens. Each method calls the matching request on the shared
 * HRetrofitNetUtils instance and, in a DefaultSubscriber success callback, turns the fastjson
 * reply into the object the presenters cast it to. Only success is handled here; the same listener
 * is also given to DefaultSubscriber. Most methods read the data node, while getUserList,
 * setManager and setQuoteConf pass the whole reply on.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.CityBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingModelBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.area.ResponseAreaBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.model.CarSeriesTitileBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.BaseModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.net.DefaultSubscriber;
import com.wellevio.android.sdk.sellcarassistantlib.net.HRetrofitNetUtils;

import java.util.List;

/**
 * <p>
 * Description//总的model，处理Setting的信息请求，请求通用池子数据等
 * <p>
 */
public class ISettingModelImpl extends BaseModelImpl implements SettingContract.ISettingModel{

    @Override
    public void settings(IModelListener modelListener) {
        HRetrofitNetUtils.getInstance().settings(new DefaultSubscriber(modelListener){
            @Override
            public void success(JSONObject object) {
                // data maps to ResponseSettingBean, which ISettingPresenterImpl casts back.
                modelListener.complete(JSON.toJavaObject(object.getJSONObject("data"),ResponseSettingBean.class));
            }
        });
    }

    @Override
    public void getUserList(int type, IModelListener modelListener) {
        HRetrofitNetUtils.getInstance().getUserList(new DefaultSubscriber(modelListener){
            @Override
            public void success(JSONObject object) {
                // The raw reply is passed on; IUserListPresenterImpl reads data.list itself.
                modelListener.complete(object);
            }
        },type);
    }

    @Override
    public void setManager(int type, String ids, IModelListener modelListener) {
        HRetrofitNetUtils.getInstance().setManager(new DefaultSubscriber(modelListener){
            @Override
            public void success(JSONObject object) {
                modelListener.complete(object);
            }
        },type,ids);
    }

    @Override
    public void getPbrandList(IModelListener modelListener) {
        HRetrofitNetUtils.getInstance().getPbrandList(new DefaultSubscriber(modelListener){
            @Override
            public void success(JSONObject object) {
                // data.l becomes the group bean, data.c the chosen series titles and data.p the
                // popular brands; c and p are then set on the bean so one object reaches the
                // presenter, and orignalStr keeps data.c re-serialised as a JSON string.
                ResponseModelListBean responseModelListBean = object.getJSONObject("data").getJSONObject("l").toJavaObject(ResponseModelListBean.class);
                List<CarSeriesTitileBean> carSeriesTitileBeans = object.getJSONObject("data").getJSONArray("c").toJavaList(CarSeriesTitileBean.class);
                List<SettingModelBean> popList = object.getJSONObject("data").getJSONArray("p").toJavaList(SettingModelBean.class);
                responseModelListBean.setOrignalStr(object.getJSONObject("data").getJSONArray("c").toJSONString());
                responseModelListBean.setP(popList);
                responseModelListBean.setC(carSeriesTitileBeans);
                modelListener.complete(responseModelListBean);
            }
        });
    }

    //查询省份列表
    @Override
    public void getProvinceList(IModelListener modelListener) {
        HRetrofitNetUtils.getInstance().getProvinceList(new DefaultSubscriber(modelListener){
            @Override
            public void success(JSONObject object) {
                // The whole data node maps to ResponseAreaBean, whose L and C lists feed the area
                // presenter's getProvinceList.
                ResponseAreaBean responseAreaBean = object.getJSONObject("data").toJavaObject(ResponseAreaBean.class);
                modelListener.complete(responseAreaBean);
            }
        });
    }

    @Override
    public void checkShop(IModelListener modelListener) {
        HRetrofitNetUtils.getInstance().checkShop(new DefaultSubscriber(modelListener){
            @Override
            public void success(JSONObject object) {
               // Only data.auth is returned, as a string; the presenter compares it with "1".
               modelListener.complete(object.getJSONObject("data").getString("auth"));
            }
        });
    }

    //0品牌车系，1地区
    @Override
    public void setQuoteConf(String quoteJson,int type, IModelListener modelListener) {
        // quoteJson is the JSON array built by setPb or setArea, and type says which of the two it
        // is.
        HRetrofitNetUtils.getInstance().setQuoteConf(new DefaultSubscriber(modelListener){
            @Override
            public void success(JSONObject object) {
               modelListener.complete(object);
            }
        },quoteJson,type);
    }

    //根据品牌查车系
    @Override
    public void getCarPseries(String bid, IModelListener modelListener) {
        HRetrofitNetUtils.getInstance().getCarPseries(new DefaultSubscriber(modelListener){
            @Override
            public void success(JSONObject object) {
                // Here data is an array, mapped to one ResponseCarseriesBean per series group of
                // the brand bid.
                List<ResponseCarseriesBean> responseCarseriesBeans = object.getJSONArray("data").toJavaList(ResponseCarseriesBean.class);
                modelListener.complete(responseCarseriesBeans);
            }
        },bid);
    }

    //根据省份展示城市
    @Override
    public void getCity(String pid, IModelListener modelListener) {
        HRetrofitNetUtils.getInstance().getCity(new DefaultSubscriber(modelListener){
            @Override
            public void success(JSONObject object) {
                // data maps to the CityBean list of province pid.
                List<CityBean> cityBeans = object.getJSONArray("data").toJavaList(CityBean.class);
                modelListener.complete(cityBeans);
            }
        },pid);
    }
}
