package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.LoginBean;
import com.melrenia.wellevio.bean.NewVerifyBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

/**
 * One contract covers every SMS and voice code flow: login, first-device login, password reset,
 * bank card binding, unbinding, pay password, report-loss filing and booking. Each voice request
 * has the same parameters as its text twin.
 */
public interface VerifyCodeContact {
    //内部接口
    interface IVerifyCodeModel extends IBaseModel {
        /**
         * Takes only the phone. Its result type matches the NewVerifyBean that
         * getNewVerifySuccessfully receives.
         */
        void getNewVerify(String phone, DefaultModelListener result);
        //获取修改密码校验码
        void getPWDVerifyCode(String phone,String verify, String sessionId, String sig,DefaultModelListener result);
        //获取修改密码校验码 语音版
        void getPWDVerifyVoice(String phone,String verify, String sessionId, String sig,DefaultModelListener result);
        //上传登陆 手机 密码 sessionid signature 登陆
        void getLoginVerify(String pnone, String pwd, String sessionid, String signature, DefaultModelListener loginVerifyListener);
        //上传登陆 手机 密码 sessionid signature 登陆 语音版
        void getLoginVerifyVoice(String pnone, String pwd, String sessionid, String signature, DefaultModelListener loginVerifyListener);
        //验证首登设备请求验证码
        void getFirstDeviceDoVerify(String pwd, String verify, String signature, String sig, String token, DefaultModelListener result);
        /**
         * Voice twin of getFirstDeviceDoVerify, with identical parameters.
         */
        void getFirstDeviceDoVerifyVoice(String pwd, String verify, String signature, String sig, String token, DefaultModelListener result);

        //验证首登设备 提交验证码 post
        void postFirstDeviceDoVerify(String phone, String pwd, String verify, DefaultModelListener result);

        //验证码登陆 post
        void postLoginByVerify(String phone, String verify, DefaultModelListener verifyCodeListener);

        //绑定银行卡请求验证码接口
        void bankCardVerify(String phone, DefaultModelListener verifyCodeListener);

        //绑定银行卡请求验证码接口
        void bankCardVerifyVoice(String phone, DefaultModelListener verifyCodeListener);

        //获取修改密码校验码
        void checkPWDVerify(String phone, String verify, int type, DefaultModelListener result);

        //绑定银行卡校验验证码接口(新手机号)
        void bankCardCheckVerify(String phone, String verify, String bank_card, String owner_name, String bank_name, DefaultModelListener result);

        //车行安全中心-解绑  获取校验码
        void cancleInfoVerify(String phone, DefaultModelListener cancleInfoVerifyListener);
        //车行安全中心-解绑  获取校验码 语音版
        void cancleInfoVerifyVoice(String phone, DefaultModelListener cancleInfoVerifyListener);
        //车行安全中心-解绑  校验验证码
        void cancleInfoCheckVerify(String phone, String verify, DefaultModelListener cancleInfoCheckVerifyListener);
        //设置支付密码 - 需要校验手机获取短信验证码
        void payPwdVerify(String phone, DefaultModelListener verifyCodeListener);
        //设置支付密码 - 需要校验手机获取短信验证码 语音版
        void payPwdVerifyVoice(String phone, DefaultModelListener verifyCodeListener);
        //支付密码校验验证码
        void payPwdCheckVerify(String phone, String verify, DefaultModelListener payPwdCheckVerifyListener);
        //挂失备案 - 获取校验码
        void reportVerify(String phone, DefaultModelListener reportVerifyListener);
        //挂失备案 - 获取校验码 语音版
        void reportVerifyVoice(String phone, DefaultModelListener reportVerifyListener);
        //挂失备案 校验验证码
        void reportCheckVerify(String phone, String verify, DefaultModelListener reportCheckVerifyListener);

        //获取预定车辆
        void bookCheckVerify(String phone, String verify, DefaultModelListener bookCheckVerifyListener);
        //获取预定车辆
        void bookVerifyVoice(String phone, DefaultModelListener bookVerifyListener);
        //获取预定车辆
        void bookVerify(String phone, DefaultModelListener verifyCodeListener);

        //设置支付密码
        void setPwdVerify(boolean isSetPwd, DefaultModelListener setPwdVerifyListener);

        //设置支付密码
        void setPwdCheckVerify(String phone, String verify, DefaultModelListener result);


    }

    /**
     * Every presenter method except handleSetPwdVerify takes no arguments. Phone, password, code,
     * session, sig, token and bank card values are therefore read from these getters.
     */
    interface IVerifyCodeView extends IBaseView {
        /**
         * Matches the sessionId or sessionid parameter of the password-reset and login code
         * requests.
         */
        String getSessionid();

        /**
         * Matches the sig parameter taken by the password-reset code requests and the first-device
         * code requests.
         */
        String getSig();

        String getU();

        /**
         * The only password getter on this view. It matches the pwd parameter of the login and
         * first-device calls.
         */
        String getPwd();

        /**
         * Receives a NewVerifyBean. loginByVerifySuccessfully receives a LoginBean, and every
         * other callback here receives a String.
         */
        void getNewVerifySuccessfully(NewVerifyBean data);

        /**
         * Only the first-device code requests take a token parameter.
         */
        String getToken();
        //忘记密码
        void getPWDVerifyCodeSuccessfully(String data);

        //获取修改密码校验码 语音版
        void getPWDVerifyVoiceSuccessfully(String data);

        //绑定银行卡部分  获得银行卡姓名
        String getOwner_name();
        //绑定银行卡部分  获得开户行
        String getBank_name();
        //绑定银行卡部分  获得银行卡号
        String getBank_card();

        //获取修改密码校验码
        void checkPWDVerifySuccessfully(String verifyCodeBean);

        //绑定银行卡请求验证码接口
        void bankCardVerifySuc(String data);
        //绑定银行卡锚点校验码 语音版
        void bankCardVerifyVoiceSuc(String data);

        //绑定银行卡校验验证码接口(新手机号)
        void bankCardCheckVerifySuc(String data);

        //姓名参数
        String getName();

        //验证码登陆 post
        void loginByVerifySuccessfully(LoginBean bean);
        //登陆 post
        void loginVerifySuccessfully(String data);
        //登陆 post
        void loginVerifyVoiceSuccessfully(String data);

        //验证首登设备 提交验证码成功
        void firstDeviceDoVerifySuccessfully(String data);
        //验证首登设备 请求验证码成功
        void firstDeviceVerifySuccessfully(String data);
        //验证首登设备 请求验证码成功 语音版
        void firstDeviceVerifyVoiceSuccessfully(String data);

        //车行安全中心-解绑  获取校验码
        void cancleInfoVerifySuc(String cancleInfoVerifyBean);

        //车行安全中心-解绑  获取校验码 语音版
        void cancleInfoVerifyVoiceSuc(String cancleInfoVerifyBean);

        //车行安全中心-解绑  校验验证码
        void cancleInfoCheckVerifySuc(String bindDataBean);


        //设置支付密码 - 需要校验手机获取短信验证码
        void payPwdVerifySuc(String payPwdVerify);

        //设置支付密码 - 需要校验手机获取短信验证码 语音版
        void payPwdVerifyVoiceSuc(String payPwdVerify);

        //支付密码校验验证码
        void payPwdCheckVerifySuc(String payPwdCheckVerify);

        /**
         * Success callback for the text-message report-loss code request.
         */
        void reportVerifySuc(String reportVerify);

        /**
         * Success callback for the voice report-loss code request.
         */
        void reportVerifyVoiceSuc(String reportVerify);
        //挂失备案 和设置支付密码 -  校验验证码  参数
        String getVerify();
        //挂失备案 - 校验验证码
        void reportCheckVerifySuc(String reportCheckVerify2);

        /**
         * setPwdVerify takes only the isSetPwd flag and no phone, unlike the other code requests.
         */
        void setPwdVerifySuc(String setPwdVerify);
        //设置支付密码
        void setPwdCheckVerifySuc(String data);

    }
    //P层
    interface IVerifyCodePresenter {

        /**
         * Same name as the entry method in SafetyCheckContact, which pairs with getNewVerify
         * there.
         */
        void handleInputPhone();

        //密码登陆
        void handleLoginVerify();
        //密码登陆 语音版
        void handleLoginVerifyVoice();

        //验证码登陆
        void handleLoginByVerify();
        //验证首登设备请求验证码
        void handleFirstDeviceDoVerify();
        //验证首登设备请求验证码 语音版
        void handleFirstDeviceVerifyVoice();

        //首登设备 - 验证get
        void handleFirstDeviceVerify();

        //绑定银行卡  获取短信验证码
        void handleBankCardVerify();

        //绑定银行卡  获取短信验证码 语音版
        void handleBankCardVerifyVoice();

        //修改密码  获取短信验证码
        void handleCheckPWDVerify();

        //忘记密码  获取短信验证码
        void handlePWDVerifyCode();
        //忘记密码  获取短信验证码 语音版
        void handlePWDVerifyVoice();



        //绑定银行卡部分  获取校验码
        void handleBankCardCheckVerify();

        //车行安全中心-解绑  获取校验码
        void handleCancleInfoVerify();

        //车行安全中心-解绑  获取校验码 语音版
        void handleCancleInfoVerifyVoice();

        //车行安全中心-解绑  校验验证码
        void handleCancleInfoCheckVerify();

        //设置支付密码  获取短信验证码
        void handlePayPwdVerify();

        //设置支付密码  - 语音短信验证码
        void handlePayPwdVerifyVoice();

        //设置支付密码 - 校验验证码
        void handlePayPwdCheckVerify();

        //挂失备案 - 获取校验码
        void handleReportVerify();

        //挂失备案 - - 语音版
        void handleReportVerifyVoice();

        //挂失备案 - 校验验证码
        void handleReportCheckVerify();

        //预定车辆  获取短信验证码
        void handleBookVerify();
        /**
         * Voice counterpart of handleBookVerify, matching bookVerifyVoice in the model.
         */
        void handleBookVerifyVoice();
        //预定车辆  校验
         void handleBookCheckVerify();

        /**
         * The only presenter method with an argument. Its boolean matches setPwdVerify's isSetPwd
         * parameter.
         */
        void handleSetPwdVerify(boolean isSetPwd);

        /**
         * setPwdCheckVerify needs a phone and a code. The code getter on the view is getVerify.
         */
        void handleSetPwdCheck();
    }

}
