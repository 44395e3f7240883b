/*
 * Presenter for the car sale list screen. Each method forwards the view's arguments to mModel with
 * a DefaultModelListener built on the current view, and that listener's complete callback casts
 * the model's result to the type the matching view method expects. Only the list request overrides
 * error, so only a failed page is reported back to the view; other failures are left to
 * DefaultModelListener. The price, delete, off-shelf and stock calls ignore the response payload
 * and just tell the view they succeeded. Both share methods send the same request and differ only
 * in which view callback receives the parameters.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSourceDetailBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.RealCarListDataBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.SellCarWechatShareParamsBean;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class ICarSaleListPresenterImpl extends RealCarContract.ICarSaleListPresenter {

    @Override
    public void getRealCarHelpSellList(final RealCarListDataBean realCarListDataBean,
                                       final int page, int sort, int status, int stock, int color, int source, String keyword) {
        // The caller's realCarListDataBean goes to the model, which merges the new page into it
        // and hands the same object back, so complete receives the accumulated list rather than
        // only this page.
        mModel.getRealCarHelpSellList(realCarListDataBean, page, sort, status, stock, color, source, keyword, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().getRealCarHelpSellListComplete((RealCarListDataBean) object, page);
            }

            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                // After the default error handling, a failed page still reaches
                // getRealCarHelpSellListComplete, with null instead of the bean and the same page
                // number.
                getView().getRealCarHelpSellListComplete(null, page);
            }
        });
    }

    @Override
    public void switchRealCarPrice(String  carId, String  field, int selleynum, String reason) {
        mModel.switchRealCarPrice(carId, field, selleynum, reason, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().switchRealCarPriceSuccess();
            }
        });
    }

    @Override
    public void deleteRealCar(String  id) {
        mModel.deleteRealCar(id, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().deleteRealCarSuccess();
            }
        });
    }

    @Override
    public void takeRealCarOffTheShelf(String  id) {
        mModel.takeRealCarOffTheShelf(id, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().takeRealCarOffTheShelfSuccess();
            }
        });
    }

    @Override
    public void switchRealCarStockNum(String  carId, int stockNum) {
        mModel.switchRealCarStockNum(carId, stockNum, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().switchRealCarStockNumSuccess();
            }
        });
    }


    @Override
    public void getCarSourceDetail(int  carId) {
        mModel.getCarSourceDetail(carId, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().getCarSourceDetailComplete((CarSourceDetailBean) object);
            }
        });
    }

    @Override
    public void getRealCarFiltColor(int carId, String filtType, String modelId, String range) {
        mModel.getRealCarFiltColor(carId, filtType, modelId, range, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().getRealCarFiltColorComplete((JSONObject) object);
            }
        });
    }

    @Override
    public void settings() {
        mModel.settings(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                JSONObject json = (JSONObject) object;
                // realCarShow is read from the data object; TextUtils.equals is true only for the
                // exact string "1", so "0", any other text or a missing field (null) all turn the
                // setting off.
                String realCarShow = json.getJSONObject("data").getString("realCarShow");
                getView().showSetting(TextUtils.equals("1",realCarShow));
            }
        });
    }

    @Override
    public void getShareToFriendsParams(String  carId) {
        // Type 0 with id 0 and null ids is the list screen's form of the share request; the detail
        // presenter sends type 1 with its own ids instead.
        mModel.getShareParams(carId, 0, 0, null, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().getShareToFriendsParamsComplete((SellCarWechatShareParamsBean) object);
            }

        });
    }

    @Override
    public void getShareToFriendsCircleParams(String  carId) {
        // Same request as getShareToFriendsParams; only the view callback differs.
        mModel.getShareParams(carId, 0, 0, null, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().getShareToFriendsCircleParamsComplete((SellCarWechatShareParamsBean) object);
            }
        });
    }
}
