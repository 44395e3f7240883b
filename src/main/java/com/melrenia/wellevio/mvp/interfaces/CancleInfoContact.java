/*
 * Groups the contracts for checking whether an account can be cancelled and for submitting the
 * cancellation. Both results reach the view as a CancleInfoBean. The submit call passes tel, name
 * and desc in that order.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.CancleInfoBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

/**
 * desc:CancleInfoContact
 */
public interface CancleInfoContact {

    interface ICancleInfoView extends IBaseView {

        /**
         * Receives the check result, before any submission.
         */
        void checkCancelUserSuc(CancleInfoBean dataBean);

        void cancelUserSubmitSuc(CancleInfoBean dataBean);
    }

    interface ICancleInfoPresenter {

        void handleCancelUserSubmit(String tel, String name, String desc);

        void handleCheckCancelUser();
    }

    interface ICancleInfoModel extends IBaseModel {
        /**
         * 客户申请注销检测接口
         */
        void checkCancelUser(DefaultModelListener listener);

        /**
         * 提交注销申请
         */
        void cancelUserSubmit(String tel, String name, String desc, DefaultModelListener listener);
    }
}
