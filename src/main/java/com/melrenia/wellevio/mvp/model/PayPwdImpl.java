/*
 * Posts payment-password requests through NetWorkUtils and passes each raw reply string to the
 * listener. setPwd sends a new password and its confirmation under a server method chosen by the
 * caller. The other two calls check a bank card number or the current password. No state is shared
 * between the three methods.
 */
package com.melrenia.wellevio.mvp.model;

import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.PayPwdContact;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class PayPwdImpl implements PayPwdContact.IPayPwdModel {
    @Override
    public void setPwd(String pwd, String confirmPwd, String method, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map=new HashMap<>();
        map.put("c","my");
        // The caller's method string becomes the "m" value, so one request shape can serve
        // whichever password operation the caller names.
        map.put("m",method);
        // Both passwords are put in as given, with no emptiness check, so null values go into the
        // map too.
        map.put("safePwd",pwd);
        map.put("confirmSafePwd",confirmPwd);
        NetWorkUtils.post("",map,new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                if(defaultModelListener != null){
                    defaultModelListener.complete(result);
                }
            }
        });
    }

    @Override
    public void forgetSafePwdCheckCardNum(String bankCardNum, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map=new HashMap<>();
        map.put("c","my");
        map.put("m","ForgetSafePwdCheckCardNum");
        // The card number is sent under the key "cardNumber", without an emptiness check.
        map.put("cardNumber",bankCardNum);
        NetWorkUtils.post("",map,new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                if(defaultModelListener != null){
                    defaultModelListener.complete(result);
                }
            }
        });
    }

    @Override
    public void editSafePwdCheckPwd(String safePwd, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map=new HashMap<>();
        map.put("c","my");
        map.put("m","EditSafePwdCheckPwd");
        // The current password is sent as given; the server's reply decides whether it matched.
        map.put("safePwd",safePwd);
        NetWorkUtils.post("",map,new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String result) {
                // The raw reply is forwarded without parsing; interpreting success or failure is
                // up to the listener.
                if(defaultModelListener != null){
                    defaultModelListener.complete(result);
                }
            }
        });
    }
}
