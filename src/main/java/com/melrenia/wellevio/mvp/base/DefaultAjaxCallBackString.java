/*
 * Decrypts each string response from an afinal AjaxCallBack request and routes it to a
 * DefaultModelListener and to the subclass's success(String). onStart and onFailure wrap the
 * request with the listener's start and end calls. onSuccess calls end, then reads a status code
 * from key "s", or from key "error" when "s" is missing or empty. The code decides between logout,
 * an error message, a success payload, a dialog that logs the host out, the safety-check screen,
 * or an update-APK prompt. Any exception raised while parsing or dispatching reaches the listener
 * as one generic error message.
 */
package com.melrenia.wellevio.mvp.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.SafetyCheckWebActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.UpdateApkBean;
import com.melrenia.wellevio.business.main.listener.IMainInterface;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.DialogUtils;
import com.melrenia.wellevio.utils.JiaMiUtils;
import com.melrenia.wellevio.utils.Logger;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * Subclasses implement success(String), which receives the "l", "data" or "msg" payload, or the
 * whole decrypted body when isHaval is set.
 */
public abstract class DefaultAjaxCallBackString extends AjaxCallBack<String> {

    /**
     * Every callback dereferences this listener, so callers of the public constructors must pass a
     * non-null one; only error4 checks it for null.
     */
    public DefaultModelListener mListener;
    /**
     * When true, an "s" value of 2 passes the whole decrypted JSON text to success instead of only
     * its "l" field; the "error" branch ignores this flag.
     */
    private Boolean isHaval=false;
    private DefaultAjaxCallBackString() {
    }

    public DefaultAjaxCallBackString(DefaultModelListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Same as the one-argument constructor, but also chooses whether status 2 delivers the full
     * body.
     */
    public DefaultAjaxCallBackString(DefaultModelListener listener, Boolean isHaval) {
        this.isHaval=isHaval;
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        // DefaultModelListener forwards this to the view's showStart, so the loading state begins
        // before the request is sent.
        mListener.start();
    }

    @Override
    public void onSuccess(String s) {
        // The body is logged as received, before it is decrypted.
        Logger.json(s);
        s = JiaMiUtils.decryptStringFromServer(s);
        try {
            // end() runs before any branch, so the loading state is also cleared when parsing
            // later fails and the catch block reports an error.
            mListener.end();
            JSONObject MapData = new JSONObject(s);
            // optString returns "" for a missing key, so a response without "s" falls through to
            // the "error" check; a non-numeric "s" makes each optInt return 0, which is handled as
            // logout.
            if (MapData.optString("s").length() > 0) {
                if (MapData.optInt("s") == 0) {
                    mListener.logout();
                } else if (MapData.optInt("s") == 1) {
                    // Status 1 carries the message to show in field "c".
                    mListener.error(MapData.optString("c"));
                } else if (MapData.optInt("s") == 2) {
                    // Example: {"s":2,"l":"abc"} gives success("abc"), or success with the whole
                    // JSON text when isHaval is true.
                    if (isHaval){
                        success(s);
                    }else{
                        success(MapData.optString("l"));
                    }
                } else if (MapData.optInt("s") == 3) {
                    // The dialog appears only when a Context exists; its callback logs out through
                    // whichever of the two host types the context is, and does nothing for any
                    // other context.
                    if (mListener.getContext() != null) {
                        DialogUtils.showDialog(mListener.getContext(), "提示", MapData.optString("msg"), new DialogUtils.OnCallBackListener() {
                            @Override
                            public void onCallBack() {
                                if (mListener.getContext() instanceof V40ObvaVo168Activity) {
                                    V40ObvaVo168Activity mAv = (V40ObvaVo168Activity) mListener.getContext();
                                    mAv.logout();
                                } else if (mListener.getContext() instanceof IMainInterface) {
                                    IMainInterface mAv = (IMainInterface) mListener.getContext();
                                    mAv.logout();
                                }
                            }
                        });
                    }
                } else if (MapData.optInt("s") == 4) {
                    // Status 4 hands off to error4, which opens the safety-check screen whatever
                    // message it is given.
                    error4(MapData.optString("c"), 0);
                } else if (MapData.optInt("s") == 5) {
                    // The update prompt runs only inside a V40ObvaVo168Activity and only when the
                    // parsed bean has a non-empty url.
                    if (mListener.getContext() instanceof V40ObvaVo168Activity) {
                        // The update bean comes from field "l"; it is shown only when Gson yields
                        // a bean with a non-empty url.
                        String resultString = MapData.optString("l");
                        UpdateApkBean mUpdateApkBean = new Gson().fromJson(resultString, UpdateApkBean.class);
                        if (mUpdateApkBean != null && !TextUtils.isEmpty(mUpdateApkBean.getUrl())) {
                            V40ObvaVo168Activity mAv = (V40ObvaVo168Activity) mListener.getContext();
                            mAv.getUpdateApkUtil().responseResult(1, mUpdateApkBean);
                        }
                    }
                }
            } else if (MapData.optString("error").length() > 0) {
                if (MapData.getInt("error") == 1) {
                    mListener.logout();
                } else if (MapData.getInt("error") == 0) {
                    String data = "";
                    try {
                        data = MapData.optString("data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: {"error":0,"msg":"ok"} has no "data", so success("ok") is called;
                    // when "msg" is also missing, success receives an empty string.
                    if (TextUtils.isEmpty(data)) {
                        success(MapData.optString("msg"));
                    } else {
                        success(data);
                    }
                } else if (MapData.getInt("error") == 2) {
                    mListener.error(MapData.optString("msg"));
                } else if (MapData.optInt("error") == 3) {
                    if (mListener.getContext() != null) {
                        DialogUtils.showDialog(mListener.getContext(), "提示", MapData.optString("msg"), new DialogUtils.OnCallBackListener() {
                            @Override
                            public void onCallBack() {
                                if (mListener.getContext() instanceof V40ObvaVo168Activity) {
                                    V40ObvaVo168Activity mAv = (V40ObvaVo168Activity) mListener.getContext();
                                    mAv.logout();
                                } else if (mListener.getContext() instanceof IMainInterface) {
                                    IMainInterface mAv = (IMainInterface) mListener.getContext();
                                    mAv.logout();
                                }
                            }
                        });
                    }
                } else if (MapData.optInt("error") == 4) {
                    error4(MapData.optString("msg"), 0);
                } else if (MapData.optInt("error") == 666) {
                    // Code 666 matches status 5, but reads the update bean from "data" instead of
                    // "l".
                    if (mListener.getContext() instanceof V40ObvaVo168Activity) {
                        String resultString = MapData.optString("data");
                        UpdateApkBean mUpdateApkBean = new Gson().fromJson(resultString, UpdateApkBean.class);
                        if (mUpdateApkBean != null && !TextUtils.isEmpty(mUpdateApkBean.getUrl())) {
                            V40ObvaVo168Activity mAv = (V40ObvaVo168Activity) mListener.getContext();
                            mAv.getUpdateApkUtil().responseResult(1, mUpdateApkBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // This catch covers JSON and Gson parse failures and any exception thrown by success
            // or the listener, and reports them all with the same fixed message.
            e.printStackTrace();
            mListener.error("获取数据异常");
        }
    }

    @Override
    public void onFailure(Throwable t, int strMsg, String errorNo) {
        // end() comes before the failure message, so the loading state clears first.
        mListener.end();
        super.onFailure(t, strMsg, errorNo);
        mListener.failed("网络连接失败");
    }

    public abstract void success(String data);

    /**
     * Opens SafetyCheckWebActivity with fixed arguments and the current cookie from Global, only
     * when the listener and its context exist; msg and type do not change the call.
     */
    protected void error4(String msg, int type) {
        if (mListener != null && mListener.getContext() != null) {
            Global g = Global.getInstance();
            SafetyCheckWebActivity.actionStart(mListener.getContext(), 3, "", 1, g.getCookie_u(), V40ObvaVo168Activity.REQUEST_CODE_TO_SAFETY_CHECK_ONLY);
        }
    }
}
