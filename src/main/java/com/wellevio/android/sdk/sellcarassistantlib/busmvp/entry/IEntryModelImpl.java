/*
 * Runs each entry request through the HRetrofitNetUtils singleton and passes the JSON reply
 * unchanged to the listener's complete. The presenter does all the field reading, so these methods
 * do not interpret the reply. Each subscriber overrides only success, and it also hands the
 * listener to DefaultSubscriber's constructor.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.entry;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.base.IModelListener;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.BaseModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.net.DefaultSubscriber;
import com.wellevio.android.sdk.sellcarassistantlib.net.HRetrofitNetUtils;

public class IEntryModelImpl extends BaseModelImpl implements EntryContract.IEntryModel {
    @Override
    public void hasPower(final IModelListener listener) {
        // The presenter sends both the hasPower and the hasRealPower checks through this request.
        HRetrofitNetUtils.getInstance().hasPower( new DefaultSubscriber(listener){
            @Override
            public void success(JSONObject object) {
                listener.complete(object);
            }
        });
    }

    @Override
    public void settings(final IModelListener listener) {
        // The reply is handed on whole; the presenter reads its "show" field.
        HRetrofitNetUtils.getInstance().showSet( new DefaultSubscriber(listener){
            @Override
            public void success(JSONObject object) {
                listener.complete(object);
            }
        });
    }
    @Override
    public void waitQuoteNum(final IModelListener listener) {
        // The reply's "data" object should carry the "num" field that the presenter reads.
        HRetrofitNetUtils.getInstance().waitQuoteNum(new DefaultSubscriber(listener) {
            @Override
            public void success(JSONObject object) {
                listener.complete(object);
            }
        });
    }
}
