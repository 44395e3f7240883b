/*
 * Wraps RecyclerView.ViewHolder as the shared base type for this package's holders.
 */
package com.melrenia.wellevio.myservice.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);

    }
}
