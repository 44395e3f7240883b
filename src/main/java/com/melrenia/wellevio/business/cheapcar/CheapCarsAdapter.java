/*
 * Binds each car entry to one row of the car list. It loads the entry's picture through Glide with
 * rounded corners and fills the title, price, mode and subtitle texts. It also sets flags for the
 * label, hot badge, play icon, combined price text and divider from the entry's fields. The
 * adapter keeps no state of its own beyond the data list given to the constructor.
 */
package com.melrenia.wellevio.business.cheapcar;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.utils.GlideRoundTransform;

import java.util.List;

/**
 * 优选车源 文件名称 CheapCarsAdapter
 */
public class CheapCarsAdapter extends BaseQuickAdapter<CheapBean.LBean, BaseViewHolder> {
    public CheapCarsAdapter( List<CheapBean.LBean> l) {
        super(R.layout.v40_car_cheap_items,l);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheapBean.LBean item) {
        ImageView img = helper.getView(R.id.itemImg);
        Glide.with(mContext).load(item.getPic()).transform(new GlideRoundTransform(6)).into(img);
        // Builds the combined price from price1, then "/" and price2 when price2 is non-empty, so
        // "12.5" and "13" give "12.5/13"; the same text decides the flag for itemMode.
        StringBuilder price = new StringBuilder(item.getPrice_show().getPrice1());
        if (!TextUtils.isEmpty(item.getPrice_show().getPrice2())) {
            price.append("/");
            price.append(item.getPrice_show().getPrice2());
        }
        helper.setText(R.id.itemTitle, item.getTitle())
                .setText(R.id.itemPrice, item.getPrice())
                .setText(R.id.itemPriceShow, item.getMode())
                .setText(R.id.itemMore, item.getTitle2())
                .setGone(R.id.itemMode, !TextUtils.isEmpty(price.toString()))
                .setText(R.id.itemMode, price.toString())
                .setGone(R.id.itemTitle1, !TextUtils.isEmpty(item.getLabel()))
                .setText(R.id.itemTitle1, TextUtils.isEmpty(item.getLabel()) ? "" : item.getLabel() + "：")
                .setGone(R.id.itemImgHot, TextUtils.equals(item.getYxrecommend(), "1"))
                .setGone(R.id.img_cheap_play, TextUtils.equals(item.getImageType(), "2"))
                .setGone(R.id.line, helper.getLayoutPosition() - getHeaderLayoutCount() != mData.size() - 1);
    }
}
