/*
 * Defines the contracts for a picker of car data: brands, series, models, warehouse locations,
 * body states and plate-registration types. Each presenter handler takes no arguments and pairs
 * with one model call and one view show method. The brand, series, model and warehouse calls carry
 * the int type from getType. The series, model and warehouse calls also need codes that the view
 * supplies.
 */
package com.melrenia.wellevio.mvp.interfaces;

import com.melrenia.wellevio.bean.BrandSystemBean;
import com.melrenia.wellevio.bean.CarModelBean;
import com.melrenia.wellevio.bean.CarSeriesBean;
import com.melrenia.wellevio.bean.CarStateBean;
import com.melrenia.wellevio.bean.CarWareHouseBean;
import com.melrenia.wellevio.bean.PeriodBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

import java.util.List;

/**
 * Body state arrives as one CarStateBean, while every other result arrives as a list. The status
 * and period calls take no parameters.
 */
public interface SelectBrandSystemContact {
    //内部接口
    interface ISelectBrandSystemModel extends IBaseModel {
        //当列表类型type为1（品牌）的时候 选择车品牌内容  当列表类型type为2（系列）的时候 获取车系列表内容 当列表类型type为3（车款）的时候 获取车型列表内容
        void getBrandList(int type,DefaultModelListener brandListListener);

        //获取车系列表内容
        void getSeriesList(int type, String brandCode, DefaultModelListener seriesListListener);

        //获取车型列表内容
        void getModelList(int type, String brandCode, String seriesCode, DefaultModelListener brandCarTypeListListener);

        //仓库地点
        void getCarWareHouseList(int type, String brandCode, DefaultModelListener carWareHousesListener);

        //获取车身状态接口
        void getCarStatusList(DefaultModelListener carStatusListener);

        //获取上牌照类型列表
        void getCarPeriodList(DefaultModelListener periodListListener);
    }

    /**
     * getType returns the int list type that the model calls take, while getListType returns a
     * String. The brand code from getBrandCodeDialog feeds getSeriesList, getModelList and
     * getCarWareHouseList. The series code from getSeriesCodeDialog feeds only getModelList.
     */
    interface ISelectBrandSystemView extends IBaseView {
        //列表类型type
        int getType();
        //获取车系列表内容 参数
        String getBrandCodeDialog();
        //获取车型列表内容 参数
        String getSeriesCodeDialog();
        //列表type类型区分
        String getListType();
        //当列表类型type为1（品牌）的时候 获取车品牌内容
        void showBrandList(List<BrandSystemBean> brandsBean);
        //当列表类型type为2（系列）的时候 获取车系列表内容
        void showSeriesList(List<CarSeriesBean> data);
        //当列表类型type为3（车款）的时候 获取车型列表内容
        void showModelList(List<CarModelBean> data);
        //获取仓库地点
        void showCarWareHouseList(List<CarWareHouseBean> carWareHousesBean);
        //获取车身状态
        void showCarStatusList(CarStateBean carStateBean);
        //获取上牌照类型列表
        void showCarPeriodList(List<PeriodBean> periodBean);
    }
    //P层
    interface ISelectBrandSystemPresenter {
        //获取车品牌内容
        void handleBrandList();
        //获取车系列表内容
        void handleSeriesList();
        //获取车型列表内容
        void handleModelList();
        //仓库地点
        void handleCarWareHouseList();
        //获取车身状态
        void handleCarStatusList();
        //获取上牌照类型列表
        void handleCarPeriodList();
    }

}
