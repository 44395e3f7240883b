/*
 * Shows the current selection as single-layout chips, each with a delete icon exposed as a child
 * click. Items may be ListBean or CityBean, and both supply the chip text through getName. Any
 * other MultiItemEntity leaves the name view unset.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.area;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.CityBean;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ChoosedAreaAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ChoosedAreaAdapter(List<MultiItemEntity> data) {
        super(R.layout.sellcar_item_choosed_carseries, data);
    }

    public interface OnDataChangeListener {
        void onDataChange(int position);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The activity handles this click: it clears the item's pick flag and removes the item
        // from the shared selection list.
        helper.addOnClickListener(R.id.img_del_carserier);
        if (item instanceof FindCarChooseAreaBean.ListBean) {
            helper.setText(R.id.tv_name_carseries, ((FindCarChooseAreaBean.ListBean) item).getName());
        }else if(item instanceof CityBean){
            helper.setText(R.id.tv_name_carseries, ((CityBean) item).getName());
        }

    }
}
