/*
 * RecyclerView adapter for a list of car media images. It binds each PublishCarMediaBean to a
 * SelectNewImgHolder, registers itself as every holder's listener, and relays long-press, delete,
 * add and show events to a single Callback, where a long press becomes startDrag.
 */
package com.melrenia.wellevio.business.carsource.imgs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.PublishCarMediaBean;
import com.melrenia.wellevio.business.carsource.imgs.adapter.holder.SelectNewImgHolder;

import java.util.List;

public class SelectNewImgsAdapter extends BaseRecycleAdapter<SelectNewImgHolder> implements SelectNewImgHolder.LongPressListener {

    private List<PublishCarMediaBean> mImg;
    private Context mContext;
    private Callback callback;

    public SelectNewImgsAdapter(List<PublishCarMediaBean> mImg, Context mContext) {
        // The list is stored by reference, so changes the caller makes to it affect getItemCount
        // and binding, and the adapter must be notified of them.
        this.mImg = mImg;
        this.mContext = mContext;
    }

    @Override
    public SelectNewImgHolder onCreateViewHolder(ViewGroup parent, int viewType, int orientation) {
        // The view is inflated with no parent, and setLister returns the holder, so the result can
        // be returned directly.
        return new SelectNewImgHolder(View.inflate(mContext, R.layout.pfsc_batch_pxjk_item_recycler_tem_layout, null), mContext).setLister(this);
    }

    @Override
    public void onBindViewHolder(SelectNewImgHolder holder, int position, int orientation) {
        holder.bind(mImg.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mImg.size();
    }

    @Override
    public void longPress(SelectNewImgHolder holder) {

        // Each relay is skipped when no Callback is set, so events that occur before setCallback
        // are dropped.
        if (callback != null) {

            callback.startDrag(holder);
        }
    }

    @Override
    public void delPicture(PublishCarMediaBean bean, int position) {
        if (callback != null) {
            callback.delPicture(bean, position);
        }
    }

    @Override
    public void addPicture() {
        if (callback != null) {
            callback.addPicture();
        }
    }

    @Override
    public void showPicture(int position) {
        if (callback != null) {
            callback.showPicture(position);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void startDrag(SelectNewImgHolder viewHolder);

        void delPicture(PublishCarMediaBean bean, int position);

        void addPicture();

        void showPicture(int position);
    }
}
