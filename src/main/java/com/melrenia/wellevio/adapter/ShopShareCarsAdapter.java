/*
 * Shows each quote from a ShopShareBean poster as an item_shop_hotcar row. Glide loads the cover
 * image into ivImg, and the name and getReduce_info() text fill tvName and tvPrice.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.ShopShareBean;

import java.util.List;

public class ShopShareCarsAdapter extends BaseAdapter<ShopShareBean.PyqBean.PosterBean.QuoteListBean> {

    public ShopShareCarsAdapter(Context context, List<ShopShareBean.PyqBean.PosterBean.QuoteListBean> data) {
        super(context, R.layout.item_shop_hotcar, data);
    }

    @Override
    protected void convert(ViewHolder holder, ShopShareBean.PyqBean.PosterBean.QuoteListBean item) {
        ImageView ivImg = (ImageView) holder.getView(R.id.ivImg);
        // A rebound row starts a new Glide load into the same ImageView, and that load replaces
        // any earlier request still pending for the view.
        Glide.with(ivImg.getContext()).load(item.getCover()).into(ivImg);
        holder.setText(R.id.tvName,item.getName());
        holder.setText(R.id.tvPrice,item.getReduce_info());
    }
}
