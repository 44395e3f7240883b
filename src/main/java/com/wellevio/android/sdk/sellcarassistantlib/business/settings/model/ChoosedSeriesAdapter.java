/*
 * Lists the chosen series groups, one row per CarSeriesTitileBean, each with a delete button whose
 * taps are reported as child clicks.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.model;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChoosedSeriesAdapter extends BaseQuickAdapter<CarSeriesTitileBean, BaseViewHolder> {

    public ChoosedSeriesAdapter(List<CarSeriesTitileBean> data) {
        super(R.layout.sellcar_item_choosed_carseries, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarSeriesTitileBean item) {
        helper.addOnClickListener(R.id.img_del_carserier);
        // The label is the title followed by the selected count; a title with 3 selected series
        // reads as the title plus "(3)". Both title and selectList must be non-null here.
        StringBuilder stringBuilder = new StringBuilder(item.getTitle())
                .append("(")
                .append(item.getSelectList().size())
                .append(")");
        helper.setText(R.id.tv_name_carseries, stringBuilder.toString());

    }
}
