/*
 * Defines the contracts for checking a phone number. The view supplies the number through
 * getPhone, the model checks it with verifyPhone, and the result comes back as a String.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface InputPhoneContact {
    //内部接口
    interface IInputPhoneModel extends IBaseModel {
        void verifyPhone(String phone, DefaultModelListener result);
    }

    interface IInputPhoneView extends IBaseView {
        String getPhone();

        void verifyPhoneSuccessfully( String data);

    }
    //P层
    interface IInputPhonePresenter {
        //校验手机号
        void handleVerifyPhone();

    }

}
