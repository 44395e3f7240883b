/*
 * Submits a company application and queries its status, posting both requests through AuthUtils
 * rather than NetWorkUtils. applyAddCompany passes the raw response string to the listener.
 * companyApplyStatus turns the response into an ApplyAddCompanyResultBean and reports a parse
 * failure through the listener's error instead of letting it escape.
 */
package com.melrenia.wellevio.mvp.model;

import com.google.gson.Gson;
import com.melrenia.wellevio.authsdk.utils.AuthUtils;
import com.melrenia.wellevio.bean.ApplyAddCompanyResultBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.ApplyAddCompanyContact;

import java.util.HashMap;
import java.util.Map;

public class ApplyAddCompanyModelImpl implements ApplyAddCompanyContact.IAddCompanyModel {

    @Override
    public void applyAddCompany(String name, String address, String post, String dscShopCode, String business_photo, String address_detail,DefaultModelListener modelListener) {
        Map<String,Object> map = new HashMap<>();
        map.put("c","my");
        map.put("m","myCompanyApply");
        map.put("name",name);
        map.put("address",address);
        map.put("post",post);
        map.put("dscShopCode",dscShopCode);
        map.put("business_photo",business_photo);
        map.put("address_detail",address_detail);
        // This request builds DefaultAjaxCallBackString with an extra true argument that the
        // status query does not pass; its effect is decided inside that class.
        AuthUtils.post("", map, new DefaultAjaxCallBackString(modelListener,true) {
            @Override
            public void success(String t) {
                // Without braces, only the complete call is guarded by the null check.
                if (modelListener != null)
                    modelListener.complete(t);
            }
        });
    }

    @Override
    public void companyApplyStatus(DefaultModelListener modelListener) {
        Map<String,Object> map = new HashMap<>();
        map.put("c","my");
        map.put("m","myCompanyApplyStatus");
        AuthUtils.post("",map,new DefaultAjaxCallBackString(modelListener) {
            @Override
            public void success(String t) {
                // If Gson throws, the exception is caught here and the listener gets an error
                // instead of complete.
                try {
                    ApplyAddCompanyResultBean bean = new Gson().fromJson(t, ApplyAddCompanyResultBean.class);
                    if (null != modelListener) {
                        modelListener.complete(bean);
                    }
                }catch (Exception e){
                    if (null != modelListener) {
                        // Any exception from the parse ends here, so the listener gets exactly one
                        // of complete or error for a successful response.
                        modelListener.error("获取数据异常");
                    }
                }
            }
        });
    }
}
