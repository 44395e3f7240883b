/*
 * Binds each ranking entry of the car-index data to one row of the item_home_top_market layout.
 * The base adapter calls convert once per item, and convert loads the entry's image URL into the
 * icon with Glide and copies the title and subtitle into the two text views.
 */
package com.melrenia.wellevio.business.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellevio.mcgj.android.sdk.store.view.base.BaseQuickAdapter;
import com.wellevio.mcgj.android.sdk.store.view.base.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.model.CarIndexBean;

import java.util.List;

public class HomeMarketAdapter extends BaseQuickAdapter<CarIndexBean.HgRankShowBean, BaseViewHolder> {

    public HomeMarketAdapter(List<CarIndexBean.HgRankShowBean> data) {
        super(R.layout.item_home_top_market, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarIndexBean.HgRankShowBean item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvDesc = helper.getView(R.id.tvDesc);

        // mContext comes from the base adapter, so Glide ties this load to that context.
        Glide.with(mContext).load(item.getImgsrc()).into(ivIcon);
        tvDesc.setText(item.getSubTitle());
        tvTitle.setText(item.getTitle());

    }
}
