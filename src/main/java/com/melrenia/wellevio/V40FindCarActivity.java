/*
 * Hosts the library's FindCarFragment in R.id.main_root, passing a back listener that finishes
 * this activity.
 */
package com.melrenia.wellevio;

import android.os.Bundle;
import android.view.View;

import com.wellevio.android.sdk.chdeallib.findcar.fragment.FindCarFragment;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class V40FindCarActivity extends V40ObvaVo168Activity {
    private FindCarFragment fragment1;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car_layout2);
        fragment1 = FindCarFragment.getInstanceBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fragment is added on every onCreate, without checking for one restored from saved
        // state.
        getSupportFragmentManager()
                .beginTransaction().add(R.id.main_root, fragment1).show(fragment1)
                .commit();
    }

}
