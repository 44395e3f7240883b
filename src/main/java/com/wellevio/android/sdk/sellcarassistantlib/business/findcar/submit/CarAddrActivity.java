/*
 * Lets the user pick where a car is: a province list, with a hot-city row, fills on load, tapping
 * a province fetches its cities into a second panel, and tapping a city or hot city returns it to
 * the caller. The presenter fetches the data and calls back getPlist and getCityList, which refill
 * the lists that the two adapters share by reference. lastBean tracks the selected province so its
 * fields can be merged into the returned city. The result is a HotCityBean in the "city" extra
 * with RESULT_OK.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.findcar.submit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.sellcarassistantlib.R;
import com.wellevio.android.sdk.sellcarassistantlib.base.BaseActivity;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdBaseTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.base.hdtitle.HdNormalTitleConfig;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.FindCarContract;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.IFindCarAddrPresenterImpl;
import com.wellevio.android.sdk.sellcarassistantlib.busmvp.findcar.IFindCarModelImpl;
import com.wellevio.library.adapter.base.BaseQuickAdapter;
import com.wellevio.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区 车辆在的位置
 */
public class CarAddrActivity extends BaseActivity<IFindCarAddrPresenterImpl, IFindCarModelImpl> implements FindCarContract.IFindCarAddrView {

    private RecyclerView mList1, mList2;
    private RelativeLayout mLayout_1, mLayout_2;

    private CarAddrAdapter pAdapter, cAdapter;

    /**
     * The adapters hold these lists, so they are changed in place and never replaced.
     */
    private List<MultiItemEntity> pList = new ArrayList<>();
    private List<MultiItemEntity> cLIst = new ArrayList<>();
    /**
     * Currently selected province; null until the first province tap, and marked isSelect 1 while
     * selected.
     */
    private ProvinceBean lastBean;


    /**
     * The caller receives the chosen city in onActivityResult under this request code.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CarAddrActivity.class), requestCode);
    }

    @Override
    public HdBaseTitleConfig getTitleConfig() {
        return new HdNormalTitleConfig()
                .setShowBack(true)
                .setTitle("选择地区")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.sellcar_activity_choose_area;
    }

    @Override
    public void initView() {
        mLayout_1 = findViewById(R.id.layout_1);
        mList1 = findViewById(R.id.list1);

        mLayout_2 = findViewById(R.id.layout_2);
        mList2 = findViewById(R.id.list2);

        // The city panel stays hidden until a province's cities arrive or the selected province is
        // tapped again.
        mLayout_2.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        pAdapter = new CarAddrAdapter(pList);
        mList1.setLayoutManager(layoutManager);
        mList1.setAdapter(pAdapter);


        // This custom listener is handed to the nested hot-city adapter, so position here indexes
        // the hot-city list, which is read from the HotBean at index 0 of pList.
        pAdapter.setItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CarAddrAdapter.HotBean bean = (CarAddrAdapter.HotBean) pList.get(0);
                HotCityBean bean1 = bean.getHotCityBeans().get(position);
                Intent intent = new Intent();
                intent.putExtra("city",bean1);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        // The base listener fires for rows whose ll_addr view was registered; tapping the already
        // selected province only reopens the panel without fetching again.
        pAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProvinceBean bean = (ProvinceBean) pList.get(position);
                if (bean.getIsSelect() == 1) {
                    mLayout_2.setVisibility(View.VISIBLE);
                } else {
                    if(lastBean!=null){
                        lastBean.setIsSelect(0);
                    }
                    lastBean = bean;
                    bean.setIsSelect(1);
                    pAdapter.notifyDataSetChanged();

                    // The city list restarts with a copy of the province as its first row, and the
                    // fetched cities are appended after it in getCityList.
                    cLIst.clear();
                    cLIst.add(bean.copy());

                    mPresenter.getCity(bean.getId());
                }
            }
        });

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        cAdapter = new CarAddrAdapter(cLIst);
        mList2.setLayoutManager(layoutManager1);
        mList2.setAdapter(cAdapter);

        cAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CityBean bean = (CityBean) cLIst.get(position);
                HotCityBean bean1  = new HotCityBean();
                bean1.setCityCode(bean.getCityCode());
                bean1.setCityId(bean.getId());
                bean1.setCityName(bean.getName());
                // Province fields come from lastBean, which the province tap that filled this list
                // has set.
                bean1.setProvinceCode(lastBean.getProvinceCode());
                bean1.setProvinceId(lastBean.getId());
                bean1.setProvinceName(lastBean.getName());
                Intent intent = new Intent();
                intent.putExtra("city",bean1);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        // Any scroll of the province list hides the city panel.
        mList1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLayout_2.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void load() {
        mPresenter.getProvince();
    }

    @Override
    public void clickView(View v) {

    }

    @Override
    public void getPlist(List<MultiItemEntity> data) {
        pList.clear();
        pList.addAll(data);
        pAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCityList(List<MultiItemEntity> data) {
        mLayout_2.setVisibility(View.VISIBLE);
        // Appends rather than replaces, so the province row added on selection stays at the top.
        cLIst.addAll(data);
        cAdapter.notifyDataSetChanged();
    }
}
