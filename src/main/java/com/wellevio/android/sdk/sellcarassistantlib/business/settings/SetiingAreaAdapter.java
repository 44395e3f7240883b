/*
 * Shows area settings as a two-level list. Each outer row shows a group name and an inner
 * six-column grid holding the names in that group.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SetiingAreaAdapter extends BaseQuickAdapter<SettingArealBean, BaseViewHolder> {
    public SetiingAreaAdapter(List<SettingArealBean> data) {
        super(R.layout.sellcar_item_setting_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingArealBean item) {
        // A new layout manager and inner adapter are created on every bind, so a recycled row
        // always shows the current item's list rather than one from an earlier item.
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rcy_setting_area_innner);
        GridLayoutManager manager = new GridLayoutManager(mContext,6);
        recyclerView.setLayoutManager(manager);
        SetiingAreaInnerAdapter adapter = new SetiingAreaInnerAdapter(item.getList());
        recyclerView.setAdapter(adapter);

        // getT holds the value read from the JSON "name" key of the group.
        helper.setText(R.id.tv_area_out,item.getT());
    }

    /**
     * Binds only the name of each inner entry; provinceid is not shown.
     */
    private static class SetiingAreaInnerAdapter extends BaseQuickAdapter<SettingArealBean.SettingArealInnerBean, BaseViewHolder>{

        public SetiingAreaInnerAdapter(List<SettingArealBean.SettingArealInnerBean> data) {
            super(R.layout.sellcar_item_setting_area_inner, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SettingArealBean.SettingArealInnerBean item) {
            helper.setText(R.id.tv_area_name,item.getName());
        }
    }
}
