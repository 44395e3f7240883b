/*
 * Defines the contracts for loading the counties of a city. The view supplies the city id through
 * getCityId, the model fetches the list with getCountyList, and the view receives a list of
 * RegisterCountyBean.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.RegisterCountyBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

import java.util.List;

public interface RegisterCountyContact {
    //内部接口
    interface IRegisterCountyModel extends IBaseModel {
        //获取接口地区
        void getCountyList(String cityid,DefaultModelListener countyListListener);

    }

    interface IRegisterCountyView extends IBaseView {
        //获取接口地区 参数
        String getCityId();
        void getCountyListSuccessfully(List<RegisterCountyBean> data);



    }
    //P层
    interface IRegisterCountyPresenter {

        void handleCountyList();
    }

}
