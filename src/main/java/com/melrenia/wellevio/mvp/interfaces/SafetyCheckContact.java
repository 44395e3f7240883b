/*
 * Defines the contracts for the security check that comes before sending an SMS code: first an
 * entry call made with the phone, then a code request. The model's infoDoVerify needs a phone, a
 * name, a session id, a signature and a token. The view exposes these through its getters, because
 * both presenter handlers take no arguments.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.NewVerifyBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface SafetyCheckContact {
    //内部接口
    interface ISafetyCheckModel extends IBaseModel {
        //继安全验证页面先进入接口
        void getNewVerify(String phone, DefaultModelListener result);

        //点击获取短信验证码
        void infoDoVerify(String phone, String name, String sessionId, String sig, String token, DefaultModelListener result);
    }

    interface ISafetyCheckView extends IBaseView {
        //继安全验证页面先进入接口
        void getNewVerifySuccessfully(NewVerifyBean data);

        //点击获取短信验证码
        void doVerifySuccessfully( String data);

        //get参数
        String getU();
        String getName();
        String getType();
        //验证码验证参数
        String getSessionid();
        String getSig();
        String getToken();
    }
    //P层
    interface ISafetyCheckPresenter {
        //继安全验证页面先进入接口
        void handleInputPhone();

        //点击获取短信验证码
        void handleInfoDoVerify();

    }

}
