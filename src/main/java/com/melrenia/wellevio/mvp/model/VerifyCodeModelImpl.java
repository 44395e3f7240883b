/*
 * Builds one request per verification or account action and posts it through NetWorkUtils.post,
 * then hands the reply to the caller's DefaultModelListener. Every request map carries a "c" group
 * ("login", "my" or "user") and an "m" action name, plus only those caller arguments that are
 * neither null nor empty. Each reply arrives in an anonymous DefaultAjaxCallBackString whose
 * overridden success calls complete on the same listener. Two methods first parse the JSON with
 * Gson into a bean, while all the others pass the raw response string on. The class keeps no state
 * between calls apart from the TAG constant, so it imposes no call order, and results come back
 * only through the listener, never as return values.
 */
package com.melrenia.wellevio.mvp.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrenia.wellevio.bean.LoginBean;
import com.melrenia.wellevio.bean.NewVerifyBean;
import com.melrenia.wellevio.mvp.base.DefaultAjaxCallBackString;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.interfaces.VerifyCodeContact;
import com.melrenia.wellevio.utils.LogUtil;
import com.melrenia.wellevio.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeModelImpl implements VerifyCodeContact.IVerifyCodeModel {
    /**
     * Log tag for the "login" group methods, which write each raw response at info level before
     * handing it on; the "my" and "user" group methods do not log.
     */
    private final static String TAG = "VerifyCodeModelImpl";

    @Override
    public void getNewVerify(String name, final DefaultModelListener defaultmodelListener) {
        // The "c" and "m" entries name the group and action this request targets; every method
        // sets both before adding any optional field.
        Map<String, Object> map = new HashMap<>();
        map.put("c", "login");
        map.put("m", "GetNewVerify");

        // TextUtils.isEmpty is true for both null and "", so either one leaves the "name" key out
        // of the request entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        // The listener goes to the callback's constructor and is also captured as a final
        // variable, so success can call complete on the same object; only success is overridden
        // here.
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultmodelListener) {
            @Override
            public void success(String strMsg) {
                LogUtil.i(TAG, strMsg);

                try {
                    // Gson maps the JSON fields onto NewVerifyBean; if the body cannot be parsed
                    // as that type, fromJson throws, the catch prints the trace, and complete is
                    // not reached from this path.
                    NewVerifyBean bean = new Gson().fromJson(strMsg, NewVerifyBean.class);

                    defaultmodelListener.complete(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Sends up to four optional fields; for example token "abc", sessionId null, sig "" and name
     * "x" produce a map holding only c, m, token and name.
     */
    @Override
    public void getLoginVerify(String token, String sessionId, String sig, String name, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "login");
        map.put("m", "LoginVerify");

        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }

        if (!TextUtils.isEmpty(sessionId)) {
            // The parameter sessionId is sent under the all-lowercase key "sessionid", here and in
            // every other method that takes it.
            map.put("sessionid", sessionId);
        }

        if (!TextUtils.isEmpty(sig)) {
            map.put("sig", sig);
        }

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {
                LogUtil.i(TAG, strMsg);

                try {

                    // The raw response string is passed on unparsed, and any exception thrown by
                    // complete is caught and ignored here without being printed.
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Same optional token, sessionid, sig and name fields as getLoginVerify; only the "m" value
     * differs, and here an exception from complete is printed.
     */
    @Override
    public void getLoginVerifyVoice(String token, String sessionId, String sig, String name, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "login");
        map.put("m", "LoginVerifyVoice");

        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }

        if (!TextUtils.isEmpty(sessionId)) {
            map.put("sessionid", sessionId);
        }

        if (!TextUtils.isEmpty(sig)) {
            map.put("sig", sig);
        }

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {
                LogUtil.i(TAG, strMsg);

                try {
                    // The listener receives the response text as is; turning it into a bean is
                    // left to whoever handles complete.
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the name together with the code the user typed in and expects a login reply that is
     * parsed into a LoginBean.
     */
    @Override
    public void postLoginByVerify(String name, String verify, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "login");
        map.put("m", "LoginByVerify");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        if (!TextUtils.isEmpty(verify)) {
            map.put("verify", verify);
        }

        // This is the only request in the class that passes true as a second constructor argument
        // to DefaultAjaxCallBackString; every other method uses the one-argument form.
        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener, true) {
            @Override
            public void success(String strMsg) {
                LogUtil.i(TAG, strMsg);

                try {
                    // Gson fills a LoginBean from the reply; if parsing throws, the trace is
                    // printed and complete is not called, so the listener hears nothing from this
                    // success path.
                    LoginBean bean = new Gson().fromJson(strMsg, LoginBean.class);

                    defaultModelListener.complete(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds a fifth optional field on top of the four that getLoginVerify sends, so a fully filled
     * call produces seven map entries.
     */
    @Override
    public void getFirstDeviceDoVerify(String token, String sessionId, String sig,String name,String u, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "login");
        map.put("m", "FirstDeviceVerify");

        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }

        if (!TextUtils.isEmpty(sessionId)) {
            map.put("sessionid", sessionId);
        }

        if (!TextUtils.isEmpty(sig)) {
            map.put("sig", sig);
        }

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        // The lower-case parameter u is sent under the upper-case key "U"; the same key is used in
        // every method that takes u.
        if (!TextUtils.isEmpty(u)) {
            map.put("U", u);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {
                LogUtil.i(TAG, strMsg);

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Identical parameter handling to getFirstDeviceDoVerify; only the "m" value differs.
     */
    @Override
    public void getFirstDeviceDoVerifyVoice(String token, String sessionId, String sig,String name,String u, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "login");
        map.put("m", "FirstDeviceVerifyVoice");

        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }

        if (!TextUtils.isEmpty(sessionId)) {
            map.put("sessionid", sessionId);
        }

        if (!TextUtils.isEmpty(sig)) {
            map.put("sig", sig);
        }

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        if (!TextUtils.isEmpty(u)) {
            map.put("U", u);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {
                LogUtil.i(TAG, strMsg);

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends name, the typed verify code and U, each only when non-empty, and passes the raw reply
     * on without parsing it.
     */
    @Override
    public void postFirstDeviceDoVerify(String name, String verify,String u, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "login");
        map.put("m", "FirstDeviceDoVerify");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        if (!TextUtils.isEmpty(verify)) {
            map.put("verify", verify);
        }

        if (!TextUtils.isEmpty(u)) {
            map.put("U", u);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {
                LogUtil.i(TAG, strMsg);

                try {

                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same four optional fields as getLoginVerify but aimed at the "getPwd" action, with the reply
     * passed on as a string.
     */
    @Override
    public void getPWDVerifyCode(String token, String sessionId, String sig, String name, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "login");
        map.put("m", "getPwd");

        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }

        if (!TextUtils.isEmpty(sessionId)) {
            map.put("sessionid", sessionId);
        }

        if (!TextUtils.isEmpty(sig)) {
            map.put("sig", sig);
        }

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {
                LogUtil.i(TAG, strMsg);

                try {

                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same parameter handling as getPWDVerifyCode; only the "m" value differs.
     */
    @Override
    public void getPWDVerifyVoice(String token, String sessionId, String sig, String name, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "login");
        map.put("m", "getPwdVoice");

        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }

        if (!TextUtils.isEmpty(sessionId)) {
            map.put("sessionid", sessionId);
        }

        if (!TextUtils.isEmpty(sig)) {
            map.put("sig", sig);
        }

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {
                LogUtil.i(TAG, strMsg);

                try {

                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the other methods, this one always sends an extra "type" field besides the optional
     * name and verify.
     */
    @Override
    public void checkPWDVerify(String name, String verify, int type, final DefaultModelListener defaultModelListener) {
        Map map = new HashMap();
        map.put("c", "login");
        map.put("m", "checkVerify");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        if (!TextUtils.isEmpty(verify)) {
            map.put("verify", verify);
        }

        // type is sent even when zero or negative, converted by string concatenation; for example
        // 2 becomes "2" and -1 becomes "-1".
        map.put("type", type + "");

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {
                LogUtil.i(TAG, strMsg);

                try {

                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * First of the "my" group requests, which use "my" as the "c" value and hand the raw reply to
     * the listener without logging it.
     */
    @Override
    public void reportVerify(String name, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "reportVerify");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    // The reply is forwarded unparsed; any exception from complete is caught and
                    // printed so it does not propagate into the network callback.
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same single optional name field as reportVerify; only the "m" value differs.
     */
    @Override
    public void bookVerify(String name, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "bookVerify");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Mirrors reportVerify with a different "m" value; name is the only optional field.
     */
    @Override
    public void reportVerifyVoice(String name, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "reportVerifyVoice");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Mirrors bookVerify with a different "m" value; name is the only optional field.
     */
    @Override
    public void bookVerifyVoice(String name, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "bookVerifyVoice");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the name and the code the user entered, each only if non-empty, so a call with both
     * empty reaches the server with just c and m.
     */
    @Override
    public void reportCheckVerify(String name, String verify, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "reportCheckVerify");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(verify)) {
            map.put("verify", verify);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same name and verify handling as reportCheckVerify, aimed at the "bookCheckVerify" action.
     */
    @Override
    public void bookCheckVerify(String name, String verify, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "bookCheckVerify");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(verify)) {
            map.put("verify", verify);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends only the optional name; the listener parameter is used under its own spelling both in
     * the constructor and in success.
     */
    @Override
    public void payPwdVerify(String name, final DefaultModelListener defaulyModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "ForgetSafePwdVerify");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaulyModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaulyModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as payPwdVerify except for the "m" value.
     */
    @Override
    public void payPwdVerifyVoice(String name, final DefaultModelListener defaulyModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "ForgetSafePwdVerifyVoice");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaulyModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaulyModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends name and verify, each only when non-empty, and forwards the raw reply.
     */
    @Override
    public void payPwdCheckVerify(String name, String verify, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "ForgetSafePwdCheckVerify");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        if (!TextUtils.isEmpty(verify)) {
            map.put("verify", verify);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Single optional name field, "my" group, raw reply forwarded to the listener.
     */
    @Override
    public void cancleInfoVerify(String name, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "CancelUserVerify");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as cancleInfoVerify except for the "m" value.
     */
    @Override
    public void cancleInfoVerifyVoice(String name, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "CancelUserVerifyVoice");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the name and the entered code, each only when non-empty, and forwards the raw reply.
     */
    @Override
    public void cancleInfoCheckVerify(String name, String verify, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "CancelUserCheckVerify");

        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }

        if (!TextUtils.isEmpty(verify)) {
            map.put("verify", verify);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses the "user" group; the new password and the verify code are each optional at this level.
     */
    @Override
    public void setPwdCheckVerify(final String pwd, String verify, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "setPwd");

        // The same pwd value goes under both newPwd and newPwd2 inside one check, so the two keys
        // are either both present and equal or both absent.
        if (!TextUtils.isEmpty(pwd)) {
            map.put("newPwd", pwd);
            map.put("newPwd2", pwd);
        }

        if (!TextUtils.isEmpty(verify)) {
            map.put("verify", verify);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends up to five optional fields under snake_case keys; for example a call with only
     * bankCard and verify filled sends c, m, bank_card and verify.
     */
    @Override
    public void bankCardCheckVerify(String bankTel,String verify,String bankCard,String ownerName,String bankName, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "BankCardAdd");

        if (!TextUtils.isEmpty(bankTel)) {
            map.put("bank_tel", bankTel);
        }

        if (!TextUtils.isEmpty(verify)) {
            map.put("verify", verify);
        }

        if (!TextUtils.isEmpty(bankCard)) {
            map.put("bank_card", bankCard);
        }

        if (!TextUtils.isEmpty(ownerName)) {
            map.put("owner_name", ownerName);
        }

        if (!TextUtils.isEmpty(bankName)) {
            map.put("bank_name", bankName);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends no caller strings at all; the only variable field is verify_type, chosen from the
     * boolean.
     */
    @Override
    public void setPwdVerify(boolean bool, final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "getSetPwdVerify");

        // The ternary yields a char that is boxed to a Character in the map, so true puts '1' and
        // false puts '0', not a String or an int.
        map.put("verify_type", bool ? '1' : '0');

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the optional phone under the key "phone" and forwards the raw reply.
     */
    @Override
    public void bankCardVerifyVoice(String phone,final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "AddBankCardVerifyVoice");

        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as bankCardVerifyVoice except for the "m" value; an empty or null phone sends only c
     * and m.
     */
    @Override
    public void bankCardVerify(String phone,final DefaultModelListener defaultModelListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "AddBankCardVerify");

        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }

        NetWorkUtils.post("", map, new DefaultAjaxCallBackString(defaultModelListener) {
            @Override
            public void success(String strMsg) {

                try {
                    defaultModelListener.complete(strMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
