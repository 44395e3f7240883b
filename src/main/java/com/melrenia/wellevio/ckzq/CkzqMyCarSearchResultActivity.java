/*
 * Shows a search result fragment built from the intent's "keyword" and "stop" extras, then logs a
 * page event. On first creation the fragment is created and added to main_root.
 */
package com.melrenia.wellevio.ckzq;

import android.os.Bundle;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.utils.events.CheEventTracker;

public class CkzqMyCarSearchResultActivity extends V40ObvaVo168Activity {
    private CkzqMyCarSearchResultFragment fragment1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_car);

        if (savedInstanceState == null) {
            fragment1 = CkzqMyCarSearchResultFragment.getInstance(true, getIntent().getStringExtra("keyword"), getIntent().getStringExtra("stop"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_root, fragment1)
                    .show(fragment1).commit();
        } else {
            // On recreation the fragment restored into main_root is reused instead, so no
            // duplicate is added.
            fragment1 = (CkzqMyCarSearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.main_root);
        }

        CheEventTracker.onEvent("CH168_CKZQ_WDCY_CSZ_P");
    }
}
