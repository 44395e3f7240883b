/*
 * Turns the entry check results into navigation without a layout of its own. Each power result
 * opens either the working screen or its intro screen, and the intro screen gets "0". The quote
 * count and the settings flag are ignored here.
 */
package com.wellevio.android.sdk.sellcarassistantlib.busmvp.entry;

import android.app.Activity;

import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.FindCarActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.FindCarIntroActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.RealCarHelpSellActivity;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.RealCarHelpSellIntroActivity;
import com.wellevio.android.sdk.sellcarassistantlib.mvp.impl.BaseViewNoActivityImpl;
import com.wellevio.android.sdk.sellcarassistantlib.utils.LogUtils;

public class EntryView extends BaseViewNoActivityImpl implements EntryContract.IEntryView {
    /**
     * The Activity passed in is the context used to start the next screens.
     */
    public EntryView(Activity context) {
        super(context);
    }

    @Override
    public void hasPower(boolean isHasPower) {
        // True opens FindCarActivity; false opens FindCarIntroActivity with "0".
        if (isHasPower) {
            FindCarActivity.start(context);
        } else {
            FindCarIntroActivity.start(context, "0");
        }
    }

    @Override
    public void hasRealPower(boolean isHasPower) {
        LogUtils.i("回调了");
        // Follows the same pattern as hasPower, using the real-car help-sell screens instead.
        if (isHasPower) {
            RealCarHelpSellActivity.start(context);
        } else {
            RealCarHelpSellIntroActivity.start(context,"0");
        }
    }

    @Override
    public void waitQuoteNum(int num) {

    }

    @Override
    public void showSetting(boolean isShow) {

    }
}
