/*
 * Binds the model-picking list, which mixes four row kinds. A hot row (type 0) holds a nested
 * five-column grid of models; a selected row (type 3) only counts chosen series; title rows (type
 * 1) show a heading; and model rows (type 2) show one model. Taps inside the nested grid and the
 * selected-series count are passed outward through AdapterDIYListener, while taps on a model row
 * arrive as ordinary child clicks. FullSpanUtil is given the hot and normal types when the list
 * attaches, and the title type as each view attaches.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.settings.model;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.business.settings.SettingModelBean;
import com.wellevio.android.sdk.sellcarassistantlib.utils.ImageLoader;
import com.wellevio.library.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

/**
 * 多类型车型的标题，类型和展示样式多选组合
 * */
public class ChooseModelAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    //已选的车型
    public static final int SELECTEDMODEL = 3;
    //推荐的车型
    public static final int HOTMODEL = 0;

    //普通的车型标题样式
    public static final int NORMALTITLEMODEl = 1;

    //普通车型
    public static final int NORMALMODEL = 2;
    private int maxNum;
    private ChoosedSeriesAdapter mModelAdapter;
    /**
     * Optional: every call through it is null-checked, so with no listener set, hot taps and
     * series counts are dropped.
     */
    private AdapterDIYListener diyListener;

    public ChooseModelAdapter setDIYListener(AdapterDIYListener listener){
        diyListener = listener;
        return this;
    }
    /**
     * hotClick receives the model tapped in the nested hot grid. onSeriesChange receives the total
     * selected series across all titles; for example, titles with 2 and 3 selected give 5.
     */
    public interface AdapterDIYListener{
        void hotClick(SettingModelBean modelBean);
        void onSeriesChange(int num);
    }
    public ChooseModelAdapter(List<MultiItemEntity> data, int maxNum) {
        super(data);
        this.maxNum = maxNum;
        addItemType(SELECTEDMODEL, R.layout.sellcar_item_selectmodel);
        addItemType(HOTMODEL, R.layout.sellcar_item_hotmodel);
        addItemType(NORMALMODEL, R.layout.sellcar_item_normalmodel);
        addItemType(NORMALTITLEMODEl, R.layout.sellcar_item_title_model);
    }

    public ChooseModelAdapter setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, HOTMODEL);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, NORMALMODEL);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, NORMALTITLEMODEl);
    }


    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case HOTMODEL:
                // A new GridLayoutManager and ChoosedModelAdapter are built every time this row is
                // bound, so the nested grid shows the current modelBeans list after each rebind.
                if(item instanceof ChooseModelListBean){
                    final List<SettingModelBean> modelBeans = ((ChooseModelListBean) item).getModelBeans();
                    RecyclerView rcy_hot_model = helper.getView(R.id.rcy_hot_model);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
                    ChoosedModelAdapter choosedModelAdapter = new ChoosedModelAdapter(modelBeans);
                    choosedModelAdapter.setAdapterType(1);
                    rcy_hot_model.setLayoutManager(gridLayoutManager);
                    rcy_hot_model.setAdapter(choosedModelAdapter);
                    choosedModelAdapter.bindToRecyclerView(rcy_hot_model);
                    // Gives the nested grid a placeholder layout for when modelBeans has no items.
                    choosedModelAdapter.setEmptyView(R.layout.sellcar_choose_model_emptyviewl);
                    choosedModelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // position is looked up in the captured modelBeans list, the same list
                            // handed to the nested adapter as its data.
                            SettingModelBean settingModelBean = modelBeans.get(position);
                            if(diyListener != null)
                                diyListener.hotClick(settingModelBean);
                        }
                    });
                }
                break;
            case SELECTEDMODEL:
                // This row draws nothing itself. Binding it sums selectList sizes over every
                // title, with null lists adding 0, and reports the total. The count is therefore
                // reported only when this row is bound.
                if(item instanceof ChooseSeriesListBean){
                    List<CarSeriesTitileBean> modelBeans = ((ChooseSeriesListBean) item).getModelBeans();
                    int total = 0;
                    for (CarSeriesTitileBean modelBean : modelBeans) {
                        if(modelBean.getSelectList() != null)
                            total += modelBean.getSelectList().size();
                    }
                    if(diyListener != null)
                        diyListener.onSeriesChange(total);
                }
                break;
            case NORMALMODEL:
                // Taps on layout_content arrive as child clicks; the image from getImg is loaded
                // into brand_icon_iv.
                if(item instanceof SettingModelBean){
                    helper.addOnClickListener(R.id.layout_content);
                    helper.setText(R.id.brand_name_txt, ((SettingModelBean)item).getName());
                    ImageLoader.loadImageToViewNormal(mContext, ((SettingModelBean)item).getImg(), (ImageView) helper.getView(R.id.brand_icon_iv));
                    //处理分割线
                    if(getData().get(helper.getAdapterPosition() - 1) instanceof ModelTitileBean){
                        // A model row directly under a ModelTitileBean passes false, and any other
                        // passes true. The check reads the previous position, so a model row needs
                        // some row above it.
                        helper.setGone(R.id.v_divider, false);
                    }else{
                        helper.setGone(R.id.v_divider, true);
                    }
                }
                break;
            case NORMALTITLEMODEl:
                // Title rows only set their text; they register no click.
                if(item instanceof ModelTitileBean){
                    helper.setText(R.id.tv_model_title, ((ModelTitileBean) item).getTitle());
                }
                break;
            default:
                break;
        }
    }
}
