/*
 * Renders the location lists in three row types, chosen by each item's type: a hot-city row that
 * hosts a nested flow-layout list, a plain name row for a city or province, and a province title
 * row. The activity uses one instance for provinces and another for cities. Hot-city taps go
 * through a separately stored listener that is passed down to the nested adapter, because those
 * taps happen inside the inner list rather than on the outer row.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.views.FlowLayoutManager;
import com.wellevio.library.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.BaseViewHolder;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CarAddrAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int HOT = 0;//热门城市
    public static final int NORMAL = 1;//省或市
    public static final int PTITLE = 2;//省
    /**
     * Listener forwarded to each nested hot-city adapter; the positions it receives index the
     * hot-city list.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener;

    public CarAddrAdapter setItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
        return this;
    }

    public CarAddrAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(HOT, R.layout.sellcar_item_car_addr_hot);
        addItemType(NORMAL, R.layout.sellcar_item_car_addr_normal);
        addItemType(PTITLE, R.layout.sellcar_item_car_addr_ptitle);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            // A new layout manager and adapter are attached on every bind, so the nested list
            // shows the current HotBean's cities.
            case HOT: {//热门城市
                if (item instanceof HotBean) {
                    HotBean bean = (HotBean) item;
                    List<HotCityBean> hotCityBeans = bean.getHotCityBeans();

                    RecyclerView recyclerView = helper.getView(R.id.rcy_hot_city);
                    FlowLayoutManager layoutManager = new FlowLayoutManager();
                    recyclerView.setLayoutManager(layoutManager);

                    CarAddrHotAdapter hotAdapter = new CarAddrHotAdapter(hotCityBeans);
                    recyclerView.setAdapter(hotAdapter);
                    // The listener is attached only if it was set before this row binds.
                    if(itemChildClickListener!=null){
                        hotAdapter.setOnItemChildClickListener(itemChildClickListener);
                    }
                }
            }
            break;
            case NORMAL: {
                if(item instanceof CityBean){
                    CityBean bean = (CityBean) item;
                    helper.setText(R.id.tv_car_addr,bean.getName());
                }else if(item instanceof ProvinceBean){
                    ProvinceBean bean = (ProvinceBean) item;
                    helper.setText(R.id.tv_car_addr,bean.getName());
                    // A province with isSelect 1 is shown in the common blue, and otherwise in the
                    // standard text colour.
                    helper.setTextColor(R.id.tv_car_addr,
                            bean.getIsSelect()==1? mContext.getResources().getColor(R.color.sellcar_color_common_blue):mContext.getResources().getColor(R.color.sellcar_color_text_import));
                }
                // Registering ll_addr is what lets the outer adapter's item-child listener fire
                // for this row.
                helper.addOnClickListener(R.id.ll_addr);
            }
            break;

            case PTITLE: {
                // Title rows register no click view, so taps on them report nothing.
                if(item instanceof ProvinceBean){
                    ProvinceBean bean = (ProvinceBean) item;
                    helper.setText(R.id.tv_select_p,bean.getName());
                }
            }
            break;


            default:

        }
    }


    public static class CarAddrHotAdapter extends BaseQuickAdapter<HotCityBean, BaseViewHolder> {


        public CarAddrHotAdapter(List<HotCityBean> data) {
            super(R.layout.sellcar_item_car_addr_hot_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HotCityBean item) {
            helper.setText(R.id.tv_hot, item.getCityName());
            // The tapped hot-city label reports to the listener set by the outer adapter.
            helper.addOnClickListener(R.id.tv_hot);
        }
    }


    /**
     * Wraps the hot-city list as a single row item of type HOT.
     */
    public static class HotBean implements MultiItemEntity {

        List<HotCityBean> hotCityBeans;

        public List<HotCityBean> getHotCityBeans() {
            return hotCityBeans;
        }

        public HotBean setHotCityBeans(List<HotCityBean> hotCityBeans) {
            this.hotCityBeans = hotCityBeans;
            return this;
        }

        @Override
        public int getItemType() {
            return HOT;
        }
    }
}
