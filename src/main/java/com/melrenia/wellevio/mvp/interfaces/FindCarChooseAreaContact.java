/*
 * Defines the model, view and presenter contracts for choosing provinces on a buy request. Model
 * calls report back through a DefaultModelListener. The presenter's handle methods take no
 * arguments, so their inputs come from view getters.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.FindCarChooseAreaBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

import java.util.List;

public interface FindCarChooseAreaContact {
    interface FindCarChooseAreaModel extends IBaseModel{
        //获取省
        void getProvinceForFindCar(DefaultModelListener modelListener);
        //修改省
        void editBuyMsgProvince(String key, DefaultModelListener modelListener);
    }
    interface FindCarChooseAreaView extends IBaseView{

        //修改求购信息 选择的省
        String getProviceIds();


        /**
         * Callback for a finished getProvinceForFindCar request. The province edit result arrives
         * separately, as a plain String.
         */
        void getProvinceForFindCarSuccess(List<FindCarChooseAreaBean> findCarChooseAreaBean);

        void editBuyMsgProvinceSuccess(String bean);
    }
    interface FindCarChooseAreaPresenter {

        //获取省
        void handleProvinces();
        //修改省
        void handleEditBuyMsgProvince();
    }

}
