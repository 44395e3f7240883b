/*
 * Binds each ranking tag child to a single TextView. The view shows the child's name, and its text
 * color and background drawable follow the child's selection flag. The list passed in is kept so
 * callers can read it back through getData.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;
import com.melrenia.wellevio.bean.TopHotParamsBean;

import java.util.List;

public class HotRankingTagAdapter extends BaseAdapter<TopHotParamsBean.LevelsBean.ChildBean> {

    private List<TopHotParamsBean.LevelsBean.ChildBean> datas;

    public HotRankingTagAdapter(Context context, int layoutResId, List<TopHotParamsBean.LevelsBean.ChildBean> datas) {
        super(context, layoutResId, datas);
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, TopHotParamsBean.LevelsBean.ChildBean childBean) {
        // Both branches set the color and the background, so how a row looks depends only on
        // isSelect and not on what the view showed before.
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
        tvTag.setText(childBean.getName());
        if (childBean.isSelect()) {
            tvTag.setTextColor(Color.parseColor("#0055FF"));
            tvTag.setBackgroundResource(R.drawable.shape_sales_rank_tag_selected);
        } else {
            tvTag.setBackgroundResource(R.drawable.shape_sales_rank_tag_unselected);
            tvTag.setTextColor(Color.parseColor("#5E5E66"));
        }
    }

    /**
     * Returns the same list object the constructor received, untyped. Changing the selection flags
     * of its items changes what convert draws on the next bind.
     */
    public List getData() {
        return datas;
    }
}
