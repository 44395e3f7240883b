/*
 * Declares the series screen's MVP contract: one presenter request taking a brand id String and an
 * int source, one default no-op view callback that receives a List of CalcSelectCarsBean, and a
 * Model with no members.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarsBean;

import java.util.List;

/**
 * @description: CalcSelectCarsActivity车系
 */
public interface CalcSelectCarsContract {

    interface Model {

    }

    interface View extends IBaseView {

        /**
         * 获取车系匹配列表数据完成
         *
         * @param data
         */
        default void requestCarsDataCompleate(List<CalcSelectCarsBean> data) {
        }
    }

    interface Presenter {
        /**
         * source is an int here, while requestCarModelsData in CalcSelectCarModelContract takes it
         * as a String.
         */
        void requestCarsData(String carBrandId, int source);
    }

}
