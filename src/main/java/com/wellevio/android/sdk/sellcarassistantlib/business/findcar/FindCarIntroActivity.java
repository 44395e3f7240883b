/*
 * Shows the find-car service explanation as a web page: initView builds the H5 path for "fcintro"
 * with the intent's "type" extra as a parameter, then loads it. start is the entry point that sets
 * that extra; FindCarActivity passes "1".
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wellevio.android.sdk.sellcarassistantlib.base.BaseWebViewActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.utils.H5PagePathUtil;
import com.wellevio.android.sdk.sellcarassistantlib.utils.HidePointsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Describ:找车介绍
 */

public class FindCarIntroActivity extends BaseWebViewActivity {

    private static final String PAGE_NAME = "fcintro";

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        // The back arrow is shown, and its left click finishes this activity.
        return new HdNormalTitleConfig()
                .setShowBack(true)
                .setTitle("抢单报价服务说明")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void load() {

    }

    @Override
    public void initView() {
        super.initView();
        HidePointsUtil.hidePoint("CH168_APP_BMC_XCBJ_SM");
        Map<String,String> params = new HashMap<>();
        // If the activity was started without start, the extra is absent and null is stored under
        // "type".
        params.put("type", getIntent().getStringExtra("type"));
        loadUrl(H5PagePathUtil.getH5PagePath(PAGE_NAME, params));
    }

    public static void start(Context context, String type){
        Intent intent = new Intent(context, FindCarIntroActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
