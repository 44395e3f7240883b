/*
 * Builds form parameters for the car-series request from a CarSourceParamsBean, posts them through
 * NetWorkUtils, and turns the "list" array of the response into BranchBean objects passed to the
 * listener's complete. The c and m entries are fixed on every call; the rest are copied from the
 * bean unchanged.
 */
package com.melrenia.wellevio.business.selectcar.mvp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrenia.wellevio.business.cararea.bean.CarSourceParamsBean;
import com.melrenia.wellevio.business.selectcar.bean.BranchBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IGetSelectCarModelImpl implements SelectCarContactContact.IGetSelectCarModel {

    @Override
    public void getCarInfo(int cid, DefaultModelListener listener) {

    }

    @Override
    public void getCarSeries(CarSourceParamsBean bean, DefaultModelListener listener) {
        // HashMap accepts null values, so a bean field left unset is still put under its key.
        Map<String, Object> apiMap = new HashMap<>();
        apiMap.put("c", "infoSection");
        apiMap.put("m", "zjPseries");
        apiMap.put("key", bean.getKey());
        apiMap.put("psid", bean.getPsid());
        apiMap.put("pbid", bean.getPbid());
        apiMap.put("color", bean.getColor());
        apiMap.put("province", bean.getProvince());
        apiMap.put("city", bean.getCity());
        apiMap.put("type", bean.getType());
        apiMap.put("page", bean.getPage());
        NetWorkUtils.post("", apiMap, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String data) {
                // Expects data to be a JSON object; if it has no "list" key, getJSONArray returns
                // null and the next line throws NullPointerException.
                JSONObject jsonObject = JSON.parseObject(data);
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                // Each element is mapped through BranchBean's JSONField names, nested "l" arrays
                // included.
                List<BranchBean> list = jsonArray.toJavaList(BranchBean.class);
                listener.complete(list);
            }
        });
    }
}
