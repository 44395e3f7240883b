/*
 * Draws each WorkerBean as one row with its title and a selection icon. The off icon is used when
 * isSelect is 0, and the on icon for any other value.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.store;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DistributeStoreAdapter extends BaseQuickAdapter<WorkerBean, BaseViewHolder> {

    /**
     * The given list becomes the adapter's data, so changes the activity makes to it appear after
     * a notify call.
     */
    public DistributeStoreAdapter(List<WorkerBean> list)
    {
        super(R.layout.sellcar_item_distribute_store, list);
    }
    @Override
    protected void convert(BaseViewHolder helper, WorkerBean item) {
        helper.setText(R.id.tv_name,item.getTitle());
        if(item.getIsSelect() == 0){
            helper.setImageResource(R.id.select_icon_iv, R.drawable.sellcar_findcar_select_car_off);
        }else{
            helper.setImageResource(R.id.select_icon_iv, R.drawable.sellcar_findcar_select_car_on);
        }
    }
}
