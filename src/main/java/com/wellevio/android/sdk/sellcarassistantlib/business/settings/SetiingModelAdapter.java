/*
 * Binds each brand entry to one grid cell, showing its name and loading its image from the bean's
 * img value through ImageLoader.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings;

import android.widget.ImageView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.utils.ImageLoader;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SetiingModelAdapter extends BaseQuickAdapter<SettingModelBean, BaseViewHolder> {
    public SetiingModelAdapter(List<SettingModelBean> data) {
        super(R.layout.sellcar_item_setting_model, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingModelBean item) {
        helper.setText(R.id.tv_model,item.getName());
        // The image view is looked up on every bind, so a recycled cell gets the current item's
        // image.
        ImageLoader.loadImageToViewNormal(mContext,item.getImg(),(ImageView) helper.getView(R.id.img_mode));

    }
}
