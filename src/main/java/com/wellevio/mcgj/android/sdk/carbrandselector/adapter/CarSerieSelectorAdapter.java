/*
 * Binds the series list as a multi-type list: section titles (type 1), series rows (type 2),
 * separator lines (type 3), a header showing the chosen brand's name (type 4) and an "any series"
 * row (type 5). Series rows are highlighted when they are the exact instance held in
 * mSelectedItem. The owner sets that instance through setSelectedItem and must refresh the list to
 * redraw the colours.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.carbrandselector.entity.CarSerieSelectorEntity;

import java.util.List;

public class CarSerieSelectorAdapter extends AbstractMultiItemAdapter<CarSerieSelectorEntity> {
    private CarSerieSelectorEntity mSelectedItem;

    /**
     * Takes a raw List, so the compiler does not check that its elements are
     * CarSerieSelectorEntity. An element of another type fails when convert binds it.
     */
    public CarSerieSelectorAdapter(List data) {
        super(data);
    }


    @Override
    public void addItemTypeForAdapter() {
        addItemType(1, R.layout.car_brand_selector_recycle_item_select_car_title);
        addItemType(3, R.layout.car_brand_selector_recycle_item_select_car_line);
        // Types 2 and 5 share one layout, so the "any series" row uses the same name view as a
        // series row.
        addItemType(2, R.layout.car_brand_selector_recycle_item_select_car_item);
        addItemType(5, R.layout.car_brand_selector_recycle_item_select_car_item);
        addItemType(4, R.layout.car_brand_selector_recycle_item_selected_brand);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarSerieSelectorEntity item) {
        int itemViewType = helper.getItemViewType();
        if (1 == itemViewType) {
            helper.setText(R.id.tv_label, item.getCarLabel());
        } else if (2 == itemViewType) {
            // The colour is set on every bind, not only when selected, so recycled rows do not
            // keep an old highlight.
            helper.setText(R.id.tv_name, item.getLBean().getName())
                    .setTextColor(R.id.tv_name, ColorUtils.getColor(mSelectedItem == item ? R.color.ui_primary_color_0055FF : R.color.ui_base_font_black_1B1C33));
        } else if (5 == itemViewType) {
            // No colour is set here, so this row keeps whatever text colour its holder last had.
            helper.setText(R.id.tv_name, "不限车系");
        } else if (4 == itemViewType) {
            helper.setText(R.id.tv_brand, item.getBrandName());
        }
    }

    public CarSerieSelectorEntity getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(CarSerieSelectorEntity selectedItem) {
        this.mSelectedItem = selectedItem;
    }
}
