/*
 * Handles the string response of an afinal AjaxCallBack request. The body is logged, decrypted
 * unless that is turned off, and parsed as JSON; then one of two status schemes picks the action.
 * A body with a non-empty "error" field is routed by that code, and any other body by its "s"
 * field. Either scheme can pass the body to the abstract success method, show a dialog, log out
 * through the hosting context, open the safety check page via error4, or start an update flow.
 * hitLoading runs before parsing, and onFinish runs after handling or after a failure.
 */
package com.melrenia.wellevio.common;

import android.content.Context;

import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.Gson;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.SafetyCheckWebActivity;
import com.melrenia.wellevio.SwitchAccountActivity;
import com.melrenia.wellevio.V40MainActivity;
import com.melrenia.wellevio.application.Global;
import com.melrenia.wellevio.bean.UpdateApkBean;
import com.melrenia.wellevio.business.main.listener.IMainInterface;
import com.melrenia.wellevio.utils.DialogUtils;
import com.melrenia.wellevio.utils.JiaMiUtils;
import com.melrenia.wellevio.utils.Logger;
import com.melrenia.wellevio.utils.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public abstract class MvcDefaultAnotherAjaxCallBackString extends
        AjaxCallBack<String> {

    /**
     * Used for dialogs, and its runtime type picks the logout and update targets. The logout
     * branches do nothing unless it is a V40ObvaVo168Activity or an IMainInterface.
     */
    public Context mContext;
    /**
     * When true, the error 2 message and the s 1 message (with t other than 1) use
     * showDialogFinish instead of showDialog, and error2 is then not called.
     */
    private Boolean isDialogFinish = false;
    /**
     * Defaults to true; when false, the body is parsed exactly as received.
     */
    private Boolean isDecryptStringFromServer = true;

    public MvcDefaultAnotherAjaxCallBackString(Context con) {

        mContext = con;
    }

    public MvcDefaultAnotherAjaxCallBackString(Context con, Boolean is) {
        isDialogFinish = is;
        mContext = con;
    }

    /**
     * The only constructor that can turn decryption off.
     */
    public MvcDefaultAnotherAjaxCallBackString(Context con, Boolean is, Boolean isDecrypt) {
        isDialogFinish = is;
        isDecryptStringFromServer = isDecrypt;
        mContext = con;
    }

    @Override
    public void onSuccess(String json) {
        // The raw body is logged before decryption, so an encrypted payload appears in the log as
        // received.
        Logger.json(json);
        String sJson = json;
        if (isDecryptStringFromServer) {
            sJson = JiaMiUtils.decryptStringFromServer(json);
        }

        // Runs before parsing, so the loading indicator is hidden even when the body is malformed.
        // It sits outside the try, so an exception thrown here propagates instead of reaching
        // onFinish.
        hitLoading();
        try {
            JSONObject jsonObject = new JSONObject(sJson);

            // optString returns an empty string for a missing key, so only a body that carries an
            // "error" value takes this scheme; every other body falls through to the "s" scheme
            // below.
            if (jsonObject.optString("error").length() > 0) {
                // getInt throws if "error" is not numeric; that lands in the catch and ends with
                // only onFinish. An unmatched code such as 5 also does nothing beyond onFinish.
                if (jsonObject.getInt("error") == 1) {
                    if (mContext instanceof V40ObvaVo168Activity) {
                        ((V40ObvaVo168Activity) mContext).logout();
                    } else if (mContext instanceof IMainInterface) {
                        ((IMainInterface) mContext).logout();
                    }
                } else if (jsonObject.getInt("error") == 0) {
                    // success receives the whole decrypted body string, so the subclass parses it
                    // again itself.
                    success(sJson);
                } else if (jsonObject.getInt("error") == 2) {
                    if (isDialogFinish) {
                        DialogUtils.showDialogFinish(mContext, jsonObject.optString("msg"));
                    } else {
                        DialogUtils.showDialog(mContext, jsonObject.optString("msg"));
                    }
                } else if (jsonObject.optInt("error") == 3) {
                    // Logout waits for the dialog's callback, whereas error 1 logs out at once.
                    DialogUtils.showDialog(mContext, "提示", jsonObject.optString("msg"), new DialogUtils.OnCallBackListener() {
                        @Override
                        public void onCallBack() {
                            if (mContext instanceof V40ObvaVo168Activity) {
                                ((V40ObvaVo168Activity) mContext).logout();
                            } else if (mContext instanceof IMainInterface) {
                                ((IMainInterface) mContext).logout();
                            }
                        }
                    });
                } else if (jsonObject.optInt("error") == 4) {
                    // The code argument is always 0, both here and in the s 4 branch.
                    error4(jsonObject.optString("msg"), 0);
                } else if (jsonObject.optInt("error") == 666) {
                    //{ "title":"版本信息", "content":"", "url":"", "version":"", "type":0 }
                    if (mContext instanceof V40ObvaVo168Activity) {
                        String json2 = jsonObject.optString("data");
                        // An absent "data" field yields an empty string, for which Gson returns
                        // null, so the update step is skipped.
                        UpdateApkBean bean = new Gson().fromJson(json2, UpdateApkBean.class);
                        if (bean != null) {
                            ((V40ObvaVo168Activity) mContext).getUpdateApkUtil().responseResult(1, bean);
                        }
                    } else {
                        String json2 = jsonObject.optString("data");
                        UpdateApkBean bean = new Gson().fromJson(json2, UpdateApkBean.class);
                        if (bean != null) {
                            // Title, content and url are encoded. The other fields are inserted into
                            // the query as they are.
                            Router.start(mContext, "wellevio://openVersionCheck/appFouceUpdate?title=" + EncodeUtils.urlEncode(bean.getTitle()) + "&version="
                                    + bean.getVersion() + "&content=" + EncodeUtils.urlEncode(bean.getContent()) + "&url=" + EncodeUtils.urlEncode(bean.getUrl()) + "&type=" + bean.getType());
                        }
                    }

                }
            } else {


                // optInt returns 0 for a missing or non-numeric "s". A body with neither "error"
                // nor "s" therefore takes this logout branch.
                if (jsonObject.optInt("s") == 0) {
                    if (mContext instanceof V40ObvaVo168Activity) {
                        // SwitchAccountActivity is checked only inside the V40ObvaVo168Activity
                        // test. For it, addAccountLogin replaces logout, and the early return
                        // skips onFinish.
                        if (mContext instanceof SwitchAccountActivity) {
                            ((SwitchAccountActivity) mContext).addAccountLogin();
                            return;
                        }
                        ((V40ObvaVo168Activity) mContext).logout();
                    } else if (mContext instanceof IMainInterface) {
                        ((IMainInterface) mContext).logout();
                    }
                } else if (jsonObject.optInt("s") == 1) {

                    int t = jsonObject.optInt("t");
                    String c = jsonObject.optString("c");
                    // Example: {"s":1,"t":1,"c":"x"} calls error1("x") and shows no dialog. With
                    // "t":2 and isDialogFinish false, it shows "x" and then calls error2("x").
                    if (t == 1) {
                        error1(c);
                    } else {
                        if (isDialogFinish) {

                            DialogUtils.showDialogFinish(mContext, jsonObject.optString("c"));
                        } else {
                            DialogUtils.showDialog(mContext, jsonObject.optString("c"));
                            error2(jsonObject.optString("c"));
                        }
                    }

                } else if (jsonObject.optInt("s") == 2) {
                    success(sJson);
                } else if (jsonObject.optInt("s") == 3) {
                    DialogUtils.showDialog(mContext, "提示", jsonObject.optString("c"), new DialogUtils.OnCallBackListener() {
                        @Override
                        public void onCallBack() {
                            if (mContext instanceof V40ObvaVo168Activity) {
                                ((V40ObvaVo168Activity) mContext).logout();
                            } else if (mContext instanceof IMainInterface) {
                                ((IMainInterface) mContext).logout();
                            }
                        }
                    });
                } else if (jsonObject.optInt("s") == 4) {
                    error4(jsonObject.optString("c"), 0);
                } else if (jsonObject.optInt("s") == 5) {
                    //{ "title":"版本信息", "content":"", "url":"", "version":"", "type":0 }
                    if (mContext instanceof V40ObvaVo168Activity) {
                        // In this scheme the update payload is read from "l", and V40MainActivity
                        // gets its own update handler, which the error 666 path lacks.
                        String json2 = jsonObject.optString("l");
                        UpdateApkBean bean = new Gson().fromJson(json2, UpdateApkBean.class);
                        if (bean != null) {
                            ((V40ObvaVo168Activity) mContext).getUpdateApkUtil().responseResult(1, bean);
                        }
                    } else if (mContext instanceof V40MainActivity) {
                        String json2 = jsonObject.optString("l");
                        UpdateApkBean bean = new Gson().fromJson(json2, UpdateApkBean.class);
                        if (bean != null) {
                            ((V40MainActivity) mContext).getUpdateApkUtil().responseResult(1, bean);
                        }
                    } else {
                        String json2 = jsonObject.optString("l");
                        UpdateApkBean bean = new Gson().fromJson(json2, UpdateApkBean.class);
                        if (bean != null) {
                            Router.start(mContext, "wellevio://openVersionCheck/appFouceUpdate?title=" + EncodeUtils.urlEncode(bean.getTitle()) + "&version="
                                    + bean.getVersion() + "&content=" + EncodeUtils.urlEncode(bean.getContent()) + "&url=" + EncodeUtils.urlEncode(bean.getUrl()) + "&type=" + bean.getType());
                        }
                    }
                } else {
                    // Any other "s" value, such as 6, is treated as success.
                    success(sJson);
                }
            }
            // Reached after every branch except the SwitchAccountActivity return. If success or
            // another handler throws, the catch calls onFinish instead, so it still runs once.
            onFinish();
        } catch (Exception e) {
            e.printStackTrace();
            onFinish();
        }

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {

        super.onFailure(t, errorNo, strMsg);
        // hitLoading is not called on this path, so onFinish is the only hook a subclass gets for
        // a failed request.
        onFinish();
        ToastUtil.show(mContext, "网络连接失败");


    }

    /**
     * 成功回调
     *
     * @param s
     */
    public abstract void success(String s);

    /**
     * 圈圈消失
     */
    public abstract void hitLoading();


    /**
     * 错误回调
     *
     * @param s
     */
    protected void error1(String s) {

    }

    /**
     * 错误回调
     *
     * @param s
     */
    protected void error2(String s) {
    }

    /**
     * 重定向回调
     *
     * @param s
     */
    protected void error4(String s, int code) {
        // This default ignores both the message and the code. It opens the safety check page with
        // the stored cookie value and a request code from V40ObvaVo168Activity.
        SafetyCheckWebActivity.actionStart(mContext, 3, "", 1,
                Global
                        .getInstance().getCookie_u(), V40ObvaVo168Activity.REQUEST_CODE_TO_SAFETY_CHECK_ONLY);
    }

    /**
     * 回调结束
     */
    protected void onFinish() {
    }
}
