/*
 * Binds each CarIndexCarShow entry to one row of the item_home_yx_item layout. The base adapter
 * calls convert once per item, and convert loads the entry's image URL into the icon with Glide
 * and sets the title text.
 */
package com.melrenia.wellevio.business.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter;
import com.wellevio.mcgj.android.sdk.store.view.base.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.model.CarIndexCarShow;

import java.util.List;

public class HomeYxAdapter extends BaseQuickAdapter<CarIndexCarShow, BaseViewHolder> {


    public HomeYxAdapter(List<CarIndexCarShow> data) {
        super(R.layout.item_home_yx_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarIndexCarShow item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        TextView tvTitle = helper.getView(R.id.tvTitle);

        Glide.with(mContext).load(item.getImgsrc()).into(ivIcon);
        tvTitle.setText(item.getTitle());


    }
}
