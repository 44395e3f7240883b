/*
 * Shows selectable feedback labels as chips whose background and text colour follow each item's
 * selected flag, and toggles that flag on tap. A tap only has an effect when the adapter's context
 * is V40TelFeedBackActivity, which receives each toggled item through selectLabels before all rows
 * are redrawn.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40TelFeedBackActivity;
import com.melrenia.wellevio.bean.CarListColorBean;

import java.util.List;

public class FeedBackLabelsItemAdapter extends BaseQuickAdapter<CarListColorBean.CarListColorItemBean, BaseViewHolder> {

    private Context context;
    private List<CarListColorBean.CarListColorItemBean> listData;

    public FeedBackLabelsItemAdapter(List<CarListColorBean.CarListColorItemBean> listData) {
        super(R.layout.car_list_item_coloritem, listData);
        this.listData = listData;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarListColorBean.CarListColorItemBean carListColorItemBean) {

        LinearLayout ll = helper.getView(R.id.ll);
        TextView tv_color = helper.getView(R.id.itemContent);
        tv_color.setText(carListColorItemBean.getName());
        // Unselected items get the white outline style and selected ones the blue gradient; both
        // branches set background and colour, so a reused row never keeps the other look.
        if (!carListColorItemBean.getSelected()) {
            ll.setBackgroundResource(R.drawable.v40_shape_btn_white_3601);
            tv_color.setTextColor(getContext().getResources().getColor(R.color.base_font_black_01));
        } else {
            ll.setBackgroundResource(R.drawable.filter_shape_btn_blue_gradient1);
            tv_color.setTextColor(getContext().getResources().getColor(R.color.font_blue_nav1));
        }

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getContext() instanceof V40TelFeedBackActivity) {
                    // An empty selected value counts as unselected, so the first tap marks it
                    // selected; otherwise the flag simply flips.
                    if (!ObjectUtils.isEmpty(carListColorItemBean.getSelected())) {
                        if (carListColorItemBean.getSelected()) {
                            carListColorItemBean.setSelected(false);
                        } else {
                            carListColorItemBean.setSelected(true);
                        }
                    }else{
                        carListColorItemBean.setSelected(true);
                    }

                    ((V40TelFeedBackActivity) getContext()).selectLabels(carListColorItemBean);
                    // Redraws every row rather than only the tapped one, so the new style shows on
                    // the chip.
                    notifyDataSetChanged();
                }
            }
        });
    }
}
