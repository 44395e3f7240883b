/*
 * Builds request parameters from a CarSourceParamsBean and posts them through NetWorkUtils. The
 * response string is parsed with fastjson, and the result is passed to the caller's
 * DefaultModelListener. Every request uses the same c value and picks its action with m, while
 * each sends its own subset of filters. The two list requests complete with a CarSourceBean, and
 * the city request completes with a List of FilterBean.
 */
package com.melrenia.wellevio.business.cararea.mvp;

import com.alibaba.fastjson.JSON;
import com.melrenia.wellevio.business.cararea.bean.CarSourceBean;
import com.melrenia.wellevio.business.cararea.bean.CarSourceParamsBean;
import com.melrenia.wellevio.business.cararea.bean.FilterBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IGetSelectCarModelImpl implements DiscountCarListContact.IGetSelectCarModel {


    @Override
    public void getDiscountCarInfo(CarSourceParamsBean paramsBean, DefaultModelListener listener) {
        // The discount list sends the full filter set plus page; values are copied as they are, so
        // a null getter result is put into the map as null.
        Map<String, Object> params = new HashMap<>();
        params.put("c", "infoSection");
        params.put("m", "zjList");
        params.put("key", paramsBean.getKey());
        params.put("psid", paramsBean.getPsid());
        params.put("pbid", paramsBean.getPbid());
        params.put("color", paramsBean.getColor());
        params.put("province", paramsBean.getProvince());
        params.put("city", paramsBean.getCity());
        params.put("type", paramsBean.getType());
        params.put("page", paramsBean.getPage());
        // Only success is overridden; fastjson maps the body onto CarSourceBean by field name
        // before the listener completes.
        NetWorkUtils.post("", params, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String content) {
                listener.complete(JSON.parseObject(content, CarSourceBean.class));

            }
        });

    }

    @Override
    public void getBusinessCarInfo(CarSourceParamsBean paramsBean, DefaultModelListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "infoSection");
        // The merchant list filters only by key, psid and page.
        params.put("m", "gzcList");
        params.put("key", paramsBean.getKey());
        params.put("psid", paramsBean.getPsid());
        params.put("page", paramsBean.getPage());
        NetWorkUtils.post("", params, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String content) {
                listener.complete(JSON.parseObject(content, CarSourceBean.class));

            }
        });
    }

    @Override
    public void getDiscountAreaCity(CarSourceParamsBean paramsBean, DefaultModelListener listener) {


        // The city request sends the same filters as the discount list apart from city and page,
        // so its result is not paged.
        Map<String, Object> params = new HashMap<>();
        params.put("c", "infoSection");
        params.put("m", "zjCity");
        params.put("key", paramsBean.getKey());
        params.put("psid", paramsBean.getPsid());
        params.put("pbid", paramsBean.getPbid());
        params.put("color", paramsBean.getColor());
        params.put("type", paramsBean.getType());
        params.put("province", paramsBean.getProvince());
        NetWorkUtils.post("", params, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String content) {
                // The cities sit in the list array of the top-level JSON object, and each element
                // is converted to FilterBean.
                List<FilterBean> cityInfos = JSON.parseObject(content).getJSONArray("list").toJavaList(FilterBean.class);
                listener.complete(cityInfos);

            }
        });


    }
}
