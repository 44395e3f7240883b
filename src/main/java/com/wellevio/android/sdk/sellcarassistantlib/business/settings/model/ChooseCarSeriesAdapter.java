/*
 * Binds a flat mixed list for picking car series. Type-1 rows are CarSeriesTitileBean headers,
 * type-0 rows are SettingCariesBean series, and type-2 rows show a model or nationwide-series
 * name. Series and header icons are picked from their 0/1 state, which the beans hold, so the
 * adapter only reads it. Taps on the content areas are registered as child clicks, so a
 * child-click listener receives them with the row position.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.model;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingCariesBean;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingModelBean;
import com.wellevio.library.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多类型车系的标题，类型和展示样式多选组合
 * */
public class ChooseCarSeriesAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    //普通的车系样式
    public static final int NORMALMODEL = 0;

    //普通的车系标题样式
    public static final int NORMALTITLEMODEl = 1;
    private int maxNum;

    public ChooseCarSeriesAdapter(List<MultiItemEntity> data, int maxNum) {
        super(data);
        this.maxNum = maxNum;
        addItemType(NORMALMODEL, R.layout.sellcar_item_normal_carseries);
        addItemType(NORMALTITLEMODEl, R.layout.sellcar_item_title_carseries);
        // Type 2 has no named constant; CarseriesAllBean reports 2, so its rows use this layout.
        addItemType(2, R.layout.sellcar_item_all_carseries);
    }

    public ChooseCarSeriesAdapter setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            // One layout serves two bean classes, told apart with instanceof; a type-2 item of any
            // other class is left unbound.
            case 2:
                if(item instanceof SettingModelBean){
                    helper.setText(R.id.tv_series_modelname, ((SettingModelBean) item).getName());
                }else if(item instanceof CarseriesAllBean){
                    helper.setText(R.id.tv_series_modelname, ((CarseriesAllBean) item).getName());
                }
                break;
            case NORMALMODEL:
                // Only icon states 0 and 1 set an image; any other value leaves whatever image the
                // recycled view last showed. The divider depends on the row at the previous
                // adapter position: the first series under a title is treated one way, and every
                // following series the other. A series row therefore needs a row above it.
                if(item instanceof SettingCariesBean){
                    helper.addOnClickListener(R.id.layout_content);
                    helper.setText(R.id.brand_name_txt, ((SettingCariesBean) item).getT());
                    int type = ((SettingCariesBean) item).getType();
                    switch (type) {
                        case 0:
                            helper.setImageResource(R.id.select_icon_iv, R.drawable.sellcar_findcar_select_car_off);
                            break;
                        case 1:
                            helper.setImageResource(R.id.select_icon_iv, R.drawable.sellcar_findcar_select_car_on);
                            break;
                    }
                    //处理分割线的显示与隐藏
                    helper.setGone(R.id.v_divider, getData().get(helper.getAdapterPosition() - 1).getItemType() != NORMALTITLEMODEl);
                }
                break;
            case NORMALTITLEMODEl:
                // The title icon follows CarSeriesTitileBean.getType, which is computed from list
                // sizes, so it turns on once selectList matches listAll in size. Taps on
                // cl_carserier_content come back as child clicks.
                if(item instanceof CarSeriesTitileBean){
                    helper.setText(R.id.tv_model_title, ((CarSeriesTitileBean) item).getTitle());
                    helper.addOnClickListener(R.id.cl_carserier_content);
                    switch (((CarSeriesTitileBean) item).getType()) {
                        case 0:
                            helper.setImageResource(R.id.select_icon_iv, R.drawable.sellcar_findcar_select_car_off);
                            break;
                        case 1:
                            helper.setImageResource(R.id.select_icon_iv, R.drawable.sellcar_findcar_select_car_on);
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }
}
