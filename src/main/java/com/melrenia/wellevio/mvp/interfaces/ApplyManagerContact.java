/*
 * Groups the contracts for uploading a licence image, submitting a manager application and loading
 * its details. The view supplies the inputs as strings and receives results as beans or a string.
 * Each model call reports through a DefaultModelListener.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.ApplyManagerDetailBean;
import com.melrenia.wellevio.bean.ComanyCerificationBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface ApplyManagerContact {
    interface IApplyManagerView extends IBaseView {
        String getPath();

        String getCompanyLicense();

        void uploadPicSuc(ComanyCerificationBean mBean);

        String getMangerPower();

        void applyManagerSuc(String m);

        void requestApplyManagerDetailSuc(ApplyManagerDetailBean mBean);
    }

    interface IApplyManagerModel extends IBaseModel {
        void uploadPic(String path, DefaultModelListener listener);

        /**
         * mangerPower comes before licence in the argument order.
         */
        void applyManager(String mangerPower, String licence, DefaultModelListener listener);

        void requestApplyManagerDetail(DefaultModelListener listener);
    }

    interface IApplyManagerPresenter {
        void handleUploadPic();

        void handleApplyManager();

        void handleRequestApplyManagerDetail();
    }
}
