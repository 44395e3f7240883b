/*
 * Binds a list of QuickPickCarModelBean.DataBean rows to the sellcar_quick_pick_car_model_item
 * layout by passing that layout id and the list to BaseQuickAdapter.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.QuickPickCarModelBean;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;

import java.util.List;

public class QuickPickCarModelAdapter extends BaseQuickAdapter<QuickPickCarModelBean.DataBean, BaseViewHolder> {

    public QuickPickCarModelAdapter(List<QuickPickCarModelBean.DataBean> data) {
        super(R.layout.sellcar_quick_pick_car_model_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickPickCarModelBean.DataBean item) {
        // convert writes getSname() into id_model_tv and getPrice() into id_price_tv without
        // formatting either value.
        helper.setText(R.id.id_model_tv, item.getSname());
        helper.setText(R.id.id_price_tv, item.getPrice());
    }
}
