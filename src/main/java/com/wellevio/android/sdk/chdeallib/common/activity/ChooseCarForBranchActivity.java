/*
 * Starts the car brand selector as soon as this screen is first created, waits for its answer and
 * then closes. A picked brand and series is passed back to this screen's own caller, and anything
 * else cancels. onCreate and onActivityResult are linked only through REQUEST_SELECT. The screen
 * sets no layout of its own, so the user sees only the selector.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.wellevio.android.sdk.chdeallib.entity.ChoosePsResultBean;
import com.wellevio.mcgj.android.sdk.carbrandselector.CarBrandSelectorActivity;
import com.wellevio.mcgj.android.sdk.carbrandselector.bean.SelectResult;

/**
 * Brand and series picker: opens the car brand selector down to the series and returns the
 * choice as the Serializable extra "model" (a ChoosePsResultBean) with RESULT_OK.
 */
public class ChooseCarForBranchActivity extends AppCompatActivity {

    /**
     * Request code that lets onActivityResult recognise the selector's answer; results with any
     * other code are ignored.
     */
    private static final int REQUEST_SELECT = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation savedInstanceState is non-null and the selector started earlier is
        // still waiting to answer, so launching it again would stack a second selector.
        if (savedInstanceState == null) {
            // The extras name the server actions the selector queries. Only pbId, psId and psName
            // are read back from its result.
            Intent intent = new Intent(this, CarBrandSelectorActivity.class)
                    .putExtra("selector_level", 2)
                    .putExtra("brand_api", "base/selectPbrand")
                    .putExtra("serie_api", "base/selectPseries")
                    .putExtra("model_api", "base/selectModel");
            startActivityForResult(intent, REQUEST_SELECT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELECT) {
            return;
        }
        // A missing Intent and a missing "select_result" both give null here, which goes to the
        // cancel branch just as a back press in the selector does.
        SelectResult result = data == null ? null : (SelectResult) data.getParcelableExtra("select_result");
        if (resultCode == Activity.RESULT_OK && result != null) {
            Intent intent = new Intent();
            intent.putExtra("model", new ChoosePsResultBean(result.getPbId(), result.getPsId(), result.getPsName()));
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        // Finishes in every case that reaches here, because this screen has nothing to show once
        // the selector has answered.
        finish();
    }
}
