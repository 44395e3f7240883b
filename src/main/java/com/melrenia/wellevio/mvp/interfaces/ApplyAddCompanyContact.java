/*
 * Groups the contracts for applying to add a company and for checking the status of that
 * application. The model takes the six form strings and a DefaultModelListener. The view receives
 * either a string result or a parsed ApplyAddCompanyResultBean.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.ApplyAddCompanyResultBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface ApplyAddCompanyContact {
    /**
     * view层
     */
    interface IAddCompanyView extends IBaseView {
        void setMyCompanyApplyResult(String path);

        void showCompanyApplyResult(ApplyAddCompanyResultBean mBean);
    }

    /**
     * model层
     */
    interface IAddCompanyModel extends IBaseModel {
        /**
         * The argument order is name, address, type, phone, address_detail, then remark; the
         * presenter's handler takes the same order.
         */
        void applyAddCompany(String name, String address, String type, String phone, String address_detail, String remark, DefaultModelListener listener);

        void companyApplyStatus(DefaultModelListener listener);
    }

    /**
     * presenter层
     */
    interface IAddCompanyPresenter {
        void  handleApplyAddCompany(String name, String address, String type, String phone, String address_detail, String remark);

        void handleCompanyApplyStatus();

    }
}
