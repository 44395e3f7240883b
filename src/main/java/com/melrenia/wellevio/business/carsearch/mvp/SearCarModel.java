/*
 * Posts a keySuggest request with the search key and type, parses the JSON array reply into a list
 * of strings and passes it to the listener's complete method. Other callbacks come from
 * DefaultAjaxCallBackString, which is built on the same listener.
 */
package com.melrenia.wellevio.business.carsearch.mvp;

import com.alibaba.fastjson.JSON;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearCarModel implements IBaseModel {


    public void searchCarSugges(String key, final int type, final DefaultModelListener listener) {

        Map<String, Object> map = new HashMap<>();
        map.put("c", "common");
        map.put("m", "keySuggest");
        map.put("type", type);
        map.put("key", key);

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(listener) {
            @Override
            public void success(String t) {
                // Each array element is converted to a String.
                List<String> data = JSON.parseArray(t).toJavaList(String.class);
                listener.complete(data);
            }
        });
    }
}
