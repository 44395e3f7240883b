/*
 * Adapter base whose standard create and bind calls forward to abstract three-argument versions
 * with orientation fixed at 0. Subclasses receive that extra argument but, through this path,
 * never get a value other than 0.
 */
package com.melrenia.wellevio.business.carsource.imgs.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecycleAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent,viewType,0);
    }

    public abstract T onCreateViewHolder(ViewGroup parent, int viewType, int orientation);

    @Override
    public void onBindViewHolder(T holder, int position) {

        onBindViewHolder(holder,position,0);

    }

    public abstract void onBindViewHolder(T holder, int position, int orientation);
}
