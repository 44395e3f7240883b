/*
 * Renders the brand picker as one list of CalcSelectCarEntity rows. A type 1 row holds a strip of
 * frequently used brands, type 2 is a section title, type 3 is a brand with an optional logo and
 * type 4 is a divider line. addItemTypeForAdapter ties each type to a layout, and convert binds
 * each row by its type.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.calc.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.carbrandselector.calc.entity.CalcSelectCarEntity;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;

import java.util.List;

public class CalcSelectCarBrandAdapter extends AbstractMultiItemAdapter<CalcSelectCarEntity> {

    /**
     * The nested adapter for the type 1 strip; it is null until the first type 1 row is bound.
     */
    private CalcCommonCarBrandAdapter mCommonCarBrandAdapter = null;

    public CalcSelectCarBrandAdapter(List<CalcSelectCarEntity> data) {
        super(data);
    }

    @Override
    public void addItemTypeForAdapter() {
        addItemType(1, R.layout.calc_recycle_item_select_car_commonly);

        addItemType(2, R.layout.calc_recycle_item_select_car_title);

        addItemType(3, R.layout.calc_recycle_item_select_car_item);

        addItemType(4, R.layout.calc_recycle_item_select_car_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalcSelectCarEntity item) {
        int type = item.getItemType();
        if (1 == type) {
            // The strip is set up only on the first bind. Later binds of a type 1 row skip this
            // block, so the nested list keeps the data of the first entity seen.
            if (null == mCommonCarBrandAdapter) {
                mCommonCarBrandAdapter = new CalcCommonCarBrandAdapter(R.layout.calc_recycle_item_person_brand, item.getOffenBrandListBeanList());
                RecyclerView recyclerView = helper.getView(R.id.rv_quotation_select_car);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                // A horizontal LinearLayoutManager lays the frequent brands out as one sideways
                // scrolling row.
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(mCommonCarBrandAdapter);
            }
        } else if (2 == type) {
            helper.setText(R.id.tv_quotation_select_car_title, item.getCarLabel());
        } else if (3 == type) {
            ImageView imageView = helper.getView(R.id.iv_logo);
            // Visibility is set on both paths so a recycled row never shows a stale logo; an empty
            // or null pic removes the icon and frees its space.
            if (!TextUtils.isEmpty(item.getListBean().getPic())) {
                imageView.setVisibility(View.VISIBLE);
                McgjImageLoader.getInstance().loadImage(getContext(), item.getListBean().getPic()).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_quotation_select_car_item, item.getListBean().getName());
        }
    }
}
