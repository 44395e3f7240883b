/*
 * Declares the MVP contract for the car-source screens. Each screen gets an abstract presenter,
 * bound by generics to the shared IRealCarModel, and its own view interface. The screens are the
 * sale list, source detail, publishing, brand/series/model picking, keyword model search, colour
 * picking and sale-area picking. A presenter method takes the screen's arguments. Its model
 * counterpart takes similar values plus an IModelListener as the last parameter. The view is then
 * told through a matching method whose name ends in Complete or Success.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSaleAreaBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSourceDetailBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.LaunchCarResultBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.QuickPickCarModelBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RealCarListDataBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.SellCarWechatShareParamsBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseModel;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.IBasePresenter;

import java.util.List;

/**
 * Nested types of an interface are implicitly public and static, so implementations refer to them
 * as RealCarContract.ICarSaleListPresenter and so on, with no enclosing instance.
 */
public interface RealCarContract {

    /**
     * 车源销售列表
     */
    abstract class ICarSaleListPresenter extends IBasePresenter<IRealCarModel, ICarSaleListView> {

        /*删除realcarSource*/
        public abstract void deleteRealCar(String carId);

        /*获取source的信息*/
        public abstract void getCarSourceDetail(int carSourceId);

        /*设置*/
        public abstract void settings();

        /*下架realcar*/
        public abstract void takeRealCarOffTheShelf(String carId);

        /*切换车的数量*/
        public abstract void switchRealCarStockNum(String carId, int status);

        /*获取帮卖车源列表*/
        public abstract void getRealCarHelpSellList(RealCarListDataBean first, int scheme, int refresh, int save, int newS, int pageIndex, int pageSize, String groupName);

        /*切换车的报价方式*/
        public abstract void switchRealCarPrice(String carId, String price, int status, String groupName);

        /*获取车的颜色*/
        public abstract void getRealCarFiltColor(int pricescheme, String fit, String firstLevelId, String secondLevelId);

        /*分享至朋友*/
        public abstract void getShareToFriendsParams(String carId);

        /*分享至朋友圈*/
        public abstract void getShareToFriendsCircleParams(String carId);
    }

    /**
     * Callbacks for the sale-list screen, each matching one ICarSaleListPresenter method; data
     * calls pass a bean or a raw JSONObject, and changes report only success.
     */
    interface ICarSaleListView extends IBaseView {

        /**
         * Answer to the presenter's argument-less settings() call, carrying a single on/off flag.
         */
        void showSetting(boolean isOn);

        void deleteRealCarSuccess();

        void getCarSourceDetailComplete(CarSourceDetailBean bean);

        void takeRealCarOffTheShelfSuccess();

        void switchRealCarStockNumSuccess();

        /**
         * Receives the page index together with the list bean, so the view can tell which
         * requested page the data belongs to.
         */
        void getRealCarHelpSellListComplete(RealCarListDataBean bean, int pageIndex);

        void switchRealCarPriceSuccess();

        /**
         * Filter colours arrive as an untyped JSONObject, so the view reads the fields itself.
         */
        void getRealCarFiltColorComplete(JSONObject object);

        /**
         * Friend and friend-circle sharing have separate callbacks even though both carry a
         * SellCarWechatShareParamsBean, so the view can tell which share action finished.
         */
        void getShareToFriendsParamsComplete(SellCarWechatShareParamsBean bean);

        void getShareToFriendsCircleParamsComplete(SellCarWechatShareParamsBean bean);
    }

    /**
     * 车源详情
     */
    abstract class ICarSourceDetailPresenter extends IBasePresenter<IRealCarModel, ICarSourceDetailView> {

        /*获取detail详情页面的数据*/
        public abstract void getCarSourceDetail(int realCarId);

        /*删除realcar*/
        public abstract void deleteRealCar(String realCarId);

        /*下架详情页的车源*/
        public abstract void takeRealCarOffTheShelf(String carId);

        /*分享至朋友*/
        public abstract void getShareToFriendsParams(String carId, int locationType, String groupName);

        /*分享至朋友圈*/
        public abstract void getShareToFriendsCircleParams(String carId, int locationType, String groupName);
    }

    /**
     * Detail-screen callbacks, a subset of the sale-list ones without settings, stock, price, list
     * or colour results.
     */
    interface ICarSourceDetailView extends IBaseView {

        void deleteRealCarSuccess();

        void getCarSourceDetailComplete(CarSourceDetailBean bean);

        void takeRealCarOffTheShelfSuccess();

        void getShareToFriendsParamsComplete(SellCarWechatShareParamsBean bean);

        void getShareToFriendsCircleParamsComplete(SellCarWechatShareParamsBean bean);
    }

    /**
     * 车源发布页面
     */
    abstract class ILaunchSourcePresenter extends IBasePresenter<IRealCarModel, ILaunchSourceView> {

        /**
         * Create, edit and editRealCarAndOn all submit the same InfoBean type, each through its
         * own model call.
         */
        public abstract void creatRealCar(CarSourceDetailBean.InfoBean infoBean);

        public abstract void editRealCar(CarSourceDetailBean.InfoBean infoBean);

        public abstract void editRealCarAndOn(CarSourceDetailBean.InfoBean infoBean);
    }

    interface ILaunchSourceView extends IBaseView {

        /**
         * Only creation returns a result bean; the two edit callbacks report success without data.
         */
        void creatRealCarSuccess(LaunchCarResultBean bean);

        void editRealCarSuccess();

        void editRealCarAndOnSuccess();
    }

    /**
     * 选择车型：品牌、车系、车型
     */
    abstract class IPickCarModelPresenter extends IBasePresenter<IRealCarModel, IPickCarModelView> {

        /**
         * Brands are loaded with no argument, while getCheXi and getCheXing each take an id
         * string, which the model names searchLogo and oneid.
         */
        public abstract void getPinPai();

        public abstract void getCheXi(String id);

        public abstract void getCheXing(String id);
    }

    interface IPickCarModelView extends IBaseView {

        /**
         * All three pick results arrive as raw JSONObject, so the view reads each one itself.
         */
        void getPinPaiComplete(JSONObject object);

        void getCheXiComplete(JSONObject object);

        void getCheXingComplete(JSONObject object);
    }

    /**
     * 快速选择车型
     * <p>
     * 获取车型
     */
    abstract class IQuickPickCarModelPresenter extends IBasePresenter<IRealCarModel, IQuickPickCarModelView> {

        /**
         * Keyword model search that also passes the previous QuickPickCarModelBean; the model
         * counterpart names its values oldBean, key_sort and key_words.
         */
        public abstract void getCarModelByKey(QuickPickCarModelBean oldBean, int status, String s);
    }

    interface IQuickPickCarModelView extends IBaseView {

        /**
         * Receives an int status together with the bean, so results can be told apart by it.
         */
        void getCarModelByKeyComplete(QuickPickCarModelBean bean, int status);
    }

    /**
     * 车源颜色选择
     */
    abstract class IPickCarColorPresenter extends IBasePresenter<IRealCarModel, IPickCarColorView> {

        /**
         * The single argument is named oldBean but is a String; the model counterpart names it
         * carId.
         */
        public abstract void getOutAndInnerColor(String oldBean);
    }

    interface IPickCarColorView extends IBaseView {

        void getOutAndInnerColorComplete(JSONObject object);
    }

    /**
     * 车源销售区域选择
     */
    abstract class ICarSaleSelectPresenter extends IBasePresenter<IRealCarModel, ICarSaleSelectView> {

        /**
         * Cities need the numeric provinceId of a province, so provinces are the first step.
         */
        public abstract void getCarSaleProvince();

        public abstract void getCarSaleCity(int provinceId);
    }

    interface ICarSaleSelectView extends IBaseView {

        /**
         * The province result comes as one bean, while cities come as a plain list of CityBean.
         */
        void getCarSaleProvinceComplete(CarSaleAreaBean.ProvinceAndCommonBean bean);

        void getCarSaleCityComplete(List<CarSaleAreaBean.CityBean> bean);
    }

    /**
     * One model shared by every presenter in this contract; every method returns nothing and takes
     * an IModelListener last, so results reach presenters through that listener.
     */
    interface IRealCarModel extends IBaseModel {

        void settings(IModelListener listener);

        /**
         * Identifiers are Strings for the delete, off-shelf, stock and price calls, but an int for
         * getCarSourceDetail.
         */
        void deleteRealCar(String realCarId, IModelListener listener);

        void getCarSourceDetail(int realCarSourceId, IModelListener listener);

        void takeRealCarOffTheShelf(String realCarId, IModelListener listener);

        void switchRealCarStockNum(String realCarId, int status, IModelListener listener);

        /**
         * Takes six int options plus groupName; their names differ from those of the presenter's
         * getRealCarHelpSellList, so check the implementation before pairing them by position.
         */
        void getRealCarHelpSellList(RealCarListDataBean oldBean, int pricescheme, int decar, int order, int thisWeek, int locationType, int qtype, String groupName, IModelListener listener);

        /**
         * The fourth String is named reason here but groupName on
         * ICarSaleListPresenter.switchRealCarPrice.
         */
        void switchRealCarPrice(String realCarId, String price, int switchStatus, String reason, IModelListener listener);

        void getRealCarFiltColor(int pricescheme, String fit, String firstLevelId, String secondLevelId, IModelListener listener);

        /**
         * A single share call with an extra animationType int that none of the presenter share
         * methods takes as an argument.
         */
        void getShareParams(String carId, int animationType, int locationType, String groupName, IModelListener listener);

        /**
         * Create, edit and editRealCarAndOn take the same InfoBean type, so one form bean can feed
         * any of the three.
         */
        void creatRealCar(CarSourceDetailBean.InfoBean bean, IModelListener listener);

        void editRealCar(CarSourceDetailBean.InfoBean bean, IModelListener listener);

        void editRealCarAndOn(CarSourceDetailBean.InfoBean bean, IModelListener listener);

        void getPinPai(IModelListener listener);

        void getCheXi(String searchLogo, IModelListener listener);

        void getCheXing(String oneid, IModelListener listener);

        void getCarSaleProvince(IModelListener listener);

        void getCarSaleCity(int provinceId, IModelListener listener);

        void getOutAndInnerColor(String carId, IModelListener listener);

        void getCarModelByKey(QuickPickCarModelBean oldBean, int key_sort, String key_words, IModelListener listener);
    }
}
