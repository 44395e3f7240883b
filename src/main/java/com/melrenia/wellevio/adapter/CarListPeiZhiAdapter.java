/*
 * Renders a sectioned configuration list in the same shape as the colour list. Type 1 rows show a
 * title. Types 2 and 3 host a three-column grid of CarListPeiZhiItemAdapter cells, built from the
 * item's list. The grid row's bottom padding depends on whether it is the last row.
 */
package com.melrenia.wellevio.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.CarListPeiZhiBean;
import com.melrenia.wellevio.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;

public class CarListPeiZhiAdapter extends BaseMultiItemQuickAdapter<CarListPeiZhiBean, BaseViewHolder> {


    public CarListPeiZhiAdapter(List<CarListPeiZhiBean> data) {
        super(data);
        addItemType(1, R.layout.car_list_item_title);
        addItemType(2, R.layout.car_list_item_color);
        addItemType(3, R.layout.car_list_item_color);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarListPeiZhiBean item) {
        if (item.getItemType() == 1) {
            setViewType_1(helper, item);
        } else if (item.getItemType() == 2) {
            setViewType_2(helper, item);
        } else if (item.getItemType() == 3) {
            setViewType_2(helper, item);
        }
    }

    private void setViewType_1(final BaseViewHolder helper, final CarListPeiZhiBean item) {
        TextView itemContent = helper.getView(R.id.itemContent);
        itemContent.setText(item.getTitle());
    }

    private void setViewType_2(final BaseViewHolder helper, final CarListPeiZhiBean item) {
        RecyclerView recyclerView = helper.getView(R.id.recycleView);
        // The last row gets 140dp of bottom padding and every other row 10dp, converted to pixels
        // by DpUtil. With 5 items, only position 4 gets 140dp. Padding is set on every bind
        // because a recycled view keeps its old padding.
        if (helper.getAdapterPosition() == getData().size() - 1) { //最后一项
            recyclerView.setPadding(0,0,0, DpUtil.dp2px(getContext(),140));
        } else {
            recyclerView.setPadding(0,0,0, DpUtil.dp2px(getContext(),10));

        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        List<CarListPeiZhiBean.CarListPeiZhiItemBean> list = new ArrayList<>();
        // The references are copied, so toggles made in the grid persist on the beans this item
        // holds.
        list.addAll(item.getColorList());
        CarListPeiZhiItemAdapter adapter = new CarListPeiZhiItemAdapter(list);
        recyclerView.setAdapter(adapter);
    }
}
