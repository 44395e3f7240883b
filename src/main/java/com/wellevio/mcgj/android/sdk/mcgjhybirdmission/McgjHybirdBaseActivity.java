package com.wellevio.mcgj.android.sdk.mcgjhybirdmission;

import android.view.View;

import com.melrenia.wellevio.R;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;

/**
 * Base of the broker SDK's web screens, whose layouts carry the old title bar with a
 * "leftButton".
 */
public class McgjHybirdBaseActivity extends McgjBaseActivity {

    /**
     * Shows the title bar's back button, which closes the screen until the screen sets its own
     * action.
     */
    public void showBackButton() {
        View back = findViewById(R.id.leftButton);
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
