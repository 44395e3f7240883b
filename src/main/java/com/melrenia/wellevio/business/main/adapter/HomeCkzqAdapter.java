/*
 * Binds each car-show entry into a fixed item layout, loading its image URL with Glide and showing
 * its v text as the title.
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

/**
 * @Description: 车展车逛首页车展
 */
public class HomeCkzqAdapter extends BaseQuickAdapter<CarIndexCarShow.CarIndexCarShowLBean, BaseViewHolder> {
    public HomeCkzqAdapter(List<CarIndexCarShow.CarIndexCarShowLBean> data) {
        // The layout is fixed here, so callers only supply the data list.
        super(R.layout.item_home_car_ckzq_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarIndexCarShow.CarIndexCarShowLBean item) {
        ImageView iv_car_index_ads_hot = helper.getView(R.id.ivImg);
        TextView tvTitle = helper.getView(R.id.tvTitle);

        // mContext comes from the base adapter and is used as Glide's context.
        Glide.with(mContext).load(item.getImgUrl()).into(iv_car_index_ads_hot);
        tvTitle.setText(item.getV());
    }
}
