package com.melrenia.wellevio.business.carsource.imgs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.PublishCarMediaBean;
import com.melrenia.wellevio.business.carsource.imgs.adapter.holder.SelectImgHolder;

import java.util.List;

/**
 * Media grid of the publish form (V40PublishCarAdapter): the SelectImgHolder twin of
 * SelectNewImgsAdapter, whose add tile shows the older icon. It shows the given list directly, not
 * a copy, so changes to it only appear after the matching notify calls.
 */
public class SelectImgsAdapter extends BaseRecycleAdapter<SelectImgHolder> implements SelectImgHolder.LongPressListener {

    private List<PublishCarMediaBean> mImg;
    private Context mContext;
    private Callback callback;

    public SelectImgsAdapter(List<PublishCarMediaBean> mImg, Context mContext) {
        this.mImg = mImg;
        this.mContext = mContext;
    }

    @Override
    public SelectImgHolder onCreateViewHolder(ViewGroup parent, int viewType, int orientation) {
        // The view is inflated with no parent, so layout_ attributes on the item's root element
        // are not applied.
        return new SelectImgHolder(View.inflate(mContext, R.layout.pfsc_batch_pxjk_item_recycler_tem_layout, null), mContext).setLister(this);
    }

    @Override
    public void onBindViewHolder(SelectImgHolder holder, int position, int orientation) {
        holder.bind(mImg.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mImg.size();
    }

    /**
     * All four holder events are forwarded only when a callback is set. Without one, long-press,
     * delete, add and preview do nothing.
     */
    @Override
    public void longPress(SelectImgHolder holder) {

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
        void startDrag(SelectImgHolder viewHolder);

        void delPicture(PublishCarMediaBean bean, int position);

        void addPicture();

        void showPicture(int position);
    }
}
