/*
 * Binds a hot-ranking list of items with picture, name, price and view count, and marks each row's
 * rank by its position: medal backgrounds for the first three, a plain number from 4 on. Tapping a
 * row opens V40CarListActivity with that item's psid and name. An empty list is shown through the
 * base adapter's no-data layout with its own text and the auth view hidden.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarListActivity;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.TopHotBean;

import java.util.List;

public class HotRankingAdapter extends BaseAdapter<TopHotBean.ListBean> {


    public HotRankingAdapter(Context context, int layoutId, List<TopHotBean.ListBean> data) {
        // Defaults to the shared no-data layout with multi-item mode off.
        this(context, layoutId, R.layout.record_recycler_item_no_data, data, false);
    }

    public HotRankingAdapter(Context context, int layoutId, int noDataItemLayoutResId, List<TopHotBean.ListBean> data, boolean multiItemEnable) {
        super(context, layoutId, noDataItemLayoutResId, data, multiItemEnable);
    }


    /**
     * Sets the text; if that throws, the trace is printed and the same text is set again.
     */
    private void applyFont(Context context, TextView tv, String priceStr) {
        try {
            tv.setText(priceStr);
        } catch (Exception e) {
            e.printStackTrace();
            tv.setText(priceStr);
        }
    }

    @Override
    protected void convertNoData(ViewHolder holder, TopHotBean.ListBean item) {
        // The base no-data binding runs first, then the text is replaced and the auth button
        // hidden.
        super.convertNoData(holder,item);
        TextView tv_dealsdk_empty_view_content = holder.getView(R.id.tv_dealsdk_empty_view_content);
        tv_dealsdk_empty_view_content.setText("暂无数据");

        holder.getView(R.id.layout_common_auth_view_auth_tv).setVisibility(View.GONE);

    }

    @Override
    protected void convert(ViewHolder viewHolder, final TopHotBean.ListBean item) {

        ImageView iv_image = viewHolder.getView(R.id.iv_image);
        TextView tv_title = viewHolder.getView(R.id.tv_title);
        TextView tv_price = viewHolder.getView(R.id.tv_price);
        TextView tv_look_num = viewHolder.getView(R.id.tv_look_num);
        TextView tv_logo = viewHolder.getView(R.id.tv_logo);

        // The picture is loaded only for a non-empty URL, resized to the ImageView's layout width
        // and height and centre-cropped; getPic must not return null here.
        if (!item.getPic().equals("")) {
            Picasso.with(mContext)
                    .load(item.getPic())
                    .resize(iv_image.getLayoutParams().width, iv_image.getLayoutParams().height)
                    .centerCrop()
                    .into(iv_image);

        }

        tv_look_num.setText(StringNullUtils.getString(item.getNum()));
        tv_title.setText(StringNullUtils.getString(item.getName()));
        tv_price.setText(StringNullUtils.getString(item.getPrice()));

        // The rank comes from the holder's layout position, so it follows the row's place in the
        // list, counting from 0.
        int position = viewHolder.getLayoutPosition();
        // Every branch sets visibility, width, background and text, so a recycled holder never
        // keeps the look of its previous rank.
        switch (position) {
            case 0:
                tv_logo.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = tv_logo.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(32);
                tv_logo.setLayoutParams(layoutParams);
                tv_logo.setBackgroundResource(R.drawable.icon_ranking_first);
                tv_logo.setText("");
                break;
            case 1:
                tv_logo.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams1 = tv_logo.getLayoutParams();
                layoutParams1.width = SizeUtils.dp2px(32);
                tv_logo.setLayoutParams(layoutParams1);
                tv_logo.setBackgroundResource(R.drawable.icon_ranking_second);
                tv_logo.setText("");
                break;
            case 2:
                tv_logo.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams2 = tv_logo.getLayoutParams();
                layoutParams2.width = SizeUtils.dp2px(32);
                tv_logo.setLayoutParams(layoutParams2);
                tv_logo.setBackgroundResource(R.drawable.icon_ranking_third);
                tv_logo.setText("");
                break;
            default:
                //其他数字
                tv_logo.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams3 = tv_logo.getLayoutParams();
                layoutParams3.width = SizeUtils.dp2px(40);
                tv_logo.setLayoutParams(layoutParams3);
                // From the fourth row on, the medal background is cleared and the badge widens to
                // 40 dp to fit the number; position 3 shows "4".
                tv_logo.setBackgroundResource(0);

                tv_logo.setText(position + 1 + "");
                break;
        }

        viewHolder.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, V40CarListActivity.class);
                // psid is sent as a String by appending an empty string.
                intent.putExtra("psid", item.getPsid()+"");
                intent.putExtra("psname",item.getName());
                mContext.startActivity(intent);
            }
        });



    }

}
