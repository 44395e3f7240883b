/*
 * Binds one configuration cell per bean, and cells toggle independently, so several can be
 * selected at once. Taps act only when the context is V40CarListActivity. Each tap flips the
 * bean's flag, redraws the grid and then calls selectPeiZhi.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarListActivity;
import com.melrenia.wellevio.bean.CarListPeiZhiBean;

import java.util.List;

public class CarListPeiZhiItemAdapter extends BaseQuickAdapter<CarListPeiZhiBean.CarListPeiZhiItemBean, BaseViewHolder> {

    private List<CarListPeiZhiBean.CarListPeiZhiItemBean> listData;
    private Context context;

    public CarListPeiZhiItemAdapter(List<CarListPeiZhiBean.CarListPeiZhiItemBean> data) {
        super(R.layout.car_list_item_coloritem, data);
        this.listData = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CarListPeiZhiBean.CarListPeiZhiItemBean item) {
        LinearLayout ll = helper.getView(R.id.ll);
        TextView itemContent = helper.getView(R.id.itemContent);
        String name = item.getName();
        if (!TextUtils.isEmpty(item.getCount())) {
            // The count is joined with a space, e.g. "Seats" and "7" give "Seats 7", which has 7
            // characters.
            name += " " + item.getCount();
        }
        itemContent.setText(name);

        // The length includes the space and the count. setTextSize with one argument uses scaled
        // sp units. "Seats 7" has 7 characters, so it gets 11sp; five characters or fewer get
        // 13sp.
        if (name.length() <= 5) {
            itemContent.setTextSize(13);
        } else {
            itemContent.setTextSize(11);
        }

        if (!item.getSelected()) {
            ll.setBackgroundResource(R.drawable.shape_gray_bg_6);
            itemContent.setTextColor(getContext().getResources().getColor(R.color.base_font_black_01));
        } else {
            ll.setBackgroundResource(R.drawable.shape_btn_blue_bg6);
            itemContent.setTextColor(getContext().getResources().getColor(R.color.font_blue_nav1));
        }

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof V40CarListActivity) {
                    // Only this bean's flag flips; no other cell is cleared, unlike the colour
                    // grid.
                    item.setSelected(!item.getSelected());

                    notifyDataSetChanged();

                    ((V40CarListActivity) getContext()).selectPeiZhi();
                }
            }
        });


    }
}
