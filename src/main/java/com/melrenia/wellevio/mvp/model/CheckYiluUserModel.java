/*
 * Asks the server whether the current user should go on to the Yilu flow and reports the answer as
 * a bean plus an int code. Unlike the other models, it uses a plain AjaxCallBack and decrypts the
 * reply itself with JiaMiUtils. The codes passed to the listener are -1 for a transport failure,
 * -2 for a rejected or unreadable reply, and otherwise the bean's getIsGoYilu value. On -2 paths,
 * a V40SplashActivity context is also logged out.
 */
package com.melrenia.wellevio.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.V40SplashActivity;
import com.melrenia.wellevio.bean.GoYiLuBean;
import com.melrenia.wellevio.common.OnCallBackListener;
import com.melrenia.wellevio.utils.JiaMiUtils;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class CheckYiluUserModel {

    public void checkYiluUser(Context context, OnCallBackListener<GoYiLuBean> onCallBackListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "info");
        map.put("m", "checkYiluUser");
        // Uses AjaxCallBack directly, so none of the DefaultAjaxCallBackString handling applies
        // and every outcome is decided in the overrides below.
        NetWorkUtils.post("", map, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                try {
                    // The raw body is decrypted first; the decrypted text replaces t and is what
                    // success parses later.
                    t = JiaMiUtils.decryptStringFromServer(t);
                    JSONObject json = new JSONObject(t);
                    // optInt returns 0 when "s" is missing, so a reply without it takes the else
                    // branch.
                    if (json.optInt("s") == 2){
                        success(t);
                    }else{
                        // The listener is called only when the context is a V40SplashActivity. For
                        // any other context, a reply whose "s" is not 2 produces no callback at
                        // all.
                        if (context instanceof V40SplashActivity){//清理信息，r:-2
                            ((V40SplashActivity) context).logout();
                            if (onCallBackListener != null){
                                onCallBackListener.onCallBack(null,-2);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Decryption or JSON errors follow the same rule: a -2 callback and logout
                    // only for a V40SplashActivity context.
                    if (context instanceof V40SplashActivity){//清理信息，r:-2
                        ((V40SplashActivity) context).logout();
                        if (onCallBackListener != null){
                            onCallBackListener.onCallBack(null,-2);
                        }
                    }
                }
            }

            private void success(String t) {
                GoYiLuBean yiluBean = null;
                try{
                    // The decrypted text is parsed again and the bean comes from its "l" field. If
                    // "l" is empty or parsing fails, the listener gets -2.
                    JSONObject json = new JSONObject(t);
                    String l = json.optString("l");
                    if (!TextUtils.isEmpty(l)){
                        yiluBean = new Gson().fromJson(l,GoYiLuBean.class);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // A bean that parsed successfully returns early with its own getIsGoYilu value as
                // the code.
                if (yiluBean != null){
                    if (onCallBackListener != null){
                        onCallBackListener.onCallBack(yiluBean,yiluBean.getIsGoYilu());
                    }
                    return;
                }
                // Unlike the branches in onSuccess, the -2 callback below runs for any context.
                // Only the logout depends on the context being a V40SplashActivity.
                if (context instanceof V40SplashActivity){//清理信息，r:-2
                    ((V40SplashActivity) context).logout();
                }
                if (onCallBackListener != null){
                    onCallBackListener.onCallBack(null,-2);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A transport failure gives -1 and no logout, which lets callers tell a network
                // problem apart from a rejected user (-2).
                super.onFailure(t, errorNo, strMsg);
                if (onCallBackListener != null){
                    onCallBackListener.onCallBack(null,-1);
                }
            }
        });
    }
}
