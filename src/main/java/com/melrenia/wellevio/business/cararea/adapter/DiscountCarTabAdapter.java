/*
 * Renders each FilterBean as a filter chip showing its name, with the background and text colour
 * chosen by its checkSelected flag. BaseAdapter calls convert once for each row.
 */
package com.melrenia.wellevio.business.cararea.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.business.cararea.bean.FilterBean;

import java.util.List;

public class DiscountCarTabAdapter extends BaseAdapter {

    private List<FilterBean> listData;
    public DiscountCarTabAdapter(Context context, List listData) {
        super(context, R.layout.car_list_tag_filter, listData);
        this.listData = listData;
    }

    @Override
    protected void convert(ViewHolder helper, Object item) {
        // Every list item must be a FilterBean, because the raw list's items are cast here one by
        // one.
        FilterBean bean = (FilterBean) item;
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll);
        TextView tv = (TextView) helper.getView(R.id.itemContent);
        tv.setText(bean.getName());
        // Only 0 counts as unselected, giving a white shape and black text. Any other value, not
        // just 1, gets the blue gradient and blue text.
        if (bean.getCheckSelected() == 0) {
            linearLayout.setBackgroundResource(R.drawable.v40_shape_btn_white_3601);
            tv.setTextColor(mContext.getResources().getColor(R.color.base_font_black_01));
        } else{
            linearLayout.setBackgroundResource(R.drawable.filter_shape_btn_blue_gradient1);
            tv.setTextColor(mContext.getResources().getColor(R.color.font_blue_nav1));
        }
    }
}
