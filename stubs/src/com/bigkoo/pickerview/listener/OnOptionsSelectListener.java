// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by Maven Central): called
// with the picked index of each column when the options picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
