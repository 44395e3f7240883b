/*
 * Declares the MVP contract for the settings screens: four view interfaces, one shared model
 * interface and four abstract presenters. Each presenter is typed through IBasePresenter to the
 * same ISettingModel and to one view. The presenters therefore draw on one set of model calls and
 * differ only in which view they drive. Model methods return void and take an IModelListener, so
 * their results arrive through that listener. Presenters then turn those results into view calls
 * such as showAreaList or saveSuc.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting;

import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingArealBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingModelBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.area.FindCarChooseAreaBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.model.CarSeriesTitileBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.store.WorkerBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseModel;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.IBasePresenter;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface SettingContract {
    /**
     * Area-picking view: it receives provinces, cities and the current selection as
     * MultiItemEntity lists, and a save confirmation.
     */
    interface  IAreaListView extends IBaseView{
        void showAreaList(List<MultiItemEntity> entityList);
        void showCities(List<MultiItemEntity> entityList);
        void showSelectList(List<MultiItemEntity> entityList);
        void saveSuc();
    }

    interface IUserListView extends IBaseView{
        void showUserList(List<WorkerBean> userlist);
        void saveSuc();
    }

    interface  IModelListView extends IBaseView{
        void showCarseriesList(List<MultiItemEntity> entityList);
        void showModelList(List<MultiItemEntity> entityList);
        /**
         * Receives the chosen brands and series together with noSerialId. It uses the same list
         * types that IModelPresenter.getCarPseries takes, so a presenter can pass the selection
         * through.
         */
        void selectList(List<CarSeriesTitileBean> brandList, List<SettingModelBean> serialList, String noSerialId);
        /**
         * Receives the selection limit as a plain count.
         */
        void maxSelect(int maxCount);
        void saveSuc();
    }

    interface ISettingView extends IBaseView{
        void checkShop(boolean isShow);
        void checkShowTip(boolean isShow);
        void checkShowStore(Integer type);
        void checkShowManager(Integer type);
        void showPinPaiList(List<SettingModelBean> list);
        void showArea(int type, List<SettingArealBean> list);
    }

    /**
     * Every method returns void and reports its outcome only through the IModelListener passed in.
     */
    interface ISettingModel extends IBaseModel{
        void checkShop(IModelListener listener);
        void getPbrandList(IModelListener listener);
        void getCarPseries(String brandId,IModelListener listener);
        void settings(IModelListener listener);
        void getUserList(int type,IModelListener listener);
        void getProvinceList(IModelListener listener);
        void getCity(String provinceId,IModelListener listener);
        /**
         * Takes one String managerId, while IUserListPresenter.setManager takes a List of
         * WorkerBean, so a presenter must reduce that list to this string.
         */
        void setManager(int manager,String managerId,IModelListener listener);
        void setQuoteConf(String productId,int type,IModelListener listener);

    }

    /**
     * Presenters bind the shared model to one specific view through the IBasePresenter type
     * parameters.
     */
    abstract class IUserListPresenter extends IBasePresenter<ISettingModel,IUserListView>{
        public abstract void getUserList(int type);
        public abstract void setManager(int manager, List<WorkerBean> managerId);
    }

    abstract class IModelPresenter extends IBasePresenter<ISettingModel, IModelListView>{
        public abstract void getPbrandList();
        public abstract void getCarPseries(SettingModelBean bean, List<CarSeriesTitileBean> brandList, List<SettingModelBean> serialList);
        public abstract void setPb(List<CarSeriesTitileBean> brandSet);
    }

    abstract class  IAreaPresenter extends IBasePresenter<ISettingModel,IAreaListView>{
        public abstract void getProvinceList();
        public abstract void setArea(List<MultiItemEntity> entityList);
        public abstract void getCity(FindCarChooseAreaBean.ListBean listBean);

    }

    abstract class ISettingPresenter extends IBasePresenter<ISettingModel,ISettingView>{
        public abstract void checkShop();
        public abstract void settings();
    }
}
