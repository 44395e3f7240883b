/*
 * Fetches a paged promotion list, and the paged phone list of one record, by posting parameter
 * maps through NetWorkUtils. Both methods build the same request shape and differ only in the "m"
 * value and the extra record_id. Each hands the unparsed response string to the listener's
 * complete method.
 */
package com.melrenia.wellevio.business.popularize.mvp.model;

import com.melrenia.wellevio.business.popularize.mvp.interfaces.CarPopularizeContact;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class CarPopularizeModelImpl implements CarPopularizeContact.ICarPopularizeModel  {

    @Override
    public void getCarPopularize(int page,  DefaultModelListener defaultModelListener) {
        Map<String, Object> param = new HashMap<>();
        param.put("c", "publishTg");
        param.put("m", "myTgList");
        param.put("page", page);
        // Only the success path is overridden here; the listener is also handed to the callback's
        // constructor, and the null check lets callers pass no listener.
        NetWorkUtils.post("",param, new DefaultAjaxCallBackString(defaultModelListener,true) {
            @Override
            public void success(String resultString) {
                if (defaultModelListener != null) {
                    defaultModelListener.complete(resultString);
                }
            }
        });
    }

    @Override
    public void getCarPopularizePhone(String recordId, int page, DefaultModelListener defaultModelListener) {
        Map<String, Object> param = new HashMap<>();
        param.put("c", "publishTg");
        param.put("m", "tgTels");
        // record_id selects which record's phone list is returned; page is sent unchanged, so
        // paging is left to the caller.
        param.put("record_id", recordId);
        param.put("page", page);
        NetWorkUtils.post("",param, new DefaultAjaxCallBackString(defaultModelListener,true) {
            @Override
            public void success(String resultString) {
                if (defaultModelListener != null) {
                    defaultModelListener.complete(resultString);
                }
            }
        });
    }
}
