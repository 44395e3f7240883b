/*
 * Holds a list footer row with no child views of its own, which the adapter can show or collapse.
 */
package com.melrenia.wellevio.myservice.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class MyServiceBottomHolder extends BaseHolder {
    public MyServiceBottomHolder(View itemView) {
        super(itemView);
    }

    /**
     * False sets GONE and shrinks the row to 0 by 0. True restores full width with wrapped height.
     * itemView must already carry RecyclerView.LayoutParams, or the cast fails.
     */
    public void setVisibility(boolean isVisibility) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isVisibility) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }
}
