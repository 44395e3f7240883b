/*
 * Holds the contracts for the car-source screens. Three presenter interfaces each take a
 * CarSourceParamsBean. One model interface runs the matching requests. Two view interfaces receive
 * either a CarSourceBean or a list of FilterBean cities. A presenter calls the model, and the
 * completion of a DefaultModelListener hands the parsed result to a view.
 */
package com.melrenia.wellevio.business.cararea.mvp;

import com.melrenia.wellevio.business.cararea.bean.CarSourceBean;
import com.melrenia.wellevio.business.cararea.bean.CarSourceParamsBean;
import com.melrenia.wellevio.business.cararea.bean.FilterBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

import java.util.List;

public interface DiscountCarListContact {

    interface IDiscountCarListPresenter {
        /**
         * 获取打折/整车列表信息
         */
        void getDiscountCarInfo(CarSourceParamsBean paramsBean);
    }

    interface IBusinessCarPresenter {
        /**
         * 获取商家车源列表信息
         */
        void getBusinessCar(CarSourceParamsBean paramsBean);
    }

    interface IDiscountCarCitiesPresenter {
        /**
         * 获取打折/整车城市列表
         */
        void getDiscountCarCities(CarSourceParamsBean paramsBean);
    }

    /**
     * A single model serves all three requests, and each call reports its result through the given
     * listener rather than by a return value.
     */
    interface IGetSelectCarModel extends IBaseModel {
        /**
         * 获取整车列表
         */
        void getDiscountCarInfo(CarSourceParamsBean paramsBean, DefaultModelListener listener);

        /**
         * 获取商家车源列表
         */
        void getBusinessCarInfo(CarSourceParamsBean paramsBean, DefaultModelListener listener);

        /**
         * 获取打折/整车城市列表
         */
        void getDiscountAreaCity(CarSourceParamsBean paramsBean, DefaultModelListener listener);
    }

    interface DiscountCarView extends IBaseView {

        void showDiscountCar(CarSourceBean carbean);
    }

    interface DiscountCarCityView extends IBaseView {

        void showDiscountCarCity(List<FilterBean> cities);
    }
}
