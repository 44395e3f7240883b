/*
 * Declares the view, presenter and model roles for three screens: the promotion list, the
 * apply-for form and the best-promotion request. The three view/presenter pairs share one model
 * interface, ICarSourcePromotionModel, which ModelCarSourcePromotionImpl implements and which
 * every presenter creates as its model. A presenter call goes to the matching model method, the
 * model reports through a DefaultModelListener, and the presenter then calls the view method that
 * takes the result.
 */
package com.melrenia.wellevio.business.carsource.promotion.mvp;

import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForBestInitBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForCalendarBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourceApplyForInitBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourcePromotionBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.CarSourcePromotionCheckBean;
import com.melrenia.wellevio.business.carsource.promotion.bean.RequestApplyForCarPromotionBean;
import com.melrenia.wellevio.mvp.base.DefaultModelListener;
import com.melrenia.wellevio.mvp.base.IBaseModel;
import com.melrenia.wellevio.mvp.base.IBaseView;

public interface CarSourcePromotionContract {

    interface ICarSourcePromotionView extends IBaseView {
        void showListData(CarSourcePromotionBean data);
        /**
         * type is the value the presenter was called with, echoed back so the view can tell which
         * check this result answers.
         */
        void checkStatusSuccess(CarSourcePromotionCheckBean data,int type);
        void cancelOrderSuccess();
    }

    interface ICarSourcePromotionPresenter{
        void getListData(String infoId);
        void checkStatus(String infoId,int type);
        void cancelOrder(String infoId,int type);
    }

    interface ICarSourcePromotionModel extends IBaseModel{
        void getListData(String infoId,DefaultModelListener listener);
        /**
         * Serves checkStatus on the presenter side under a different name.
         */
        void tgButCheck(String infoId, int type, DefaultModelListener listener);
        //信息最优取消报价 --也调了打广告的cancel
        void cancelOrder(String infoId,int type,DefaultModelListener listener);
        /**
         * From here on the methods serve IApplyForCarPromotionPresenter (getInitData through
         * pwdPay) and IApplyForBestPromotionPresenter (getYxInitData and submitYxOrder).
         */
        void getInitData(String infoId,DefaultModelListener listener);
        void getCalendarData(String infoId,int position,DefaultModelListener listener);
        void submitOrder(RequestApplyForCarPromotionBean bean, DefaultModelListener listener);
        void pwdPay(String orderId,String safePwd,DefaultModelListener listener);
        void getYxInitData(String infoId,DefaultModelListener listener);
        void submitYxOrder(String infoId,String reason, DefaultModelListener listener);
    }


    interface IApplyForCarPromotionView extends IBaseView{
        void showInitData(CarSourceApplyForInitBean data);
        void showCalendarData(CarSourceApplyForCalendarBean data);
        void submitOrderSuccess(String data);
        void pwdPaySuccess(String data);
    }

    interface IApplyForCarPromotionPresenter{
        void getInitData(String infoId);
        void getCalendarData(String infoId,int position);
        void submitOrder(RequestApplyForCarPromotionBean bean);
        void pwdPay(String orderId,String safePwd);
    }


    interface IApplyForBestPromotionView extends IBaseView{
        void showInitData(CarSourceApplyForBestInitBean data);
        /**
         * Receives the raw response string of submitYxOrder, not a parsed bean.
         */
        void submitOrder(String data);
    }

    interface IApplyForBestPromotionPresenter{
        void getInitData(String infoId);
        void submitOrder(String infoId,String reason);
    }
}
