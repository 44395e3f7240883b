/*
 * Binds each show entry into a cell holding its title and an image that Glide loads from the
 * entry's image source.
 */
package com.melrenia.wellevio.adapter.resalemain;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.model.CarIndexCarShow2;

import java.util.List;

public class ResaleHomeItemXcAdapter extends BaseQuickAdapter<CarIndexCarShow2, BaseViewHolder> {

    public ResaleHomeItemXcAdapter(List<CarIndexCarShow2> data) {
        super(R.layout.resale_home_item_xcsc_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarIndexCarShow2 item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        // A recycled cell gets a new Glide load into the same ImageView, which replaces the
        // earlier request for that view.
        Glide.with(getContext()).load(item.getImgsrc()).into(ivIcon);
        helper.setText(R.id.tvTitle,item.getTitle());
    }
}
