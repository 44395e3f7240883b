/*
 * Callback for a long press on a list item, given the pressed view and its position.
 */
package com.melrenia.wellevio.myservice.listener;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View v, int position);
}
