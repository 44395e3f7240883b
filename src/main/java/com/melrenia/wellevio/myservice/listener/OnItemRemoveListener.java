/*
 * Callback for removing an item, given its holder, a parent view and end coordinates endXY.
 */
package com.melrenia.wellevio.myservice.listener;

import android.view.View;

import com.melrenia.wellevio.myservice.holder.MyServiceHolder;

public interface OnItemRemoveListener {
    void onItemRemove(MyServiceHolder viewHolder, View parent, int[] endXY);
}
