/*
 * Declares the brand screen's MVP contract. The presenter exposes two parameterless request calls,
 * and the view gets each result as a CalcSelectCarBrandBean through a default no-op callback, so a
 * view overrides only the callbacks it needs. Model declares no members.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.contract;

import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectCarBrandBean;

/**
 * @description: CalcSelectCarBrandActivity 品牌
 */
public interface CalcSelectCarBrandContract {

    interface Model {

    }

    interface View extends IBaseView {

        /**
         * 获取品牌列表数据完成
         *
         * @param bean
         */
        default void onRequestSelectCarBrandDataCompleate(CalcSelectCarBrandBean bean) {
        }

        /**
         * 获取品牌选择器首页数据完成
         *
         * @param bean
         */
        default void onRequestSelectCarHomeCompleate(CalcSelectCarBrandBean bean) {
        }
    }

    interface Presenter {
        void requestSelectCarBrandData();

        void requestSelectCarHomeData();
    }

}
