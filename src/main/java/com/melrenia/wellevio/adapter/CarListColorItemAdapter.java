/*
 * Binds one colour cell per bean. The text size shrinks as the label grows, and selected and
 * unselected cells get different backgrounds and colours. A tap acts only when the context is
 * V40CarListActivity or CkzqMainActivity. It leaves at most one cell selected in this list,
 * redraws the grid, then calls selectColor on the host: the activity itself, or CkzqMainActivity's
 * fragment0. Selection state lives on the beans, which are shared with the parent row's item.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarListActivity;
import com.melrenia.wellevio.bean.CarListColorBean;
import com.melrenia.wellevio.ckzq.CkzqMainActivity;

import java.util.List;

public class CarListColorItemAdapter extends BaseQuickAdapter<CarListColorBean.CarListColorItemBean, BaseViewHolder> {

    /**
     * Same list passed to super, so clearing flags through it touches exactly the cells this
     * adapter shows.
     */
    private List<CarListColorBean.CarListColorItemBean> listData;
    private Context context;

    public CarListColorItemAdapter(List<CarListColorBean.CarListColorItemBean> data) {
        super(R.layout.car_list_item_coloritem, data);
        this.listData = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CarListColorBean.CarListColorItemBean item) {
        LinearLayout ll = helper.getView(R.id.ll);
        TextView itemContent = helper.getView(R.id.itemContent);
        String name = item.getName();
        if (!TextUtils.isEmpty(item.getCount())) {
            // The count is appended with no separator, e.g. name "Black" and count "12" give
            // "Black12".
            name += item.getCount();
        }
        // Size steps by label length: up to 10 characters 13dp, 11 to 13 characters 11dp, 14 or
        // more 9dp. For example, "Black12" has 7 characters and gets 13dp.
        int texlength = name.length();
        if (texlength <= 10) {
            itemContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else if (texlength > 10 && texlength <= 13) {
            itemContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        } else if (texlength > 13) {
            itemContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        } else {
            itemContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        }

        itemContent.setText(name);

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
                if (getContext() instanceof V40CarListActivity || getContext() instanceof CkzqMainActivity) {
                    // A null flag counts as unselected: every flag in the list is cleared first,
                    // then this cell is selected.
                    if (ObjectUtils.isEmpty(item.getSelected())) {
                        for (int i = 0; i < listData.size(); i++) {
                            listData.get(i).setSelected(false);
                        }
                        item.setSelected(true);
                    } else {
                        // Tapping the selected cell deselects it and leaves none selected. Tapping
                        // any other cell clears all flags before selecting it, so at most one
                        // stays selected.
                        if (item.getSelected()) {
                            item.setSelected(false);
                        } else {
                            for (int i = 0; i < listData.size(); i++) {
                                listData.get(i).setSelected(false);
                            }
                            item.setSelected(true);
                        }
                    }
                    // The flags are already updated at this point, so the redraw and the later
                    // selectColor call both see the new choice.
                    notifyDataSetChanged();

                    // The else branch may cast to CkzqMainActivity because the outer check
                    // admitted only these two context types.
                    if (getContext() instanceof V40CarListActivity) {
                        ((V40CarListActivity) getContext()).selectColor();
                    } else {
                        ((CkzqMainActivity) getContext()).fragment0.selectColor();
                    }
                }

            }
        });


    }
}
