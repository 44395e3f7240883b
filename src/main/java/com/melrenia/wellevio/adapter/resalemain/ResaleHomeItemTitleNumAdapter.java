/*
 * Binds each task entry into a row showing its count in a bundled bold font, its title and an
 * optional tag bubble, and colours the count from a mode and a VIP level. Both values are set
 * through setType and read on every bind, so rows bound earlier keep their old colour until they
 * are bound again.
 */
package com.melrenia.wellevio.adapter.resalemain;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.business.main.model.TodayTasksBean;

import java.util.List;

public class ResaleHomeItemTitleNumAdapter extends BaseQuickAdapter<TodayTasksBean.Task1Bean, BaseViewHolder> {

    private int type;
    private int vipStatus;

    public void setType(int type, int vipStatus) {
        this.type = type;
        this.vipStatus = vipStatus;
    }

    public ResaleHomeItemTitleNumAdapter(List<TodayTasksBean.Task1Bean> data) {
        super(R.layout.resale_home_item_titlenum_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayTasksBean.Task1Bean item) {
        TextView tvNum = helper.getView(R.id.tvNum);
        TextView tvTag = helper.getView(R.id.tvTag);
        // The font is loaded from the app assets again on every bind.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/D-DIN-PRO-700-Bold.otf");
        tvNum.setTypeface(typeface);
        tvNum.setText(item.getCount());
        helper.setText(R.id.tvTitle, item.getTitle());
        // A null or empty bubble hides the tag with GONE, so it takes no space in the row.
        if (!TextUtils.isEmpty(item.getNew_bubble())) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(item.getNew_bubble());
        } else {
            tvTag.setVisibility(View.GONE);
        }
        // Type 0 always uses the plain colour; otherwise vipStatus decides, e.g. type 1 with
        // vipStatus 3 gives the VIP colour, 2 gives blue, and anything below 2 gives plain.
        if (type == 0) {
            tvNum.setTextColor(getContext().getResources().getColor(R.color.text_131212));
        } else {
            if (vipStatus > 2) {
                tvNum.setTextColor(getContext().getResources().getColor(R.color.vip_style_color));
            } else if (vipStatus == 2) {
                tvNum.setTextColor(getContext().getResources().getColor(R.color.btn_bg_blue));
            } else {
                tvNum.setTextColor(getContext().getResources().getColor(R.color.text_131212));
            }
        }

    }
}
