/*
 * Renders a flat car series list of CalcSelectCarEntity rows in three kinds: section titles (type
 * 2), series items (type 3) and divider lines (type 4).
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.entity.CalcSelectCarEntity;

import java.util.List;

public class CalcSelectCarAdapter extends AbstractMultiItemAdapter<CalcSelectCarEntity> {

  public CalcSelectCarAdapter(List<CalcSelectCarEntity> data) {
    super(data);
  }

  @Override
  public void addItemTypeForAdapter() {
    addItemType(2, R.layout.calc_recycle_item_select_car_title);

    addItemType(3, R.layout.calc_recycle_item_select_car_item);

    // Divider rows have no branch in convert, so their layout is shown just as inflated.
    addItemType(4, R.layout.calc_recycle_item_select_car_line);
  }

  @Override
  protected void convert(BaseViewHolder helper, CalcSelectCarEntity item) {
    int type = item.getItemType();
    if (2 == type) {
      helper.setText(R.id.tv_quotation_select_car_title, item.getCarLabel());
    } else if (3 == type) {
      ImageView imageView = helper.getView(R.id.iv_logo);
      // The series name comes from the entity's cars bean, not from its list bean.
      helper.setText(R.id.tv_quotation_select_car_item, item.getCarsBean().getPsname());
    }
  }
}
