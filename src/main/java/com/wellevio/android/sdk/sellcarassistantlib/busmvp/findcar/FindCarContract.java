/*
 * Declares the find-car contracts: one model interface, IFindCarModel, and four presenter/view
 * pairs that all share it. Each model method takes an IModelListener and delivers its result
 * through complete(Object), so callers get data by callback rather than by return value. Each
 * abstract presenter binds IFindCarModel to its own view type. Its implementation forwards a call
 * to mModel, casts or reshapes the object passed to complete, and pushes it to one view method.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar;

import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseModel;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.IBasePresenter;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface FindCarContract {

    interface IFindCarModel extends IBaseModel{
        void settings(IModelListener iModelListener);

        void settingsTitle(IModelListener iModelListener);

        void listNum(IModelListener iModelListener);

        void getProvince(IModelListener iModelListener);

        /**
         * addr carries the id handed in by IFindCarAddrPresenter.getCity, and the listener
         * receives a List<MultiItemEntity> of cities.
         */
        void getCity(String addr, IModelListener iModelListener);

        /**
         * filter carries the orderField argument of IFindCarListPresenter.list, while page and
         * size pass through unchanged.
         */
        void list(int page, int size, String filter, IModelListener iModelListener);

        void getQuoteInfo(String quoteId, IModelListener iModelListener);

        void submit(RequestSubmitQuoteBean bean, IModelListener iModelListener);
    }

    interface ISubmitQuoteView extends IBaseView{

        void submitSuc();

        void getQuoteInfo(QuoteInfoBean quoteInfoBean);
    }

    abstract class ISubmitQuotePresenter extends IBasePresenter<IFindCarModel, ISubmitQuoteView>{

        public abstract void getQuoteInfo(String quoteId);

        public abstract void submit(RequestSubmitQuoteBean bean);
    }

    abstract class IFindCarPresenter extends IBasePresenter<IFindCarModel, IFindCarListNumView> {

        public abstract void settings();

        public abstract void settingsTitle();

        public abstract void listNum();

    }

    interface IFindCarListNumView extends IBaseView{

        /**
         * Receives true when the brand list is missing or empty, or when the province count is
         * zero.
         */
        void showSetting(boolean showSet);

        void showListNum(ListNunBean listNunBean);

        void showSettingTitle(boolean isShowSetting);
    }

    abstract class IFindCarAddrPresenter extends IBasePresenter<IFindCarModel, IFindCarAddrView> {
        public abstract void getProvince();

        public abstract void getCity(String id);
    }

    interface IFindCarAddrView extends IBaseView{
        void getPlist(List<MultiItemEntity> list);
        void getCityList(List<MultiItemEntity> list);

    }

    abstract class IFindCarListPresenter extends IBasePresenter<IFindCarModel, IFindCarListView> {
        public abstract void list(int pageIndex, int pageSize, String orderField);
    }

    interface IFindCarListView extends IBaseView{
        void showList(FCListBean fcListBean);
    }
}
