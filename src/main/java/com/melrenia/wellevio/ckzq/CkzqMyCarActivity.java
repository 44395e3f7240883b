/*
 * Shows a V40PublishFragment in main_root and logs a page event. It first reuses any fragment the
 * manager restored into main_root after recreation.
 */
package com.melrenia.wellevio.ckzq;

import android.os.Bundle;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.fragment.V40PublishFragment;
import com.melrenia.wellevio.utils.events.CheEventTracker;

public class CkzqMyCarActivity extends V40ObvaVo168Activity {
    private V40PublishFragment fragment1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_car);

        fragment1 = (V40PublishFragment) getSupportFragmentManager().findFragmentById(R.id.main_root);
        // A new instance from getInstance(true, "1") is added only when nothing was restored, so
        // recreation never stacks a second copy.
        if (fragment1 == null) {
            fragment1 = V40PublishFragment.getInstance(true, "1");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_root, fragment1)
                    .show(fragment1).commit();
        }

        CheEventTracker.onEvent("CH168_CKZQ_WDCY_CSZ_P");
    }
}
