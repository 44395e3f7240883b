/*
 * Groups the contracts for requesting the admin authorization book; the result reaches the view as
 * an ApplyManagerDownloadBean.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.ApplyManagerDownloadBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

/*============================
*DESC 下载授权书
============================*/
public interface ApplyManagerDownContact {
    /**
     * view层
     */
    interface IApplyManagerDownView extends IBaseView {
        void requestAdminAuthBookSuc(ApplyManagerDownloadBean mBean);
    }

    /**
     * model层
     */
    interface IApplyManagerDownModel extends IBaseModel {
        /**
         * Takes only the listener; the request carries no arguments from the view.
         */
        void requestAdminAuthBook(DefaultModelListener listener);
    }

    /**
     * presenter层
     */
    interface IApplyManagerDownPresenter {
        void handleRequestAdminAuthBook();
    }
}
