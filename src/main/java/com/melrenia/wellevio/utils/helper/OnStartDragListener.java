package com.melrenia.wellevio.utils.helper;

import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;

/**
 * Told when a row's drag handle is pressed, so the list can start dragging that row.
 */
public interface OnStartDragListener {

    void onStartDrag(ViewHolder viewHolder);
}
