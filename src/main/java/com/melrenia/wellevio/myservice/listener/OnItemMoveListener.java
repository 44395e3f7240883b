/*
 * Callback reporting that an item moved from one position to another.
 */
package com.melrenia.wellevio.myservice.listener;

public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
