/*
 * Declares the car-model screen's MVP contract. The presenter has three request methods that take
 * ids as Strings, and the view has three result callbacks. Each callback is a default no-op, so a
 * view that doesn't override one silently ignores that result. Model declares no members.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarModelBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectPosterCarBean;

/**
 * @description: CalcSelectCarModelActivity 车型
 */
public interface CalcSelectCarModelContract {

    interface Model {

    }

    interface View extends IBaseView {

        /**
         * 获取车型列表数据完成
         *
         * @param bean
         */
        default void onRequestCarModelsDataCompleate(CalcSelectCarModelBean bean) {
        }


        /**
         * 获取海报上的车型列表数据完成
         *
         * @param bean
         */
        default void onRequestPosterCarModelsDataCompleate(CalcSelectPosterCarBean bean) {
        }
        /**
         * 车型选择二级页，根据城市获取市场价成功
         *
         * @param marketPrice
         * @param calcPrice
         * @param mid
         */
        default void onRequestCarMarketPriceComplete(String marketPrice,String calcPrice,int mid) {
        }
    }

    interface Presenter {
        void requestCarModelsData(String carBrandId, String source);

        void requestPosterCarModelsData(String carBrandId, String carId, String carModelName);

        /**
         * This call takes an int position besides the model id, while
         * onRequestCarMarketPriceComplete reports prices and a mid but no position, so the caller
         * must relate a result back to its row.
         */
        void requestCarMarketPrice(String carModelId, int position);
    }

}
