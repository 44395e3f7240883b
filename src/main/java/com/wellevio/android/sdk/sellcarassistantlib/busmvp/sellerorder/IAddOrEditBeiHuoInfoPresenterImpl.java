/*
 * Presenter for the add/edit BeiHuo info screen. Each method passes its arguments to
 * ISellerOrderModel with a DefaultModelListener built on the current view. Only complete is
 * overridden, so any other outcome is left to DefaultModelListener.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.sellerorder;

import com.wellevio.android.sdk.sellcarassistantlib.business.sellerorder.bean.BeiHuoInfoBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class IAddOrEditBeiHuoInfoPresenterImpl extends SellerOrderContract.IAddOrEditBeiHuoInfoPresenter {

    @Override
    public void getBeiHuoInfo(String id) {
        mModel.getBeiHuoInfo(id , new DefaultModelListener(getView()) {
            @Override
            public void complete(Object bean) {
                // The model converts the response's data field into a BeiHuoInfoBean before
                // calling complete, so this cast holds for that model.
                IAddOrEditBeiHuoInfoPresenterImpl.this.getView().getBeiHuoInfoComplete((BeiHuoInfoBean) bean);
            }
        });
    }

    @Override
    public void addBeiHuoInfo(String id, String deliveryStatus, String deliveryWay , String expressInfo, String carVin, String carColor) {
        mModel.addBeiHuoInfo(id , deliveryStatus, deliveryWay , expressInfo, carVin, carColor, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object bean) {
                // The response object is ignored; reaching complete is itself the success signal.
                IAddOrEditBeiHuoInfoPresenterImpl.this.getView().addBeiHuoInfoSuccess();
            }
        });
    }
}
