/*
 * Shows each SettingModelBean as a name plus image in one fixed layout; ChooseModelAdapter uses it
 * for the nested hot-model grid.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.model;

import android.widget.ImageView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingModelBean;
import com.wellevio.android.sdk.sellcarassistantlib.utils.ImageLoader;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChoosedModelAdapter extends BaseQuickAdapter<SettingModelBean, BaseViewHolder> {
    public ChoosedModelAdapter(List<SettingModelBean> data) {
        super(R.layout.sellcar_item_choosed_model, data);
    }
    /**
     * Stored through setAdapterType and read by getAdapterType; convert renders every item the
     * same way whatever its value.
     */
    private int adapterType = 0;

    public int getAdapterType() {
        return adapterType;
    }

    public ChoosedModelAdapter setAdapterType(int adapterType) {
        this.adapterType = adapterType;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingModelBean item) {
        // Taps on ll_item_hot reach the owner as child clicks carrying the item's position.
        helper.addOnClickListener(R.id.ll_item_hot);
        helper.setText(R.id.brand_name_txt, item.getName());
        ImageLoader.loadImageToViewNormal(mContext, item.getImg(), (ImageView) helper.getView(R.id.brand_icon_iv));
    }
}
