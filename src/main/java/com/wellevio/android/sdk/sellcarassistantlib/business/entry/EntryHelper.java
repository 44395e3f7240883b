/*
 * Both entry points build an EntryView for the given activity and query the same hasPower
 * endpoint. They differ only in which field of the response's "data" object they read and which
 * EntryView method receives the result. fastjson's getIntValue returns 0 for a missing field, so a
 * missing flag counts as false.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.entry;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.entry.EntryView;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.entry.IEntryModelImpl;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.DefaultModelListener;

public class EntryHelper {

    public static void entryFindCar(Activity activity) {
        EntryView entryView = new EntryView(activity);
        new IEntryModelImpl().hasPower(new DefaultModelListener(entryView){
            @Override
            public void complete(Object body) {
                JSONObject object = (JSONObject) body;
                JSONObject jsonObject = object.getJSONObject("data");
                // Only the value 1 grants access; 0, 2 or any other number is passed on as false.
                int hasPower = jsonObject.getIntValue("hasPower");
                entryView.hasPower(hasPower == 1);
            }
        });
    }
    public static void entryRealCar(Activity activity) {
        EntryView entryView = new EntryView(activity);
        new IEntryModelImpl().hasPower(new DefaultModelListener(entryView){
            @Override
            public void complete(Object body) {
                JSONObject object = (JSONObject) body;
                JSONObject jsonObject = object.getJSONObject("data");
                // Uses the same response as entryFindCar, but here the "shelf" flag decides
                // real-car access.
                int shelf = jsonObject.getIntValue("shelf");
                entryView.hasRealPower(shelf == 1);
            }
        });
    }
}
