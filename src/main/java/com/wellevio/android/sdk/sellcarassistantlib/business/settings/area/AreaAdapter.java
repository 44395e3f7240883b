/*
 * Binds the area list. Header rows show a FindCarChooseAreaBean name. Data rows show a ListBean
 * name whose selected state follows is_choose, and expose the tap on that text as a child click
 * for the screen to handle. BaseHeaderAdapter's constructor calls addItemTypes, which maps each of
 * the two row types to its layout.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.area;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AreaAdapter extends BaseHeaderAdapter<MultiItemEntity> {

    public AreaAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper,  MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_HEADER:
                helper.setText(R.id.tv_set_head, ((FindCarChooseAreaBean) item).getName());
                break;
            case TYPE_DATA:
                FindCarChooseAreaBean.ListBean data = (FindCarChooseAreaBean.ListBean) item;
                helper.setText(R.id.tv_set_area_content, data.getName());
                helper.addOnClickListener(R.id.tv_set_area_content);
                helper.getView(R.id.tv_set_area_content).setSelected(data.getIs_choose() == 1);
                // The v_d view's visibility depends on whether the entry just above is a header
                // row, so a data row is expected never to sit at position 0.
                helper.setGone(R.id.v_d,getData().get(helper.getAdapterPosition() - 1).getItemType() != TYPE_HEADER);
                break;
        }
    }


    @Override
    protected void addItemTypes() {
        addItemType(TYPE_HEADER, R.layout.sellcar_set_area_title);
        addItemType(TYPE_DATA, R.layout.sellcar_set_area_content);
    }
}
