package com.melrenia.wellevio.adapter.recyclerview;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * One-layout adapter whose rows can be reordered by dragging. A move changes the order of the
 * list handed in, so the caller reads the new order from its own list.
 */
public class BaseMoveAdapter<T> extends BaseAdapter<T> {

    public BaseMoveAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    /**
     * Moves the row at fromPosition to toPosition, shifting the rows in between.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }
}
