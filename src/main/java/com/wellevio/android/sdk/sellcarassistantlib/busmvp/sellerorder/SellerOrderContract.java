/*
 * Declares the MVP contract for three seller-order screens: ticket upload, adding or editing
 * BeiHuo info, and order detail. Each screen pairs an abstract presenter, bound by generics to the
 * shared ISellerOrderModel, with a view that receives the results. The presenter implementations
 * pass a DefaultModelListener to the model. The model reports through it, and the presenter then
 * calls the view's Complete or Success method.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder;

import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.bean.BeiHuoInfoBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.bean.TicketInfoBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseModel;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IBaseView;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.IBasePresenter;

public interface SellerOrderContract {

    /**
     * 小票上传
     */
    abstract class IUploadTicketPresenter extends IBasePresenter<ISellerOrderModel, IUploadTicketView> {

        public abstract void getTicketInfo(String id);

        /**
         * Amounts and express data are all passed as Strings, so no numeric parsing happens at
         * this level.
         */
        public abstract void addTicketInfo(String id, String expressInfo, String realPayment, String expressPayment, String invoicePayment);
    }

    interface IUploadTicketView extends IBaseView {

        void getTicketInfoComplete(TicketInfoBean bean);

        void addTicketInfoSuccess();
    }

    /**
     * 添加/编辑备货信息
     */
    abstract class IAddOrEditBeiHuoInfoPresenter extends IBasePresenter<ISellerOrderModel, IAddOrEditBeiHuoInfoView> {

        public abstract void getBeiHuoInfo(String id);

        /**
         * The implementation names these deliveryStatus and deliveryWay, but Java matches
         * overrides by position, so the six Strings keep this order.
         */
        public abstract void addBeiHuoInfo(String orderId, String status, String mode, String expressInfo, String carVin, String carColor);
    }

    interface IAddOrEditBeiHuoInfoView extends IBaseView {

        void getBeiHuoInfoComplete(BeiHuoInfoBean bean);

        void addBeiHuoInfoSuccess();
    }

    /**
     * 订单详情
     */
    abstract class ISellerOrderDetailPresenter extends IBasePresenter<ISellerOrderModel, ISellerOrderDetailView> {

        public abstract void confirmReceipt(String id);
    }

    interface ISellerOrderDetailView extends IBaseView {

        void confirmReceiptSuccess();
    }

    /**
     * Every method returns nothing and ends with an IModelListener, so results reach presenters
     * only through the listener.
     */
    interface ISellerOrderModel extends IBaseModel {

        void getBeiHuoInfo(String id, IModelListener listener);

        void addBeiHuoInfo(String id, String status, String mode, String expressInfo, String carVin, String carColor,IModelListener listener);

        /**
         * The implementation never delivers a null bean here, and substitutes an empty
         * TicketInfoBean when the data cannot be read.
         */
        void getTicketInfo(String id, IModelListener listener);

        void addTicketInfo(String id, String expressInfo, String realPayment, String expressPayment, String invoicePayment,IModelListener listener);

        void confirmReceipt(String id, IModelListener listener);
    }
}
