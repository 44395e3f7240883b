/*
 * Lists poster car models in one layout, registered as item type 0. Each row shows a model name
 * and its price followed by the 万 unit.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.bean.CalcSelectPosterCarBean;

import java.util.List;

public class CalcSelectCarPosterModelAdapter extends AbstractMultiItemAdapter<CalcSelectPosterCarBean.ListBean> {

  public CalcSelectCarPosterModelAdapter(Activity activity, List<CalcSelectPosterCarBean.ListBean> data) {
    super(data);
  }

  @Override
  public void addItemTypeForAdapter() {
    addItemType(0,
        R.layout.calc_recycle_item_poster_price);
  }

  @Override
  protected void convert(BaseViewHolder helper, CalcSelectPosterCarBean.ListBean item) {
    item.getItemType();
    helper.setText(R.id.tv_quotation_car_model, item.getModelName());
    // The price is joined as given, so a price of "15.8" shows as "15.8万".
    helper.setText(R.id.tv_quotation_car_price, item.getPrice() + "万");
  }
}
