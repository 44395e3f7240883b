/*
 * Binds the city grid for one area from a mixed list. A ListBean title row is checked when its
 * type is 1, CityBean rows are checked when selectStatus is 1, and a third type only gets its
 * layout. Taps on the title and city views are child clicks that the activity handles: it flips
 * those flags and calls notifyDataSetChanged, which redraws the checked states here.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.area;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit.CityBean;
import com.wellevio.library.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ChooseCitiesAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int NORMALMODEL = 1;
    public static final int NORMALTITLEMODEl = 2;
    public static final int TRANS = 3;

    public ChooseCitiesAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(NORMALMODEL, R.layout.sellcar_find_car_choose_area_list_item_tag);
        addItemType(NORMALTITLEMODEl, R.layout.sellcar_item_title_city);
        // TRANS rows have no case in convert, so their layout is shown exactly as inflated.
        addItemType(TRANS, R.layout.sellcar_item_title_trans);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case NORMALMODEL:
                CityBean cityBean = (CityBean) item;
                helper.setText(R.id.tv_setting_area, cityBean.getName());
                helper.setChecked(R.id.tv_setting_area,cityBean.getSelectStatus() == 1);
                helper.addOnClickListener(R.id.tv_setting_area);
                break;
            case NORMALTITLEMODEl:
                FindCarChooseAreaBean.ListBean listBean = (FindCarChooseAreaBean.ListBean) item;
                // Type 1 is what the activity sets when the whole area is in the selection, so the
                // title then draws as checked.
                helper.setChecked(R.id.tv_setting_area_title,listBean.getType() == 1);
                helper.addOnClickListener(R.id.tv_setting_area_title);
        }
    }
}
