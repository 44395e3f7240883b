/*
 * Runs each entry check through the model and turns the JSON reply into one value for the view.
 * Every handler reads the reply's "data" object: an int flag for the two power checks, a count for
 * pending quotes, and a string for the settings flag. hasPower and hasRealPower each send their
 * own request to the same model method, and each reads a different field from the reply.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.entry;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class IEntryPresenterImpl extends EntryContract.IEntryPresenter {

    @Override
    public void hasPower(  ) {
        mModel.hasPower(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // fastjson's getIntValue gives 0 for a missing key, so a reply without "hasPower"
                // counts as no power. Only 1 counts as true, so a 2 is false.
                int hasPower = ((JSONObject) object).getJSONObject("data").getIntValue("hasPower");
                IEntryPresenterImpl.this.getView().hasPower(hasPower == 1);
            }
        });
    }

    @Override
    public void hasRealPower() {
        mModel.hasPower(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // Uses the same reply shape as hasPower but reads "shelf", and again only 1 means
                // true.
                int shelf = ((JSONObject) object).getJSONObject("data").getIntValue("shelf");
                IEntryPresenterImpl.this.getView().hasRealPower(shelf == 1);
            }
        });
    }

    @Override
    public void waitQuoteNum() {
        mModel.waitQuoteNum(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // A missing "num" key reads as 0.
                int num = ((JSONObject) object).getJSONObject("data").getIntValue("num");
                IEntryPresenterImpl.this.getView().waitQuoteNum(num);
            }
        });
    }

    @Override
    public void settings() {
        mModel.settings(new DefaultModelListener(getView()) {
            @Override
            public void complete(Object object) {
                // The value is read as a string, so only the text "1" shows settings; a null or
                // "0" hides them.
                String show = ((JSONObject) object).getJSONObject("data").getString("show");
                IEntryPresenterImpl.this.getView().showSetting(TextUtils.equals("1",show));
            }
        });
    }
}
