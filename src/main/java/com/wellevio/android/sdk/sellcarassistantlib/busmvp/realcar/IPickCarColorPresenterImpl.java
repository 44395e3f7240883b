/*
 * Requests the colours for a model id via getOutAndInnerColor and hands the whole response
 * JSONObject, unparsed, to the view; errors are left to DefaultModelListener.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.realcar;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class IPickCarColorPresenterImpl extends RealCarContract.IPickCarColorPresenter {

    @Override
    public void getOutAndInnerColor(String modelId) {
        mModel.getOutAndInnerColor(modelId, new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                getView().getOutAndInnerColorComplete((JSONObject) object);
            }
        });
    }
}
