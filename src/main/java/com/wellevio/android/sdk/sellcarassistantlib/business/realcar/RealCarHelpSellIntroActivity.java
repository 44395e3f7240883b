/*
 * Opens the consignment intro as an H5 page inside the shared web-view base activity. The caller's
 * "type" extra is forwarded as a page argument. It records a tracking point, builds the page path
 * from a fixed page name plus that argument, and loads it. Opened from the consignment list on the
 * first entry with type "1".
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseWebViewActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.utils.H5PagePathUtil;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;

import java.util.HashMap;
import java.util.Map;

public class RealCarHelpSellIntroActivity extends BaseWebViewActivity {
    private static final String PAGE_NAME = "rcintro";

    /**
     * type ends up as the "type" argument in the loaded page path.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, RealCarHelpSellIntroActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdNormalTitleConfig()
                .setShowBack(true)
                .setTitle(getString(R.string.sellcar_realcar_sell_intro))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initView() {
        // The base initialization runs before the tracking point and loadUrl.
        super.initView();
        HidePointsUtil.hidePoint("CH168_APP_BMC_SCDX_SM");
        Map<String, String> args = new HashMap<>();
        // If the extra was never set, getStringExtra returns null, and the map stores null under
        // "type".
        args.put("type", getIntent().getStringExtra("type"));
        loadUrl(H5PagePathUtil.getH5PagePath(PAGE_NAME, args));
    }

    @Override
    public void load() {
    }
}
