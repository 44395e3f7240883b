/*
 * Defines the contracts for resetting a password. The view supplies the number, the verification
 * code and the password entered twice. The model sends all four to updatePWD, and the result comes
 * back as a String through updatePWDSuccessfully.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface FindPWDContact {
    //内部接口
    interface IFindPWDModel extends IBaseModel {
        //修改密码
        void updatePWD(String name, String verify, String pwd, String pwd2, DefaultModelListener result);
    }

    interface IFindPWDView extends IBaseView {
        //号码
        String getName();
        //验证码
        String getVerify();
        //密码
        String getPWD();
        //确认密码
        String getPWD2();
        //修改密码成功
        void updatePWDSuccessfully( String data);

    }
    //P层
    interface IFindPWDPresenter {
        //找回密码
        void handleFindPWD();

    }

}
