/*
 * Drives the main settings page: settings() loads the summary and pushes each part (tip, store and
 * manager flags, brand list, area count and list) to the view, and checkShop reports the shop
 * check result.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.setting;

import android.text.TextUtils;

import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

/**
 * <p>
 * Description//总的列表Presenter层
 * <p>
 */
public class ISettingPresenterImpl extends SettingContract.ISettingPresenter {
    @Override
    public void settings() {
        mModel.settings(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                ResponseSettingBean responseSettingBean = (ResponseSettingBean) object;
                //设置了品牌和地区才展示提示
                if (responseSettingBean.getPbrand() != null && responseSettingBean.getProvince() != null) {
                    getView().checkShowTip(true);
                } else {
                    getView().checkShowTip(false);
                }

                getView().checkShowStore(responseSettingBean.getStoreM());
                //售车助手管理员
                getView().checkShowManager(responseSettingBean.getQuoteM());

                //品牌列表
                if (responseSettingBean.getPbrand() != null) {
                    getView().showPinPaiList(responseSettingBean.getPbrand().getList());
                } else {
                    getView().showPinPaiList(null);
                }
                //地区
                if (responseSettingBean.getProvince() != null) {
                    getView().showArea(responseSettingBean.getProvince().getCount(), responseSettingBean.getProvince().getList());
                } else {
                    getView().showArea(0, null);
                }
            }
        });
    }

    @Override
    public void checkShop() {
        mModel.checkShop(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // True only when auth equals "1"; null or any other value gives false.
                getView().checkShop(TextUtils.equals("1",(String)object));
            }
        });
    }
}
