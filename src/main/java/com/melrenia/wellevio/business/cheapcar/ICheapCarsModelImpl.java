/*
 * Sends the car list request as a POST with fixed c and m keys plus the page, brand id and cheap
 * filter. It then parses the reply string into a CheapBean with Gson and passes it to the
 * listener's complete method, so results arrive by callback rather than as a return value.
 */
package com.melrenia.wellevio.business.cheapcar;

import com.google.gson.Gson;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class  ICheapCarsModelImpl
        implements CheapCarsContact.ICheapCarsModel {

    @Override
    public void getCheapCarsData(int page, String cheap, String pbid, DefaultModelListener lisenter) {
        Map<String, Object> map = new HashMap();
        map.put("c", "cheap");
        map.put("m", "list");
        map.put("pbid", pbid);
        map.put("page", page);
        map.put("cheap", cheap);

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(lisenter) {
            @Override
            public void success(String json) {
                lisenter.complete(new Gson().fromJson(json, CheapBean.class));
            }
        });
    }
}
