/*
 * Gives grid items a left offset that grows with their column and a 10 dp top gap for every row
 * after the first, with the column count fixed at construction.
 */
package com.melrenia.wellevio.adapter.resalemain;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.media.util.DpUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int mColumnCount;
    private Activity mContext;

    public SpaceItemDecoration(int space, Activity mContext, int mColumnCount) {
        this.space = space;
        this.mContext = mContext;
        this.mColumnCount = mColumnCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) % mColumnCount;
        //按列位置计算出这个item左边的偏移量
        outRect.left = position * (space / (mColumnCount - 1) - space / mColumnCount);
        if (parent.getChildAdapterPosition(view) >= mColumnCount) {
            outRect.top = DpUtils.dp2px(10, mContext);
        } else {
            outRect.top = 0;
        }
    }
}
