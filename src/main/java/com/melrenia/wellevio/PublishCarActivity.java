/*
 * Hosts V40PublishFragment in the main_root container, creating it only when the fragment manager
 * has none there.
 */
package com.melrenia.wellevio;

import android.os.Bundle;

import com.melrenia.wellevio.common.V40ObvaVo168Activity;
import com.melrenia.wellevio.fragment.V40PublishFragment;

public class PublishCarActivity extends V40ObvaVo168Activity {

    private V40PublishFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_car);

        // After recreation the fragment manager restores the earlier fragment, so looking it up
        // first avoids adding a second copy on top of it.
        fragment = (V40PublishFragment) getSupportFragmentManager().findFragmentById(R.id.main_root);
        if (fragment == null) {
            fragment = V40PublishFragment.getInstance(true);
            getSupportFragmentManager().beginTransaction().add(R.id.main_root, fragment).show(fragment).commit();
        }
    }
}
