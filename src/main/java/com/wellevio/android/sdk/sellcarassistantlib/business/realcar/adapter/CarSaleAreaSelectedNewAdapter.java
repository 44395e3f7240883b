/*
 * Shows the chosen sale areas as single-text rows, naming the province for whole-province picks
 * and the city otherwise. Rows are bound through the base adapter's convert callback.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.realcar.bean.CarSaleSelectedBean;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CarSaleAreaSelectedNewAdapter extends BaseQuickAdapter<CarSaleSelectedBean, BaseViewHolder> {

    public CarSaleAreaSelectedNewAdapter(List<CarSaleSelectedBean> data) {
        super(R.layout.sellcar_car_sale_selected_area_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarSaleSelectedBean item) {
        // A city id of 0 marks a province-level pick, so the province name is shown; any other id
        // shows the city name.
        if (item.getCity_id() == 0) {
            helper.setText(R.id.content, item.getProvince_name());
        } else {
            helper.setText(R.id.content, item.getCity_name());
        }
    }

}
