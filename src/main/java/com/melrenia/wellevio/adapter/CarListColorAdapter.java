/*
 * Renders a sectioned colour list. Type 1 items show a title row, and types 2 and 3 each host a
 * nested four-column grid. The grid's cells come from the item's colour list through
 * CarListColorItemAdapter, which also handles selection inside each grid.
 */
package com.melrenia.wellevio.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.CarListColorBean;

import java.util.ArrayList;
import java.util.List;

public class CarListColorAdapter extends BaseMultiItemQuickAdapter<CarListColorBean, BaseViewHolder> {


    public CarListColorAdapter(List<CarListColorBean> data) {
        super(data);
        addItemType(1, R.layout.car_list_item_title);
        addItemType(2, R.layout.car_list_item_color);
        addItemType(3, R.layout.car_list_item_color);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CarListColorBean item) {
        if (item.getItemType() == 1) {
            setViewType_1(helper, item);
        } else if (item.getItemType() == 2) {
            setViewType_2(helper, item);
        } else if (item.getItemType() == 3) {
            setViewType_2(helper, item);
        }
    }

    private void setViewType_1(final BaseViewHolder helper, final CarListColorBean item) {
        TextView itemContent = helper.getView(R.id.itemContent);
        itemContent.setText(item.getTitle());
    }

    private void setViewType_2(final BaseViewHolder helper, final CarListColorBean item) {
        RecyclerView recyclerView = helper.getView(R.id.recycleView);
        // A fresh layout manager and adapter are set on every bind, so a recycled row always
        // rebuilds its grid from the item now bound to it.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The list is a new container, but addAll copies references. Selection flags that the grid
        // sets therefore land on the same beans this item holds.
        List<CarListColorBean.CarListColorItemBean> list = new ArrayList<>();
        list.addAll(item.getColorList());
        CarListColorItemAdapter adapter = new CarListColorItemAdapter(list);
        recyclerView.setAdapter(adapter);
    }
}
