/*
 * Groups the contracts for the company certification form. The view exposes getters and setters
 * for company id, name, job, address and detail, plus region codes and a business-card image path.
 * The model checks the name against the company id and region, looks up matching companies, saves
 * the form, loads the saved info and fetches image URLs. Results return to the view as beans, a
 * list for a pop-up, or messages.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.ComanyCerificationBean;
import com.melrenia.wellevio.bean.CompanyCerificationBean;
import com.melrenia.wellevio.bean.CompanyInfoBean;
import com.melrenia.wellevio.bean.CompanyLegalBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

import java.util.List;

/**
 * desc:CompanyCerificationContact
 */
public interface CompanyCerificationContact {

    interface ICompanyCerificationView extends IBaseView {
        String getCompanyId();

        /**
         * The form fields have setters as well as getters, so results can be written back into the
         * view.
         */
        void setCompanyId(String companyId);

        String getCompanyName();

        void setCompanyName(String companyName);

        String getCompanyJob();

        String getCompanyAddress();

        void setCompanyAddress(String companyAddress);

        String getAddressDetail();

        void setAddressDetail(String addressDetail);

        void setCompanyJob(String companyJob);

        String getCompanyBusinessCardPath();

        String getProvinceCode();

        String getCityCode();

        String getRegionCode();

        void showErroToast(String message);

        /**
         * Receives the nested LBean of CompanyLegalBean, not the outer bean.
         */
        void showCompanyNameLegal(CompanyLegalBean.LBean baseBean);

        /**
         * Receives the candidate companies as a List of CompanyInfoBean for the pop-up.
         */
        void showCompanyPopWindow(List<CompanyInfoBean> list);

        void setUserInfoSuccess(String message);

        void showUserInfo(CompanyCerificationBean mBean);

        /**
         * filesCode comes back with the bean, in the same int form that handleImageUrl and
         * getImageUrl accept.
         */
        void showImageUrl(ComanyCerificationBean mBean, int filesCode);
    }

    interface ICompanyCerificationPresenter {

        void handleCompanyNameLegal();

        void handleCompanyInfo();

        void handleSetInfo();

        void handleUserInfo();

        void handleImageUrl(String fileName, int filesCode);
    }

    interface ICompanyCerificationModel extends IBaseModel {

        /**
         * The check takes the company id with the province and city codes, but not the region
         * code.
         */
        void getCompanyNameLegal(String companyID, String provCode, String cityCode, DefaultModelListener listener);

        void getCompanyInfo(String companyName, DefaultModelListener listener);

        /**
         * Takes nine strings; the order lists area_code before city_code, so positional callers
         * must follow it.
         */
        void setInfo(String cpy_id, String cpy_p_name, String cpy_p_job, String province_code, String area_code, String city_code, String cpy_address, String cpy_address_detail, String cpy_bus_card_img, DefaultModelListener listener);

        void getUserInfo(DefaultModelListener listener);

        /**
         * fileName and filesCode pass through unchanged from the presenter's handleImageUrl.
         */
        void getImageUrl(String fileName, int filesCode, DefaultModelListener listener);

    }

}
