/*
 * Binds a mixed list of CarSourceInfoBean rows into three layouts, chosen per row by the number
 * the bean computes in getItemType. Type 2 shows a Picasso-loaded banner image. Type 3 shows a VIP
 * card whose two sub-layouts depend on the item's isAuth flag. Every other type renders a discount
 * car row with a rounded photo and a price line in several sizes. Click handlers built here pass
 * the item's route strings to Router.start.
 */
package com.melrenia.wellevio.business.cararea.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.utils.SpanHelper;
import com.wellevio.library.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.cararea.bean.CarSourceInfoBean;
import com.melrenia.wellevio.view.picassoTransform.PicassoRoundRealTransform;

import java.util.List;

public class DiscountCarAdapter extends BaseMultiItemQuickAdapter<CarSourceInfoBean, BaseViewHolder> {


    /**
     * The keys 1, 2 and 3 match the only values CarSourceInfoBean.getItemType returns, and each
     * key picks the layout the row is inflated from.
     */
    public DiscountCarAdapter(List<CarSourceInfoBean> data) {
        super(data);
        addItemType(1,R.layout.item_discount_car);
        addItemType(2,R.layout.car_list_item_topad);
        addItemType(3, R.layout.item_view_vip_blue_tip1);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarSourceInfoBean item) {
        // The views fetched in each branch exist only in that type's layout. An item with
        // non-empty aid and imgsrc lands here even if it also carries VIP fields, because
        // getItemType checks that pair first.
        if(item.getItemType()==2){
            ImageView img=helper.getView(R.id.itemImg);
            Picasso.with(mContext).load(item.getImgsrc()).into(img);
        }else if (item.getItemType() == 3) {
            // Both branches call setGone on vipRoom1 and vipRoom2 with opposite flags. That way a
            // recycled holder that last showed the other state is switched over rather than left
            // with both.
            if (item.getIsAuth() == 1) {
                helper.setGone(R.id.vipRoom1, false);
                helper.setGone(R.id.vipRoom2, true);
                TextView tvTitle2 = helper.getView(R.id.tvTitle2);
                // The title is built in one pass from three server-supplied segments, with the
                // middle one coloured differently from the outer two.
                SpanUtils.with(tvTitle2)
                        .append(item.getTopTitle1()).setForegroundColor(Color.parseColor("#805617"))
                        .append(item.getTopTitle2()).setForegroundColor(Color.parseColor("#FF3526"))
                        .append(item.getTopTitle3()).setForegroundColor(Color.parseColor("#805617"))
                        .create();

                helper.setText(R.id.tvLogo, item.getVipTypeTitle());

                // When vipType is 1 the card uses tvTip2 and tvPrice2; any other value uses tvTip3
                // and the recyclerTags list. Each branch flips the other branch's views, so a
                // reused holder drops them.
                if (item.getVipType() == 1) {
                    helper.setGone(R.id.tvTip3, false);
                    helper.setGone(R.id.recyclerTags, false);
                    helper.setText(R.id.tvTip2, item.getTag());
                    helper.setGone(R.id.tvTip2, !TextUtils.isEmpty(item.getTag()));
                    helper.setText(R.id.tvPrice2, item.getPrice());
                    helper.setGone(R.id.tvPrice2, true);
                } else {
                    helper.setGone(R.id.tvPrice2, false);
                    helper.setGone(R.id.tvTip2, false);
                    helper.setText(R.id.tvTip3, item.getTag());
                    helper.setGone(R.id.tvTip3, !TextUtils.isEmpty(item.getTag()));
                    helper.setGone(R.id.recyclerTags, item.getVipTag().size() > 0);
                    if (item.getVipTag().size() > 0) {
                        // A fresh inner adapter is set on every bind, so the list always shows
                        // this item's getVipTag strings, one item_bluevip_tags row per string.
                        RecyclerView tags=helper.getView(R.id.recyclerTags);
                        tags.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bluevip_tags, item.getVipTag()) {
                            @Override
                            protected void convert(BaseViewHolder holder, String s) {
                                holder.setText(R.id.tvTitle, s);
                            }
                        });
                    }
                }
                helper.setText(R.id.btnRight2, item.getTitle());
                // Listeners are replaced on each bind, so a recycled row routes to the item
                // currently bound, not the one it first showed.
                helper.getView(R.id.llbtnRight2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.start(mContext, item.getRouter());
                    }
                });
            } else {
                helper.setGone(R.id.vipRoom2, false);
                helper.setGone(R.id.vipRoom1, true);
                ImageView view=helper.getView(R.id.tvTitle1);
                Glide.with(mContext).load(item.getFontIconUrl()).into(view);
                helper.setText(R.id.tvPrice1, item.getPrice());
                helper.setText(R.id.tvPriceTitle1, item.getVipButtonTxt());
                helper.setText(R.id.tvTip1, item.getTag());
                helper.setGone(R.id.tvTip1, !TextUtils.isEmpty(item.getTag()));
                helper.setText(R.id.btnLeft, item.getTitle());
                View view1 = helper.getView(R.id.btnLeft);
                View view2 = helper.getView(R.id.btnRight);
                // btnLeft starts getAuthRouter and btnRight starts getRouter.
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.start(mContext, item.getAuthRouter());
                    }
                });
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.start(mContext, item.getRouter());
                    }
                });
            }
        }
        else {
            ImageView view=helper.getView(R.id.img_car_discount);
            Picasso.with(mContext).load(item.getPic()).transform(new PicassoRoundRealTransform(mContext, 8)).fit().into(view);
            SpanHelper.Bulider bulider=new SpanHelper.Bulider();
            // The tag prefix is added only when non-empty. For tag "From", price "9.8" and price2
            // "k", the line reads "From9.8k" at sizes 12, 18 and 12; with an empty tag only the
            // last two parts appear.
            if (!TextUtils.isEmpty(item.getTag())){
                bulider.addContent(item.getTag()).setDpSize(12, true);
            }
            SpannableStringBuilder result = bulider.addContent(item.getPrice()).setDpSize(18, true)
                    .addContent(item.getPrice2()).setDpSize(12, true).build();
            // tv_img_text is shown only for a non-empty imgText, and img_video only when imageType
            // is exactly "2". TextUtils.equals also accepts a null imageType.
            helper.setText(R.id.tv_discount_car_name,item.getTitle())
                    .setText(R.id.tv_discount_price,item.getTitle2())
                    .setText(R.id.tv_discount_remark,item.getDesc())
                    .setText(R.id.tv_discount_car_time,item.getTime())
                    .setGone(R.id.tv_img_text,!TextUtils.isEmpty(item.getImgText()))
                    .setGone(R.id.img_video,TextUtils.equals(item.getImageType(),"2"))
                    .setText(R.id.tv_img_text,item.getImgText())
                    .setText(R.id.tv_discount_car_price_now,result);
        }

    }
}
