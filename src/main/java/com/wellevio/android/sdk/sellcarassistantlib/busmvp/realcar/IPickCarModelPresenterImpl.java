/*
 * Presenter for picking a car model in steps: getPinPai takes no argument, getCheXi takes a
 * pinPaiId and getCheXing a cheXiId, each sent to mModel with a DefaultModelListener over the
 * view. Every result reaches the view as the whole response JSONObject, unparsed, and none of the
 * three overrides error, so failures are left to DefaultModelListener.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class IPickCarModelPresenterImpl extends RealCarContract.IPickCarModelPresenter {

    @Override
    public void getPinPai() {
        mModel.getPinPai(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().getPinPaiComplete((JSONObject) object);
            }
        });
    }

    @Override
    public void getCheXi(String pinPaiId) {
        mModel.getCheXi(pinPaiId, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().getCheXiComplete((JSONObject) object);
            }
        });
    }

    @Override
    public void getCheXing(String cheXiId) {
        mModel.getCheXing(cheXiId, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().getCheXingComplete((JSONObject) object);
            }
        });
    }

}
