/*
 * Defines the contracts for payment-password work: checking a bank card number when the password
 * is forgotten, checking the current password before a change, and setting the password with a
 * confirmation and a code. The presenter receives these inputs as arguments. The view offers only
 * one success callback and one error callback for all three flows.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface PayPwdContact {

    interface IPayPwdModel extends IBaseModel{
        //忘记支付密码检查银行卡号
        void forgetSafePwdCheckCardNum(String card_num,DefaultModelListener cardNumListener);
        //修改支付密码检查支付密码
        void editSafePwdCheckPwd(String pay_psw,DefaultModelListener payPwdListener);
        //设置支付密码 与修改支付密码 验证接口统一
        void setPwd(String pay_psw,String pay_psws,String verifycode,DefaultModelListener setPwdListener);
    }

    interface IPayPwdView extends IBaseView{
        //成功
        void setSuccess(String success);
        //数据获取失败
        void erro(String err);
    }

    interface IPayPwdPresenter{
        //忘记支付密码检查银行卡号
        void handleForgetSafePwdCheckCardNum(String card_num);
        //修改支付密码检查支付密码
        void handleEditSafePwdCheckPwd(String pay_psw);
        //设置支付密码 与修改支付密码 验证接口统一
        void handleSetPwd(String pay_psw,String pay_psws,String verifycode);


    }
}
